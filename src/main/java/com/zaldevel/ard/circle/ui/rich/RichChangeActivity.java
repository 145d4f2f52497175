/*
 * Shows a paged list of items fetched from the server, plus an input where the user pastes
 * clipboard text and submits it as a URL to convert. onRefresh resets pageIndex to 1 and calls
 * requestAirwPage, which posts the page number and hands the unwrapped response to
 * RichChangeListObserver; showAirwData then either replaces or appends the adapter's rows
 * depending on pageIndex. Tapping a row opens WebViewActivity with the item's URL and share data,
 * while several help views open the course article from the cached user info. showAirwData relies
 * on the adapter built in isInitRequired, so the list must be set up before any page response
 * arrives.
 */
package com.zaldevel.ard.circle.ui.rich;

import android.content.Intent;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.RxRequestHelper;
import app.common.AppUtils;
import app.circle.network.callback.RichChangeListObserver;
import app.circle.network.callback.RichChangeListSubscriber;
import app.circle.network.callback.RichChangeObserver;
import app.circle.network.callback.RichChangeSubscriber;
import app.circle.util.ValueUtils;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.fondesa.recyclerviewdivider.RecyclerViewDivider;
import com.lzy.okgo.request.PostRequest;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.AirwModel;
import com.zaldevel.ard.circle.network.model.AuthUrlModel;
import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.rxbus.RxBus;
import com.zaldevel.ard.circle.web.WebViewActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One instance serves as click, pull-to-refresh and load-more listener, so every such callback is
 * routed through the methods below.
 */
public class RichChangeActivity extends BaseActivity
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @Override
    public int getLayoutId() {
        return R.layout.richchange_activity;
    }

    /**
     * Builds the toolbar, the list with a 1dp gray divider (none after the last row), the row
     * click handler and the empty view, then returns true.
     */
    @Override
    public boolean isInitRequired() {
        initTopViews();
        setupRefresh(this);

        listRv = (RecyclerView) findViewById(R.id.list_rv);
        listRv.setItemAnimator(new DefaultItemAnimator());
        adapter = new RichChangeAdapter();
        listRv.setNestedScrollingEnabled(false);
        RecyclerViewDivider.Builder builder = RecyclerViewDivider.with(this);
        int color = this.getResources().getColor(R.color.app_bg_gray);
        builder.color(color);
        builder.size(AppUtils.dp2px(this, 1.0f));
        builder.hideLastDivider();
        builder.build().addTo(listRv);
        // Load-more starts disabled and is switched on only when showAirwData sees fewer pages
        // loaded than totalPage.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        listRv.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Copies the tapped item's fields into a Share object (share_pic becomes pic) so
        // WebViewActivity can offer sharing; "hint" comes from the model cache.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            AirwModel.Airw airw = adapter.getItem(position);
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", airw.getUrl());
            // Share is an inner class, so it needs an enclosing UserInfoModel; a throwaway
            // instance is created just for that.
            UserInfoModel.Share shareModel = new UserInfoModel().new Share();
            shareModel.desc = airw.desc;
            shareModel.pic = airw.share_pic;
            shareModel.share_url = airw.share_url;
            shareModel.title = airw.title;
            shareModel.url = airw.url;
            intent.putExtra("share", shareModel);
            intent.putExtra("hint", modelCache.shouldShowHint());
            startActivity(intent);
        });
        // Inflated with attachToRoot false so the adapter decides where it goes; its ljfx_tv
        // button is handled in onClick and opens the course article.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.aicard_nodata, listRv, false);
        TextView jumpTv = emptyView.findViewById(R.id.ljfx_tv);
        jumpTv.setText("");
        jumpTv.setOnClickListener(this);
        adapter.setEmptyView(emptyView);

        bindScrollListener(listRv, refreshLayout);
        return true;
    }

    @Override
    public void initViews() {
        modelCache.getUserInfoModel();
        // The first page is loaded as soon as the views are ready, through the same path as a
        // manual pull-to-refresh.
        onRefresh();
    }

    @Override
    public void initData() {
        // Responses posted on the app-wide bus: code -80 is shown as a dialog, any other code as a
        // toast; each subscription is handed to addDisposable.
        addDisposable(AppUtils.toObservable(LzyResponse.class).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
            if (data.code != -80) {
                showToast("" + data.code_str);
            } else {
                showSimpleDialog(data.code_str);
            }
        }));
        // Only the LOGIN case also hides the progress indicator that submitAuthUrl shows; error
        // codes not listed here show nothing.
        addDisposable(AppUtils.toObservable(RxBus.ErrorCode.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorCode -> {
                    switch (errorCode) {
                        case NET:
                            showToast("");
                            break;
                        case UNKNOW:
                            showToast("");
                            break;
                        case LOGIN:
                            showToast("");
                            hideProgress();
                            break;
                    }
                }));
        addDisposable(AppUtils.toObservable(UserInfoModel.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserInfoUpdated));
    }

    @Override
    public void onCleanup() {
        return;
    }

    @Override
    public void onPauseHook() {
        return;
    }

    @Override
    public void onResumeHook() {
        return;
    }

    @Override
    public String getPageName() {
        return "";
    }

    public void onUserInfoUpdated(UserInfoModel userInfo) {
    }

    public EditText inputEt;
    public TextView ckhelpTv;
    public RichChangeAdapter adapter;
    public RecyclerView listRv;

    public void initTopViews() {
        inputEt = findViewById(R.id.input_et);
        ckhelpTv = (TextView) findViewById(R.id.ckhelp_tv);
        TextPaint tp = ckhelpTv.getPaint();
        // setFlags replaces every paint flag, including anti-aliasing, so anti-aliasing is
        // switched back on afterwards.
        tp.setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
        tp.setAntiAlias(true);

        View backView = findViewById(R.id.toolbar_right_iv);
        // The right toolbar icon closes the screen with RESULT_CANCELED and passes back the intent
        // it was started with.
        backView.setOnClickListener(v -> finishWithResult(RESULT_CANCELED, getIntent()));
        findViewById(R.id.toolbar_left_tv).setOnClickListener(this);

        findViewById(R.id.zt_tv).setOnClickListener(this);
        findViewById(R.id.ljzh_tv).setOnClickListener(this);
        ckhelpTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Paste, submit and help are dispatched by view id; three different views share the help
        // action.
        switch (v.getId()) {
            case R.id.zt_tv:
                String text = AppUtils.getClipboardText(this);
                // An empty or missing clipboard becomes an empty string instead of null in the
                // input.
                inputEt.setText(ValueUtils.nullToEmpty(text));
                break;
            case R.id.ljzh_tv:
                submitAuthUrl();
                break;
            case R.id.ckhelp_tv:
            case R.id.ljfx_tv:
            case R.id.toolbar_left_tv:
                openCourseArticle();
                break;
            default:
                break;
        }
    }

    /**
     * Returns silently when the user info or its course is not cached yet, so before the profile
     * loads the help links do nothing.
     */
    public void openCourseArticle() {
        UserInfoModel userInfo = modelCache.getUserInfoModel();
        if (userInfo == null) {
            return;
        }
        UserInfoModel.Course course = userInfo.getCourse();
        if (course == null) {
            return;
        }
        String url = course.getWenzhangzhuanhuan();
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 提交改链接地址
     */
    public void submitAuthUrl() {
        UserInfoModel userInfo = modelCache.getUserInfoModel();
        String vipStatus = userInfo == null ? null : userInfo.vip_status;
        ValueUtils.equalsNullSafe(vipStatus, "1");
        // The trimmed input is the only parameter; blank input sends no request.
        String url = inputEt.getText().toString().trim();
        if (ValueUtils.isEmptyString(url)) {
            return;
        }
        PostRequest request = (PostRequest) new PostRequest("https://api.service.example/index/auth_url")
                .params("url", url)
                .converter(new RichChangeSubscriber(this));
        Observable<LzyResponse<AuthUrlModel>> observable =
                (Observable<LzyResponse<AuthUrlModel>>) RxRequestHelper.toObservable(request);
        observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> {
                    showDefaultProgress();
                    addDisposable(d);
                })
                .map(r -> r.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RichChangeObserver(this));
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes showAirwData replace the list instead of appending to it.
        pageIndex = 1;
        requestAirwPage();
    }

    @Override
    public void onLoadMore() {
        // Requests whatever page pageIndex currently holds; this method does not change it.
        requestAirwPage();
    }

    @Override
    public void initComponents() {

    }

    /**
     * Posts page and mark, shows the refresh spinner on subscribe, and delivers the unwrapped
     * AirwModel to RichChangeListObserver on the main thread.
     */
    public final void requestAirwPage() {
        PostRequest request = (PostRequest) new PostRequest("https://api.service.example/marketing/auth_airw")
                .params("page", pageIndex)
                .params("mark", "1")
                .converter(new RichChangeListSubscriber(this));
        Observable<LzyResponse<AirwModel>> observable =
                (Observable<LzyResponse<AirwModel>>) RxRequestHelper.toObservable(request);
        observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> {
                    setRefreshing(true);
                    addDisposable(d);
                })
                .map(r -> r.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RichChangeListObserver(this));
    }

    /**
     * Example: pageIndex 1 with no items clears the list and shows the empty view; pageIndex 2
     * appends; page 2 of totalPage 3 keeps load-more on; page 3 of 3 calls loadMoreEnd.
     */
    public void showAirwData(@NonNull AirwModel model) {
        if (model == null || (pageIndex == 1 && ValueUtils.isEmptyList(model.getItems()))) {
            adapter.setNewData(null);
            adapter.setUseEmpty(true);
        } else {
            if (pageIndex > 1) {
                // On later pages an empty items list still lands here and appends nothing.
                adapter.addData(model.getItems());
            } else {
                adapter.setNewData(model.getItems());
            }
            if ((model.page < model.totalPage)) {
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }
}
