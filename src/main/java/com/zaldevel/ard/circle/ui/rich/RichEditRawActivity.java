/*
 * Lets the user pick content in three levels: a top row of parent categories, a left list of
 * subcategories, and a right list of images loaded page by page for the chosen subcategory.
 * Categories load on start and on pull-to-refresh. A top tap fills the left list and loads the
 * first subcategory's images, and a left tap loads that subcategory's images. A right tap fetches
 * the image's detail unless it is a VIP image the user cannot use. Each request runs on the io
 * scheduler and hands response.data to an observer on the main thread.
 */
package com.zaldevel.ard.circle.ui.rich;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.RxRequestHelper;
import app.common.AppUtils;
import app.circle.network.callback.RawEditObserver;
import app.circle.network.callback.RawEditSubscriber;
import app.circle.network.callback.RichEditContentObserver2;
import app.circle.network.callback.RichEditContentSubscriber;
import app.circle.network.callback.RichEditCatObserver;
import app.circle.network.callback.RichEditCatSubscriber;
import app.circle.util.LogUtils;
import app.circle.util.ValueUtils;
import app.circle.dialog.MessageDialog;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fondesa.recyclerviewdivider.RecyclerViewDivider;
import com.lzy.okgo.request.PostRequest;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.AuthImageCatModel;
import com.zaldevel.ard.circle.network.model.AuthImageContentModel;
import com.zaldevel.ard.circle.network.model.AuthImageListModel;
import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.rxbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RichEditRawActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    /**
     * Subcategory ids from the last loadImages call, kept so onLoadMore asks for more of the same
     * list.
     */
    public String catid;
    public String cid;

    //一级图文
    public RecyclerView topRecyclerView;
    public RichEditRawtopAdapter topAdapter;

    // 二级图文
    public RecyclerView leftRecyclerView;
    public RichEditRawleftAdapter leftAdapter;

    // 图文
    public RecyclerView rightRecyclerView;
    /**
     * Images of the selected subcategory; load-more stays off until onImagesLoaded sees further
     * pages.
     */
    public RichEditRawrightAdapter rightAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.richedit_raw_activity;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void initViews() {
        // Categories load as soon as views are ready; the image list stays empty until a category
        // is tapped.
        this.loadCategories();
    }

    @Override
    public void initData() {
        // Each subscription listens on the app-wide event stream for one type and moves to the
        // main thread before touching UI. Response code -80 is shown in a dialog; any other code
        // is logged and shown as a toast.
        this.addDisposable(AppUtils.toObservable(LzyResponse.class).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
            if (t.code != -80) {
                LogUtils.printWithLevel("" + t.code + "" + t.code_str, 4);
                this.showToast("" + t.code_str);
            } else {
                this.showSimpleDialog(t.code_str);
            }
        }));

        // Only LOGIN also hides the progress indicator; NET and UNKNOW only show a toast.
        this.addDisposable(AppUtils.toObservable(RxBus.ErrorCode.class).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
            switch (t) {
                case LOGIN:
                    showToast("");
                    hideProgress();
                    break;
                case NET:
                    showToast("网络出错了，请重试！-->NET");
                    break;
                case UNKNOW:
                    showToast("");
                    break;
            }
        }));

        // A user model with vip_status "1" ends the wait started in onActivityResult by hiding the
        // progress and showing a toast; other models are ignored.
        this.addDisposable(AppUtils.toObservable(UserInfoModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
            if (ValueUtils.equalsNullSafe(t.vip_status, "1")) {
                showToast("尊敬的VIP用户，现在您可畅享VIP素材了。");
                hideProgress();
            }
        }));
    }

    public void initToolbar() {
        TextView left_tv = findViewById(R.id.toolbar_left_tv);
        TextView cent_tv = findViewById(R.id.toolbar_cent_tv);
        left_tv.setVisibility(View.VISIBLE);
        cent_tv.setVisibility(View.VISIBLE);

        cent_tv.setText("");
        left_tv.setText("");
        // Tapping the left text finishes with RESULT_CANCELED and the incoming intent.
        left_tv.setOnClickListener((view) -> {
            finishWithResult(RESULT_CANCELED, getIntent());
        });
    }

    // 加载图文分类列表
    public final void loadCategories() {
        // The converter parses the reply and RichEditCatObserver receives only response.data; the
        // default progress shows from subscription.
        RxRequestHelper.toObservable(new PostRequest<LzyResponse<AuthImageCatModel>>("https://api.circle.example/article/auth_image_cat")
                .converter(new RichEditCatSubscriber(this)))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    showDefaultProgress();
                    addDisposable(disposable);
                })
                .map(response -> response.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RichEditCatObserver(this));
    }

    // 加载图片列表
    public final void loadImages(String cid, String catid) {
        // Stored before the request is built so onLoadMore and reloadImages reuse the same pair.
        // The page sent is the inherited pageIndex, which the click handlers reset to 1 to start a
        // new list.
        this.cid = cid;
        this.catid = catid;
        RxRequestHelper.toObservable(new PostRequest<LzyResponse<AuthImageListModel>>("https://api.circle.example/article/auth_image_list")
                .params("page", this.pageIndex)
                .params("", this.cid)
                .params("catid", this.catid)
                .converter(new RawEditSubscriber(this)))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // The swipe indicator, not the default progress, marks image loads.
                    setRefreshing(true);
                    addDisposable(disposable);
                })
                .map(response -> response.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RawEditObserver(this));
    }

    // 初始化三个列表及其点击事件
    @Override
    public boolean isInitRequired() {
        initToolbar();

        setupRefresh(this);

        topRecyclerView = this.findViewById(R.id.top_rv);
        topRecyclerView.setItemAnimator(new DefaultItemAnimator());
        topAdapter = new RichEditRawtopAdapter();
        topRecyclerView.setNestedScrollingEnabled(false);
        topRecyclerView.setAdapter(topAdapter);

        // Selecting a parent resets the subcategory selection to the first entry and loads its
        // images from page 1. notifyDataSetChanged rebinds every row so the old highlight clears.
        // leftAdapter is assigned later in this method, before any tap can arrive.
        topAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            this.topAdapter.selectedPosition = i;
            AuthImageCatModel.FCat fCat = this.topAdapter.getItem(i);
            this.topAdapter.notifyDataSetChanged();

            this.leftAdapter.selectedPosition = 0;
            this.leftAdapter.setNewData(fCat.list);
            // With no subcategories the handler stops before loadImages, so the right list keeps
            // its previous images.
            if (ValueUtils.isEmptyList(fCat.list)) {
                return;
            }
            AuthImageCatModel.Cat cat = this.leftAdapter.getItem(0);
            this.pageIndex = 1;
            this.loadImages(cat.cid, cat.catid);
        });

        leftRecyclerView = this.findViewById(R.id.left_rv);
        leftRecyclerView.setItemAnimator(new DefaultItemAnimator());
        leftAdapter = new RichEditRawleftAdapter();
        leftRecyclerView.setNestedScrollingEnabled(false);
        leftRecyclerView.setAdapter(leftAdapter);

        // Highlights the tapped subcategory and reloads its images from page 1.
        leftAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            this.leftAdapter.selectedPosition = i;
            AuthImageCatModel.Cat cat = this.leftAdapter.getItem(i);
            this.leftAdapter.notifyDataSetChanged();

            this.pageIndex = 1;
            this.loadImages(cat.cid, cat.catid);
        });

        rightRecyclerView = this.findViewById(R.id.right_rv);
        rightRecyclerView.setItemAnimator(new DefaultItemAnimator());
        rightAdapter = new RichEditRawrightAdapter();
        RecyclerViewDivider.Builder dividerBuilder = RecyclerViewDivider.with(this);
        dividerBuilder.color(getResources().getColor(R.color.app_bg_gray));
        dividerBuilder.size(AppUtils.dp2px(this, 10.0f));
        dividerBuilder.build().addTo(rightRecyclerView);
        // Load-more starts disabled; onImagesLoaded enables it once a page reports more pages.
        rightAdapter.getLoadMoreModule().setEnableLoadMore(false);
        rightAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        rightRecyclerView.setAdapter(rightAdapter);

        rightAdapter.setOnItemClickListener((adapter, view, position) -> {
            AuthImageListModel.ImageInfo imageInfo = rightAdapter.getItem(position);
            // VIP images need a cached user whose vip_status is "1"; a missing user model counts
            // as non-VIP. In that case a non-cancelable dialog appears and the detail request is
            // skipped.
            if (ValueUtils.equalsNullSafe(imageInfo.vip_status, "1")) {
                UserInfoModel userInfoModel = modelCache.getUserInfoModel();
                if (userInfoModel == null || !ValueUtils.equalsNullSafe(userInfoModel.vip_status, "1")) {
                    MessageDialog messageDialog = new MessageDialog(this);
                    messageDialog.build();
                    messageDialog.dialog.setTitle("");
                    messageDialog.setCancelable(false);
                    messageDialog.dialog.setCanceledOnTouchOutside(false);

                    String message = "此素材为VIP素材，是否想成为VIP使用该素材？";
                    int color = getResources().getColor(R.color.app_zt_black);
                    messageDialog.setMessage(message, color);

                    // The negative button, labeled with the platform OK string, opens VipActivity
                    // under request code 10007; the positive button, labeled with the platform
                    // cancel string, only dismisses.
                    DialogInterface.OnClickListener cancelButtonListener = (dialog, which) -> {
                        Intent intent = new Intent(this, VipActivity.class);
                        startActivityForResult(intent, 10007);
                    };
                    messageDialog.dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.ok), cancelButtonListener);

                    DialogInterface.OnClickListener confirmButtonListener = (dialog, which) -> {
                        dialog.dismiss();
                    };
                    messageDialog.dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.cancel), confirmButtonListener);
                    messageDialog.show();
                    return;
                }
            }

            // Reached for free images, or VIP images with a VIP user; the parsed detail goes to
            // RichEditContentObserver2.
            String sid = imageInfo.sid;
            // 通过sid加载详情
            RxRequestHelper.toObservable(new PostRequest<LzyResponse<AuthImageContentModel>>("https://api.circle.example/article/auth_image_detail")
                    .params("", sid)
                    .converter(new RichEditContentSubscriber(this)))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> {
                        showDefaultProgress();
                        addDisposable(disposable);
                    })
                    .map(response -> response.data)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RichEditContentObserver2(this));
        });
        return true;
    }

    @Override
    public void onLoadMore() {
        // Requests the current pageIndex for the stored cid and catid; no page arithmetic happens
        // here.
        this.loadImages(cid, catid);
    }

    /**
     * Static entry point that lets code holding an activity reference repeat a load with the
     * current pageIndex.
     */
    public static void reloadImages(RichEditRawActivity that, String cid, String catid) {
        that.loadImages(cid, catid);
    }

    @Override
    public void initComponents() {

    }

    @Override
    public void onResumeHook() {
    }

    @Override
    public void onPauseHook() {
    }

    @Override
    public void onCleanup() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10007 matches the VipActivity launch from the VIP dialog. After RESULT_OK a progress
        // indicator shows and runDelayed gets 5000 ms; the UserInfoModel subscription in initData
        // can hide it.
        if (requestCode == 10007 && resultCode == RESULT_OK) {
            showProgress("");
            runDelayed(5000L);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only categories; images reload when a category is chosen.
        this.pageIndex = 1;
        this.loadCategories();
    }

    // 显示图片列表，第一页无数据时显示空视图
    public void onImagesLoaded(@NonNull AuthImageListModel t) {
        // Runs for any non-null result except an empty first page. Page 1 replaces the list, and
        // later pages append. When page is less than totalPage, load-more is enabled and marked
        // complete, otherwise ended: page 2 of 3 keeps it on, page 3 of 3 stops it. A null result
        // or empty first page clears the list and shows the empty view.
        if (t != null && !(pageIndex == 1 && ValueUtils.isEmptyList(t.getItems()))) {
            if (pageIndex > 1) {
                rightAdapter.addData(t.getItems());
            } else {
                rightAdapter.setNewData(t.getItems());
            }

            if (t.page < t.totalPage) {
                rightAdapter.getLoadMoreModule().setEnableLoadMore(true);
                rightAdapter.getLoadMoreModule().loadMoreComplete();
            } else {
                rightAdapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            rightAdapter.setNewData(null);
            rightAdapter.setUseEmpty(true);
        }
    }

}
