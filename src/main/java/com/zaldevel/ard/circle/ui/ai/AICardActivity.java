/*
 * Shows a statistics detail screen for one item named by the eid and total_type extras: a header
 * with picture, name, description and today/all counts, above a list of per-day cards.
 * isInitRequired checks the extras and builds the views, initViews starts the first load, and
 * onRefresh posts both extras, converts the reply with AiCountConverter and hands the payload to
 * an AiCountObserver built with this activity. initData listens on the app event stream for
 * response messages, error codes and user-info updates, and the last of these forces a reload.
 * Tapping the header card or the empty-state button opens a web page for the loaded title data.
 */
package com.zaldevel.ard.circle.ui.ai;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.RxRequestHelper;
import com.bumptech.glide.Glide;
import app.common.AppUtils;
import app.ai.ui.AiCountObserver;
import app.ai.ui.AiCountConverter;
import app.circle.util.ValueUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.fondesa.recyclerviewdivider.RecyclerViewDivider;
import com.lzy.okgo.request.PostRequest;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.AiCountModel;
import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.rxbus.RxBus.ErrorCode;
import com.zaldevel.ard.circle.ui.rich.VipActivity;
import com.zaldevel.ard.circle.web.WebViewActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class AICardActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read once in isInitRequired and sent unchanged with every refresh request.
     */
    public String            eid;
    public String            total_type;
    public TextView          todayText;
    public TextView          allText;
    public ImageView         headerImage;
    public TextView          nameText;
    public TextView          descText;
    public RecyclerView      listView;
    public AICardAdapter     adapter;
    /**
     * Replaced by each showCount call with a non-null model. While it is null, the click handler
     * opens nothing.
     */
    public AiCountModel.Title titleData;
    /**
     * False when day items arrive, true when the list is empty or the empty-state button is
     * tapped. It feeds the hint extra of the web page intent.
     */
    public boolean            emptyFlag = false;

    @Override
    public int getLayoutId() {
        return R.layout.ai_card_activity;
    }

    @Override
    public boolean isInitRequired() {
        // Both extras are required. If the check finds them empty, the screen closes with
        // RESULT_CANCELED and returns false before any view is bound.
        eid = getIntent().getStringExtra("eid");
        total_type = getIntent().getStringExtra("total_type");
        if (ValueUtils.isAnyEmpty(eid, total_type)) {
            finishWithResult(RESULT_CANCELED, getIntent());
            return false;
        }
        // Shows the loading state before any view is bound. The actual request starts later from
        // initViews.
        showLoading(R.id.refreshLayout);
        initToolbar();
        setupRefresh(this::onRefresh);
        // Inflated without a parent because the adapter owns it as a header row, not the activity
        // layout.
        View headerView = LayoutInflater.from(this).inflate(R.layout.ai_card_activity_header, null);
        headerImage = headerView.findViewById(R.id.header_riv);
        nameText = headerView.findViewById(R.id.name_tv);
        descText = headerView.findViewById(R.id.desc_tv);
        todayText = headerView.findViewById(R.id.ai_today_tv);
        allText = headerView.findViewById(R.id.ai_all_tv);
        headerView.findViewById(R.id.card).setOnClickListener(this::onClick);
        listView = findViewById(R.id.list_rv);
        listView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AICardAdapter();
        listView.setNestedScrollingEnabled(false);
        // A transparent 5dp divider only adds spacing between the day cards.
        RecyclerViewDivider.Builder builder = RecyclerViewDivider.with(this);
        builder.color(getResources().getColor(android.R.color.transparent));
        builder.size(AppUtils.dp2px(this, 5.0F));
        builder.build().addTo(listView);
        adapter.addHeaderView(headerView);
        // Only up_vip_ll reaches here, because AICardAdapter registers it as a clickable child. It
        // opens VipActivity with request code 10012, which onActivityResult checks.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            switch (view.getId()) {
                case R.id.up_vip_ll: {
                    Intent intent = new Intent(this, VipActivity.class);
                    startActivityForResult(intent, 10012);
                    break;
                }
                default:
                    break;
            }
        });
        listView.setAdapter(adapter);
        // Keeps the header above the empty view instead of letting the empty view replace it, so
        // the counts stay visible when there are no days.
        adapter.setHeaderWithEmptyEnable(true);
        View empty = LayoutInflater.from(this).inflate(R.layout.aicard_nodata, listView, false);
        empty.findViewById(R.id.ljfx_tv).setOnClickListener(this::onClick);
        adapter.setEmptyView(empty);
        return true;
    }

    @Override
    public void initViews() {
        // Runs only after isInitRequired returned true, so eid and total_type are already set.
        onRefresh();
    }

    @Override
    public void initData() {
        // For any LzyResponse posted on the event stream, code -80 opens a dialog with its text
        // and every other code shows a toast. The empty-string prefix turns a null code_str into
        // the text null instead of failing.
        addDisposable(AppUtils.toObservable(LzyResponse.class).observeOn(AndroidSchedulers.mainThread()).subscribe(d -> {
            if (d.code == -80) {
                showSimpleDialog(d.code_str);
            } else {
                showToast("" + d.code_str);
            }
        }));
        // NET and UNKNOW set a message for the shared toast at the end. LOGIN shows its own toast,
        // hides the progress dialog and returns early. Any other value is ignored.
        addDisposable(AppUtils.toObservable(ErrorCode.class).observeOn(AndroidSchedulers.mainThread()).subscribe(d -> {
            String tips;
            switch (d) {
                case NET:
                    tips = "网络出错了，请重试！-->NET";
                    break;
                case LOGIN:
                    showToast("登录失败，请重试！-->LOGIN");
                    hideProgress();
                    return;
                case UNKNOW:
                    tips = "未知错误，请重试！-->UNKNOW";
                    break;
                default:
                    return;
            }
            showToast(tips);
        }));

        // Any UserInfoModel posted on the stream closes popups, shows the refresh spinner and
        // reloads the counts.
        addDisposable(AppUtils.toObservable(UserInfoModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(userInfoModel -> {
            dismissPopups();
            setRefreshing(true);
            onRefresh();
        }));
    }

    @Override
    public void initComponents() {
    }

    /**
     * Posts eid and total_type on the io scheduler. The raw casts let RxRequestHelper take an
     * unparameterised request, and the result is cast back to LzyResponse<AiCountModel>. The
     * subscription is handed to addDisposable in doOnSubscribe, and only response.data reaches
     * AiCountObserver on the main thread. In RxJava 2 a null data makes map fail, so the observer
     * then gets an error instead of a value.
     */
    @Override
    public void onRefresh() {
        ((Observable<LzyResponse<AiCountModel>>) RxRequestHelper.toObservable((PostRequest) new PostRequest("https://api.service.example/total/auth_total_detail")
                        .params("eid", eid)
                        .params("total_type", total_type)
                        .converter(new AiCountConverter(this))))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> {
                    setRefreshing(true);
                    addDisposable(d);
                })
                .map(response -> response.data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AiCountObserver(this));
    }

    /**
     * ljfx_tv sets emptyFlag and then falls into the card case. Nothing opens when total_type is
     * "1" or no title data has loaded yet. Otherwise WebViewActivity gets the page url, the title
     * data and a Share copied field by field from that title.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ljfx_tv:
                emptyFlag = true;
                // fall through
            case R.id.card: {
                //emptyFlag:true=统计里面没内容，false=反之
                if (!ValueUtils.equalsNullSafe(total_type, "1") && titleData != null) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", titleData.url);
                    intent.putExtra("titleData", titleData);
                    // Share is an inner class, so a throwaway UserInfoModel is created only to own
                    // it.
                    UserInfoModel.Share share = new UserInfoModel().new Share();
                    share.desc = titleData.desc;
                    share.pic = titleData.thumb;
                    share.share_url = titleData.share_url;
                    share.title = titleData.title;
                    share.url = titleData.url;
                    intent.putExtra("share", share);
                    // hint is true when the day list was empty or share hints are on.
                    intent.putExtra("hint", emptyFlag || modelCache.shouldShowHint());
                    startActivity(intent);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10012 matches the VIP launch from the item click listener. Only RESULT_OK calls
        // runDelayed with 5000 ms, shows a verifying progress dialog and re-queries; any other
        // result does nothing.
        if (requestCode == 10012) {
            if (resultCode == RESULT_OK) {
                runDelayed(5000L);
                showProgress("验证中...");
                onRefresh();
            }
        }
    }

    @Override
    public void onPauseHook() {

    }

    @Override
    public void onResumeHook() {

    }

    @Override
    public String getPageName() {
        return "AI统计-名片";
    }

    @Override
    public void onCleanup() {

    }

    /**
     * The right text view is hidden, so its click listener fires only if something makes it
     * visible again. The left icon closes with RESULT_CANCELED, the same result as a failed start.
     */
    public void initToolbar() {
        // 初始化Toolbar
        TextView tvRightIcon = findViewById(R.id.toolbar_right_tv);
        TextView tvTitle = findViewById(R.id.toolbar_cent_tv);
        tvRightIcon.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("统计详情");
        // 返回图标添加点击事件
        findViewById(R.id.toolbar_left_iv).setOnClickListener(v -> finishWithResult(RESULT_CANCELED, getIntent()));
        tvRightIcon.setOnClickListener(this::onClick);
    }

    //region 业务逻辑相关
    /**
     * 显示每天统计信息
     */
    public void showDayList(@NonNull AiCountModel.Daylist dayList) {
        // A null list or empty items clears the data and enables the empty view; @NonNull does not
        // block a null at runtime, hence the check. Items are copied into an ArrayList because a
        // fixed-size Arrays.asList view would reject later adds.
        if (dayList == null || ValueUtils.isEmptyArray(dayList.getItems())) {
            adapter.setNewData(null);
            emptyFlag = true;
            adapter.setUseEmpty(true);
        } else {
            emptyFlag = false;
            adapter.setNewData(new ArrayList<>(Arrays.asList(dayList.getItems())));
        }
    }

    /**
     * A null model is ignored and leaves the previous header in place. Null counts show as empty
     * text. The picture keeps its current drawable as a placeholder while it loads, and an empty
     * description falls back to the text 名片.
     */
    public void showCount(AiCountModel model) {
        if (model == null) return;
        titleData = model.titleData;
        todayText.setText(ValueUtils.nullToEmpty(model.today_num));
        allText.setText(ValueUtils.nullToEmpty(model.all_num));
        AiCountModel.Title title = model.getTitleData();
        if (title != null) {
            Glide.with(AICardActivity.this).load(title.thumb)
                    .placeholder(headerImage.getDrawable())
                    .into(headerImage);
            nameText.setText(ValueUtils.nullToEmpty(title.getTitle()));
            descText.setText(ValueUtils.isEmptyString(title.getDesc()) ? "名片" : ValueUtils.nullToEmpty(title.getDesc()));
        }
    }
    //endregion
}
