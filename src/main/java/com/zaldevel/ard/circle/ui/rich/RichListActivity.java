/*
 * Shows the user's article list under a search header. Each entry can be opened in a web view,
 * deleted after confirmation, queried for its refusal cause, or edited. onRefresh posts the list
 * request, while the list contents come from AirwModel events received in initData, which also
 * keep airwModel for the search page. Edits and new entries go through RichModifyActivity under
 * request code 10002, and a successful result triggers onRefresh. Each request runs on the io
 * scheduler and passes response.data to an observer on the main thread.
 */
package com.zaldevel.ard.circle.ui.rich;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.RxRequestHelper;
import app.common.AppUtils;
import app.circle.network.callback.RichDeleteObserver;
import app.circle.network.callback.RichDeleteResponseObserver;
import app.circle.network.callback.RichUpdateObserver;
import app.circle.network.callback.RichUpdateResponseObserver;
import app.circle.network.callback.RichRefuseObserver;
import app.circle.network.callback.RichRefuseResponseObserver;
import app.circle.network.callback.RichShareElementProvider;
import app.circle.dialog.DeleteDialog;

import com.fondesa.recyclerviewdivider.RecyclerViewDivider;
import com.hw.ycshareelement.YcShareElement;
import com.lzy.okgo.request.PostRequest;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.AirwModel;
import com.zaldevel.ard.circle.network.model.JsonModel;
import com.zaldevel.ard.circle.network.model.RefuseModel;
import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.rxbus.RxBus;
import com.zaldevel.ard.circle.web.WebViewActivity;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RichListActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    //搜索
    public LinearLayout searchLayout;

    // 图文
    public RecyclerView listRecyclerView;
    public RichListAdapter listAdapter;

    /**
     * Created on first use and reused for every delete prompt.
     */
    public DeleteDialog actionDialog;
    /**
     * Latest list model from the event stream; null until the first AirwModel arrives, and posted
     * by openSearch.
     */
    public AirwModel airwModel;

    @Override
    public int getLayoutId() {
        return R.layout.richlist_activity;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void initViews() {
        // The first load uses the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void initData() {
        // Response code -80 is shown in a dialog; any other code becomes a toast.
        this.addDisposable(AppUtils.toObservable(LzyResponse.class).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
            if (t.code != -80) {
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

        // The adapter gets a copy of t.items, so adding or removing adapter rows leaves the
        // model's own list unchanged. listAdapter must already exist when an event arrives.
        this.addDisposable(AppUtils.toObservable(AirwModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
            airwModel = t;
            listAdapter.setNewData(new ArrayList<>(t.items));
        }));
    }

    public void initToolbar() {
        TextView right_tv = this.findViewById(R.id.toolbar_right_tv);
        TextView cent_tv = this.findViewById(R.id.toolbar_cent_tv);
        right_tv.setVisibility(View.INVISIBLE);
        cent_tv.setVisibility(View.VISIBLE);

        cent_tv.setText("");

        // Back finishes with RESULT_CANCELED and the incoming intent.
        this.findViewById(R.id.toolbar_left_iv).setOnClickListener((view) -> {
            finishWithResult(RESULT_CANCELED, getIntent());
        });

        right_tv.setOnClickListener(this);
    }

    // 加载图文列表
    @Override
    public void onRefresh() {
        // The converter parses the reply and RichUpdateObserver receives response.data; the swipe
        // indicator marks the load.
        RxRequestHelper.toObservable(new PostRequest<LzyResponse<AirwModel>>("https://api.circle.example/marketing/auth_airw")
                .converter(new RichUpdateResponseObserver(this)))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    setRefreshing(true);
                    addDisposable(disposable);
                })
                .map(response -> response.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RichUpdateObserver(this));
    }

    // 初始化列表及点击事件
    @Override
    public boolean isInitRequired() {
        initToolbar();

        setupRefresh(this);

        // The header is inflated without a parent and added after setAdapter. Its search_ll sends
        // clicks to onClick and is the view animated by openSearch.
        View headerView = LayoutInflater.from(this).inflate(R.layout.richlist_activity_header, null);
        searchLayout = headerView.findViewById(R.id.search_ll);
        searchLayout.setOnClickListener(this);

        registerLifecycleCallbacks();

        listRecyclerView = this.findViewById(R.id.list_rv);
        listRecyclerView.setItemAnimator(new DefaultItemAnimator());
        listAdapter = new RichListAdapter();
        listRecyclerView.setNestedScrollingEnabled(false);

        // A transparent 5 dp divider, inset 10 dp on each side, spaces the entries.
        RecyclerViewDivider.Builder dividerBuilder = RecyclerViewDivider.with(this);
        dividerBuilder.color(getResources().getColor(android.R.color.transparent));
        dividerBuilder.size(AppUtils.dp2px(this, 5.0f));
        dividerBuilder.inset(AppUtils.dp2px(this, 10.0f), AppUtils.dp2px(this, 10.0f));
        dividerBuilder.build().addTo(listRecyclerView);
        listRecyclerView.setAdapter(listAdapter);
        listAdapter.addHeaderView(headerView);

        // Opens the entry's url in WebViewActivity, passing a Share built from the entry's fields
        // and the hint flag from modelCache.
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            AirwModel.Airw airw = listAdapter.getItem(position);
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", airw.getUrl());

            UserInfoModel.Share share = new UserInfoModel().new Share();
            share.desc = airw.desc;
            share.pic = airw.share_pic;
            share.share_url = airw.share_url;
            share.title = airw.title;
            share.url = airw.url;
            intent.putExtra("share", share);
            intent.putExtra("hint", modelCache.shouldShowHint());

            startActivity(intent);
        });

        // The child view picks the action. delete_tv asks for confirmation first, and refuse_tv
        // fetches the refusal cause for airw.wid behind the default progress. modify_tv opens
        // RichModifyActivity prefilled with wid, desc, title and share_pic.
        listAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AirwModel.Airw airw = listAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.delete_tv:
                    showActionDialog(airw);
                    break;
                case R.id.refuse_tv:
                    RxRequestHelper.toObservable(new PostRequest<LzyResponse<RefuseModel>>("https://api.circle.example/marketing/auth_airw_refusecause")
                            .params("", airw.wid)
                            .converter(new RichRefuseResponseObserver(this)))
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(disposable -> {
                                showDefaultProgress();
                                addDisposable(disposable);
                            })
                            .map(response -> response.data)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RichRefuseObserver(this));
                    break;
                case R.id.modify_tv:
                    Intent intent = new Intent(this, RichModifyActivity.class);
                    intent.putExtra("wid", airw.getWid());
                    intent.putExtra("desc", airw.getDesc());
                    intent.putExtra("title", airw.getTitle());
                    intent.putExtra("share_pic", airw.getShare_pic());
                    startActivityForResult(intent, 10002);
                    break;
            }
        });
        return true;
    }

    /**
     * The listener is replaced on every call so it captures this call's airw; an earlier listener
     * would delete the earlier entry. Tapping delete_ll deletes, and every tap the listener
     * handles dismisses the dialog.
     */
    public void showActionDialog(AirwModel.Airw airw) {
        View.OnClickListener clickListener;
        if (actionDialog == null){
            actionDialog = new DeleteDialog(this);
            actionDialog.build();
            addPopup(actionDialog);
            actionDialog.cancelable = true;
            actionDialog.dialog.setCancelable(true);
            actionDialog.dialog.setCanceledOnTouchOutside(true);
            clickListener = (v) -> {
                if (v.getId() == R.id.delete_ll) {
                    deleteAirw(airw);
                }

                actionDialog.dialog.dismiss();
            };
        } else {
            clickListener = (v) -> {
                if (v.getId() == R.id.delete_ll) {
                    deleteAirw(airw);
                }

                actionDialog.dialog.dismiss();
            };
        }

        actionDialog.setClickListener(clickListener);
        actionDialog.show();
    }

    public final void deleteAirw(AirwModel.Airw airw) {
        // No progress is shown; the subscription is only registered. RichDeleteObserver is given
        // the airw along with the reply.
        RxRequestHelper.toObservable(new PostRequest<LzyResponse<JsonModel>>("https://api.circle.example/marketing/auth_airw_del")
                .params("", airw.wid)
                .converter(new RichDeleteResponseObserver(this)))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::addDisposable)
                .map(response -> response.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RichDeleteObserver(this, airw));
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
        // 10002 covers both editing and creating an entry; a successful result reloads the list.
        if (requestCode == 10002 && resultCode == RESULT_OK) {
            this.onRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_ll:
                openSearch();
                break;
            case R.id.toolbar_right_tv:
                // Starts RichModifyActivity with no extras, unlike the prefilled edit path, under
                // the same request code.
                Intent intent = new Intent(this, RichModifyActivity.class);
                startActivityForResult(intent, 10002);
                break;
        }
    }

    //打开搜索页
    public void openSearch() {
        // Names searchLayout "search" so YcShareElement can animate it into RichListSearchActivity
        // through RichShareElementProvider.
        ViewCompat.setTransitionName(searchLayout, "search");
        Intent intent = new Intent(this, RichListSearchActivity.class);
        ContextCompat.startActivity(this, intent, YcShareElement.buildOptionsBundle(this, new RichShareElementProvider(this)));
        // The current airwModel is posted sticky just after the page starts, and it is null before
        // the first list event.
        RxBus.postSticky(airwModel);
    }
}
