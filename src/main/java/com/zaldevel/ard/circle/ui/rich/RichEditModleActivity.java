/*
 * Shows a picker of rich-edit templates: a header of five tiles sized to the screen and filled
 * from the zlist part of a RichEditModleModel, above a paged RecyclerView of more templates.
 * onRefresh resets pageIndex to 1, and requestTemplateList posts that page. showHeaderItems and
 * showTemplateList are the methods that put such a response on screen. A clicked header tile's tag
 * becomes templateId. Users whose vip_status is "1" go straight to requestTemplateDetail, and
 * others get a two-option dialog that either returns a "muban" extra at once or opens
 * RichEditModlePreviewActivity for that template.
 */
package com.zaldevel.ard.circle.ui.rich;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.circle.network.callback.ModelContentObserver;
import app.circle.network.callback.ModelContentSubscriber;
import app.circle.network.callback.RichEditModelObserver;
import app.circle.network.callback.RichEditModelSubscriber;
import app.circle.util.LogUtils;
import app.circle.util.ValueUtils;
import app.circle.dialog.ListDialog;
import app.network.RxRequestHelper;
import app.common.AppUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fondesa.recyclerviewdivider.RecyclerViewDivider;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.RichEditModleContentModel;
import com.zaldevel.ard.circle.network.model.RichEditModleModel;
import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.rxbus.RxBus;
import com.zaldevel.ard.circle.widget.dialog.Effectstype;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RichEditModleActivity extends BaseActivity implements
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        OnLoadMoreListener {

    /**
     * Header tile views, bound from headerView in isInitRequired. Only the first tile keeps its
     * VIP icon as a field; the other tiles' icons are looked up into locals and not kept.
     */
    public RelativeLayout itemOneLayout;
    public RoundedImageView itemOneImage;
    public TextView itemOneTitle;
    public ImageView itemOneVipIcon;
    public RelativeLayout itemTwoLayout;
    public RoundedImageView itemTwoImage;
    public TextView itemTwoTitle;
    public RelativeLayout itemThreeLayout;
    public RoundedImageView itemThreeImage;
    public TextView itemThreeTitle;
    public RelativeLayout itemFourLayout;
    public RoundedImageView itemFourImage;
    public TextView itemFourTitle;
    public RelativeLayout itemFiveLayout;
    public RoundedImageView itemFiveImage;
    public TextView itemFiveTitle;


    public RecyclerView listView;

    /**
     * Holds the paged template rows; headerView is added as its header and widget_nodata as its
     * empty view.
     */
    public RichEditModleAdapter adapter;
    public View headerView;
    /**
     * Created on the first showChooseDialog call and reused afterwards, so its effect, titles,
     * message and listener are set only once.
     */
    public ListDialog dialog;
    /**
     * zid of the last clicked header tile, taken from the view tag in onClick; the dialog's
     * preview option passes it on as the "muban" extra.
     */
    public String templateId;

    @Override
    public int getLayoutId() { return R.layout.richedit_modle_activity; }

    // --------------------------------------------------------------------------------
    // 界面和数据初始化
    // --------------------------------------------------------------------------------

    @Override
    public void initViews() {
        // Starts the first load through onRefresh, so it always begins at page 1.
        onRefresh();
    }

    @Override
    public void initData() {
        //---begin-------------------------------------------------------[Global]--------------------------------------------------------------
        addDisposable(AppUtils.toObservable(LzyResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lzyResponse -> {
                    // Code -80 gets a dialog; every other code is logged at level 4 and shown as a
                    // toast.
                    if (lzyResponse.code != -80) {
                        LogUtils.printWithLevel("" + lzyResponse.code + "" + lzyResponse.code_str, 4);
                        showToast(lzyResponse.code_str+"");
                    } else {
                        showSimpleDialog(lzyResponse.code_str);
                    }
                }));

        addDisposable(AppUtils.toObservable(RxBus.ErrorCode.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorCode -> {
                    // Only LOGIN also hides the progress indicator; NET and UNKNOW only toast, and
                    // any other enum value is ignored.
                    switch (errorCode) {
                        case LOGIN:
                            showToast("");
                            hideProgress();
                            break;
                        case NET:
                            showToast("");
                            break;
                        case UNKNOW:
                            showToast("");
                            break;
                    }

                }));
        //---end----------------------------------------------------------[Global]--------------------------------------------------------------

    }

    /**
     * 1. 初始化 Toolbar
     * 2. 初始化 RecyclerView + Adapter + Header
     * 3. 初始化滚动状态监听
     */
    @Override
    public boolean isInitRequired() {
        initToolbar();
        setupRefresh(this);

        //---begin------------------------------------Header View-----------------------------------
        headerView = LayoutInflater.from(this).inflate(R.layout.richedit_modle_activity_header, null);

        // Usable width is the screen width minus 30dp, split into 111 units so the header grid
        // scales with the screen. For example, a 1080px screen at density 3 gives 990px, or about
        // 8.92px per unit.
        float width = AppUtils.getScreenWidth(this) - AppUtils.dp2px(this, 30);

        float single_width = width / 111f;

        LogUtils.debug("width-->"+width);
        LogUtils.debug("single_width-->"+single_width);

        //------第一个条目-------------------------------------------------

        float three_width = 35*single_width;
        // The first tile is 35 by 73 units, which on the example screen is 312 by 651 px after
        // truncation to int.
        float three_height = 73*single_width;

        itemOneLayout = headerView.findViewById(R.id._35_73_rl);
        itemOneImage = headerView.findViewById(R.id._35_73_riv);
        itemOneTitle = headerView.findViewById(R.id._35_73_tv);
        itemOneVipIcon = headerView.findViewById(R.id._35_73_vip_iv);

        RelativeLayout.LayoutParams layoutParams_first = (RelativeLayout.LayoutParams)itemOneLayout.getLayoutParams();
        layoutParams_first.width = (int) three_width;
        layoutParams_first.height = (int) three_height;
        itemOneLayout.setLayoutParams(layoutParams_first);

        itemOneLayout.setOnClickListener(this);

        //---------第二个条目------------------------------------------------------------------

        itemTwoLayout = headerView.findViewById(R.id._76_35_1_rl);
        itemTwoImage = headerView.findViewById(R.id._76_35_1_riv);
        itemTwoTitle = headerView.findViewById(R.id._76_35_1_tv);
        ImageView itemTwoVipIcon = headerView.findViewById(R.id._76_35_1_vip_iv);

        // Tiles two to four are 76 units wide, so together with the 35-unit first tile they span
        // all 111 units (677px in the example).
        float two_width = 76*single_width;

        RelativeLayout.LayoutParams layoutParams_two = (RelativeLayout.LayoutParams) itemTwoLayout.getLayoutParams();
        layoutParams_two.width = (int) two_width;
        // Half of the first tile's height after taking off 10dp, so two such tiles plus 10dp equal
        // tile one. In the example, (651 - 30) / 2 truncates to 310px.
        layoutParams_two.height = (int)((three_height - AppUtils.dp2px(this, 10))/2);
        itemTwoLayout.setLayoutParams(layoutParams_two);

        itemTwoLayout.setOnClickListener(this);

        //---------第三个条目------------------------------------------------------------------

        itemThreeLayout = headerView.findViewById(R.id._76_35_2_rl);
        itemThreeImage = headerView.findViewById(R.id._76_35_2_riv);
        itemThreeTitle = headerView.findViewById(R.id._76_35_2_tv);
        ImageView itemThreeVipIcon = headerView.findViewById(R.id._76_35_2_vip_iv);

        RelativeLayout.LayoutParams layoutParams_three = (RelativeLayout.LayoutParams) itemThreeLayout.getLayoutParams();
        layoutParams_three.width = (int) two_width;
        layoutParams_three.height = (int)((three_height - AppUtils.dp2px(this, 10))/2);
        itemThreeLayout.setLayoutParams(layoutParams_three);

        itemThreeLayout.setOnClickListener(this);

        //---------第四个条目------------------------------------------------------------------

        itemFourLayout = headerView.findViewById(R.id._76_35_3_rl);
        itemFourImage = headerView.findViewById(R.id._76_35_3_riv);
        itemFourTitle = headerView.findViewById(R.id._76_35_3_tv);
        ImageView itemFourVipIcon = headerView.findViewById(R.id._76_35_3_vip_iv);

        RelativeLayout.LayoutParams layoutParams_four = (RelativeLayout.LayoutParams) itemFourLayout.getLayoutParams();
        layoutParams_four.width = (int) two_width;
        layoutParams_four.height = (int)((three_height - AppUtils.dp2px(this, 10))/2);
        itemFourLayout.setLayoutParams(layoutParams_four);

        itemFourLayout.setOnClickListener(this);

        //---------第五个条目------------------------------------------------------------------

        itemFiveLayout = headerView.findViewById(R.id._35_35_rl);
        itemFiveImage = headerView.findViewById(R.id._35_35_riv);
        itemFiveTitle = headerView.findViewById(R.id._35_35_tv);
        ImageView itemFiveVipIcon = headerView.findViewById(R.id._35_35_vip_iv);

        RelativeLayout.LayoutParams layoutParams_five = (RelativeLayout.LayoutParams) itemFiveLayout.getLayoutParams();
        // The fifth tile is a square whose side is the same half-height used by tiles two to four,
        // 310px in the example.
        layoutParams_five.width = (int)((three_height - AppUtils.dp2px(this, 10))/2);
        layoutParams_five.height = (int)((three_height - AppUtils.dp2px(this, 10))/2);
        itemFiveLayout.setLayoutParams(layoutParams_five);

        itemFiveLayout.setOnClickListener(this);

        //----end-------------------------------------Header View-----------------------------------



        //------------------列表展示------------------------------------------------------------
        listView = findViewById(R.id.list_rv);
        listView.setItemAnimator(new DefaultItemAnimator());
        adapter = new RichEditModleAdapter();

        // Nested scrolling is off, so this list's scrolls are not passed on to nested-scrolling
        // parents.
        listView.setNestedScrollingEnabled(false);

        // A transparent 10dp divider serves as spacing between list rows.
        RecyclerViewDivider.Builder builder = RecyclerViewDivider.with(RichEditModleActivity.this);

        builder.color(Color.TRANSPARENT);
        builder.size(AppUtils.dp2px(this, 10));

        builder.build().addTo(listView);

        listView.setAdapter(adapter);
        // The activity itself answers load-more requests through onLoadMore.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);

        //------------------添加头部-------------------------------------------------------------
        adapter.addHeaderView(headerView);

        //------------------添加空布局-------------------------------------------------------------
        adapter.setEmptyView(R.layout.widget_nodata);


        //点击一条模板
        adapter.setOnItemClickListener((adapter, view, position) -> {

            // The lambda parameter named adapter shadows the field, so the row is read through
            // this.adapter. List rows request their detail by mid with an empty template id, which
            // is the reverse of the header path in onClick.
            RichEditModleModel.Modle itemModel = this.adapter.getItem(position);

            requestTemplateDetail("", itemModel.mid);
        });

        // bindScrollListener links this list's scrolling with refreshLayout.
        bindScrollListener(listView, refreshLayout);
        return true;
    }

    // --------------------------------------------------------------------------------
    // Toolbar
    // --------------------------------------------------------------------------------

    @Override
    public String getPageName() {
        return "";
    }

    public void initToolbar() {
        TextView rightTv = findViewById(R.id.toolbar_right_tv);
        TextView cent_tv = findViewById(R.id.toolbar_cent_tv);
        rightTv.setVisibility(View.GONE);
        cent_tv.setVisibility(View.VISIBLE);
        cent_tv.setText("");

        // The back icon finishes with RESULT_CANCELED and hands back the launching intent.
        findViewById(R.id.toolbar_left_iv).setOnClickListener(v -> finishWithResult(Activity.RESULT_CANCELED,getIntent()));
        rightTv.setOnClickListener(this);
    }


    // --------------------------------------------------------------------------------
    // Lifecycle
    // --------------------------------------------------------------------------------

    @Override
    public void onPauseHook() {}

    @Override
    public void onResumeHook() {}

    @Override
    public void onCleanup() {}

    @Override
    public void initComponents() {}

    // --------------------------------------------------------------------------------
    // 业务逻辑
    // --------------------------------------------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10011 is the request code used when the dialog opens RichEditModlePreviewActivity. That
        // activity finishes with RESULT_OK only after its VIP screen has returned OK.
        if (requestCode == 10011 && resultCode == Activity.RESULT_OK) {
            // Passes 100*50 = 5000 to runDelayed, then shows a progress indicator.
            runDelayed(100*50);
            showProgress("");
        }
    }

    /**
     * Posts pageIndex to the template list endpoint. RichEditModelSubscriber, built with this
     * activity, converts the raw response, and RichEditModelObserver receives the unwrapped data
     * on the main thread.
     */
    public final void requestTemplateList() {
        Observable<LzyResponse<RichEditModleModel>> lzyResponseObservable = RxRequestHelper.toObservable(new PostRequest<LzyResponse<RichEditModleModel>>("https://api.app.example/article/auth_template_list")
                .params("page", pageIndex)
                .converter(new RichEditModelSubscriber(this)));

        lzyResponseObservable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // doOnSubscribe sits after subscribeOn, so it runs on the thread that
                    // subscribes, not on the io scheduler. The refresh spinner starts here, and
                    // the disposable is handed to addDisposable.
                    setRefreshing(true);
                    addDisposable(disposable);
                })
                .map(lzyResponse -> lzyResponse.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RichEditModelObserver(this));
    }

    /**
     * Fills the five header tiles from the zlist slots kongbai and zd_1 to zd_4, in that order. A
     * slot that is null or has no img leaves its tile untouched, so the tile keeps any earlier
     * image, title and tag. Otherwise Glide loads the image, a null title becomes empty text, and
     * zid goes into the tile's tag for onClick.
     */
    public void showHeaderItems(@NonNull RichEditModleModel data) {

        RichEditModleModel.Modle kongbai = data.zlist.kongbai;

        if (ValueUtils.isNull(kongbai) || ValueUtils.isEmptyString(kongbai.img)) {

        } else {
            Glide.with(this).load(kongbai.img).into(itemOneImage);
            itemOneTitle.setText(ValueUtils.nullToEmpty(kongbai.title));
            // Only the first tile hides its VIP icon; the other icons stay as the layout sets
            // them.
            itemOneVipIcon.setVisibility(View.GONE);

            // onClick does not read this tag for the first tile; that tile returns without a
            // template.
            itemOneLayout.setTag(kongbai.zid);

        }

        //----------------------------------zd_1------------------------------

        RichEditModleModel.Modle zd_1 = data.zlist.zd_1;

        if (ValueUtils.isNull(zd_1) || ValueUtils.isEmptyString(zd_1.img)) {

        } else {
            Glide.with(this).load(zd_1.img).into(itemTwoImage);
            itemTwoTitle.setText(ValueUtils.nullToEmpty(zd_1.title));

            // This tag is what onClick later casts to String and stores as templateId.
            itemTwoLayout.setTag(zd_1.zid);
        }

        //----------------------------------zd_2------------------------------
        RichEditModleModel.Modle zd_2 = data.zlist.zd_2;

        if (ValueUtils.isNull(zd_2) || ValueUtils.isEmptyString(zd_2.img)) {

        } else {
            Glide.with(this).load(zd_2.img).into(itemThreeImage);
            itemThreeTitle.setText(ValueUtils.nullToEmpty(zd_2.title));

            itemThreeLayout.setTag(zd_2.zid);
        }

        //----------------------------------zd_3------------------------------

        RichEditModleModel.Modle zd_3 = data.zlist.zd_3;

        if (ValueUtils.isNull(zd_3) || ValueUtils.isEmptyString(zd_3.img)) {

        } else {
            Glide.with(this).load(zd_3.img).into(itemFourImage);
            itemFourTitle.setText(ValueUtils.nullToEmpty(zd_3.title));

            itemFourLayout.setTag(zd_3.zid);
        }

        //----------------------------------zd_4------------------------------
        RichEditModleModel.Modle zd_4 = data.zlist.zd_4;

        if (ValueUtils.isNull(zd_4) || ValueUtils.isEmptyString(zd_4.img)) {

        } else {
            Glide.with(this).load(zd_4.img).into(itemFiveImage);
            itemFiveTitle.setText(ValueUtils.nullToEmpty(zd_4.title));

            itemFiveLayout.setTag(zd_4.zid);
        }
    }

    public void showTemplateList(@NonNull RichEditModleModel.ContentModle data) {
        // A null body, or an empty item list on page 1, clears the list and switches on the
        // widget_nodata empty view.
        if (data == null || (pageIndex == 1 && ValueUtils.isEmptyList(data.getItems()))) {
            adapter.setNewData(null);
            adapter.setUseEmpty(true);
        } else {

            // Later pages are appended; page 1 replaces the rows, so a refresh drops the old ones.
            if (pageIndex > 1) {
                adapter.addData(data.getItems());
            } else {
                adapter.setNewData(data.getItems());
            }

            // Load-more stays open while page < totalPage. For example, page 2 of 3 calls
            // loadMoreComplete, and page 3 of 3 calls loadMoreEnd, which stops further onLoadMore
            // calls.
            if (data.page < data.totalPage) {
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    public void showChooseDialog() {
        // The listener reads this.templateId at click time, so the one listener installed on the
        // first call still sees the latest clicked tile.
        OnItemClickListener listener = (adapter, view, position) -> {
            String title = (String) adapter.getItem(position);

            // Option 0 returns to the caller at once with RESULT_OK. Option 1 opens the preview
            // with templateId and waits for it under 10011.
            if (position == 0) {
                getIntent().putExtra("muban", "");
                finishWithResult(Activity.RESULT_OK,getIntent());
            } else if (position == 1) {
                Intent intent = new Intent(RichEditModleActivity.this, RichEditModlePreviewActivity.class);
                intent.putExtra("muban", templateId);
                startActivityForResult(intent, 10011);
            }

            // Either option dismisses the dialog; a click at any other position only dismisses it.
            dialog.dismiss();
        };

        // Built once on the first call, with a bottom slide effect; later calls just show it
        // again.
        if (dialog == null) {
            dialog = new ListDialog(RichEditModleActivity.this)
                    .effect(Effectstype.SlideBottom);

            // Registers the dialog with the activity through addPopup.
            addPopup(dialog);

            dialog.cancelable(true)
                    .show();

            dialog.setOnItemClickListener(listener);

            List<String> titles = new ArrayList<>();
            titles.add("");
            titles.add("");
            dialog.titles(titles);

            dialog.message("\u6240\u6709\u6a21\u677f\u9700VIP\u624d\u80fd\u4f7f\u7528\uff0c\u6216\u8005\u60a8\u53ef\u4ee5\u521b\u5efa'\u7a7a\u767d\u9875'");

        } else {
            dialog.show();
        }
    }

    /**
     * Posts templateId and mid to the detail endpoint, converts the response through
     * ModelContentSubscriber, and delivers the data to ModelContentObserver on the main thread.
     * Header tiles pass a template id with an empty mid, and list rows the reverse.
     */
    public final void requestTemplateDetail(String templateId, String mid) {
        Observable<LzyResponse<RichEditModleContentModel>> lzyResponseObservable =
                RxRequestHelper.toObservable(new PostRequest<LzyResponse<RichEditModleContentModel>>("https://api.app.example/article/auth_template_detail")
                        .params("", templateId)
                        .params("mid", mid)
                        .converter(new ModelContentSubscriber(this)));

        lzyResponseObservable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // A default progress indicator starts when the request is subscribed, and the
                    // disposable is kept via addDisposable.
                    showDefaultProgress();
                    addDisposable(disposable);
                })
                .map(lzyResponse -> lzyResponse.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelContentObserver(this));
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes showTemplateList replace the rows instead of appending.
        pageIndex = 1;
        requestTemplateList();
    }

    @Override
    public void onLoadMore() {
        // Requests whatever page pageIndex holds; showTemplateList appends only when pageIndex is
        // above 1.
        requestTemplateList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first tile finishes at once with RESULT_OK and a "muban" extra, without any
            // template.
            case (R.id._35_73_rl): {
                getIntent().putExtra("muban", "");
                finishWithResult(Activity.RESULT_OK,getIntent());
                break;
            }

            // Tiles two to four have an empty block and fall through into the fifth tile's case,
            // so all four share the template path.
            case (R.id._76_35_1_rl):
            case (R.id._76_35_2_rl):
            case (R.id._76_35_3_rl): {
            }
            //-----------分割线--------------------------------------
            case (R.id._35_35_rl) : {

                // The tag is the slot's zid set in showHeaderItems; a tile whose slot was never
                // filled has no tag, which gives null.
                this.templateId = (String) v.getTag();

                UserInfoModel userInfoModel = modelCache.getUserInfoModel();

                if (userInfoModel != null) {

                    // Only vip_status "1" fetches the detail directly; a non-VIP user or a missing
                    // user model gets the choice dialog.
                    if (ValueUtils.equalsNullSafe(userInfoModel.vip_status, "1")) { //VIP
                        requestTemplateDetail(templateId, "");
                    } else {
                        showChooseDialog();
                    }
                } else {
                    showChooseDialog();
                }
                break;
            }
        }
    }
}
