/*
 * Shows the user's name, avatar and VIP state, and routes taps to settings, feedback, the VIP
 * screen, RichListActivity and web pages whose URLs come from the user's course config. createView
 * binds the views and click listeners, and updateUserInfo depends on those bindings. initData
 * fills the card from the UserInfoModel cached on HomeActivity. initViews subscribes to
 * UserInfoModel and APPConfigModel events from AppUtils.toObservable, so later updates redraw the
 * card. Pulling to refresh asks HomeActivity to fetch user info, and those subscriptions turn the
 * spinner off.
 */
package com.zaldevel.ard.circle.ui.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.circle.util.LogUtils;
import app.circle.util.ValueUtils;
import app.common.AppUtils;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.base.BaseFragment;
import com.zaldevel.ard.circle.network.model.APPConfigModel;
import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.ui.home.HomeActivity;
import com.zaldevel.ard.circle.ui.rich.RichListActivity;
import com.zaldevel.ard.circle.ui.rich.VipActivity;
import com.zaldevel.ard.circle.web.WebViewActivity;

public class CardFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    public View rootView;
    public HomeActivity homeActivity;

    public TextView nameTv;
    public ImageView headerIv;
    public ImageView vipIv;
    public TextView vipTagTv;
    public TextView vipXfTv;
    public TextView vipTimeTv;
    public ImageView vipTq1Iv;
    public ImageView vipTq2Iv;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.mine_fragment, container, false);
        // The host is cast without a check, so this fragment can only be attached to a
        // HomeActivity; any other host throws ClassCastException here. The cached user model and
        // fetchUserInfo are both reached through this reference.
        homeActivity = (HomeActivity)getActivity();
        setupRefreshLayout(rootView, this);
        headerIv = rootView.findViewById(R.id.header_riv);
        nameTv = rootView.findViewById(R.id.name_tv);

        vipIv = rootView.findViewById(R.id.vip_iv);
        vipTagTv = rootView.findViewById(R.id.vip_tag_tv);
        vipTimeTv = rootView.findViewById(R.id.vip_time_tv);
        vipTq1Iv = rootView.findViewById(R.id.vip_tq1_iv);
        vipTq2Iv = rootView.findViewById(R.id.vip_tq2_iv);
        vipXfTv = rootView.findViewById(R.id.vip_xf_tv);

        rootView.findViewById(R.id.teach_tv).setOnClickListener(this);
        rootView.findViewById(R.id.set_iv).setOnClickListener(this);
        rootView.findViewById(R.id.feedback_ll).setOnClickListener(this);
        rootView.findViewById(R.id.vipcz_ll).setOnClickListener(this);
        rootView.findViewById(R.id.wzgl_ll).setOnClickListener(this);
        rootView.findViewById(R.id.lxkf_ll).setOnClickListener(this);

        // These two views open VipActivity, the same as vipcz_ll; see onClick.
        vipXfTv.setOnClickListener(this);
        vipTq2Iv.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeRequests();
        dismissDialogs();
    }

    /**
     * Opens the course's bangzhushuoming URL in WebViewActivity. It does nothing unless both the
     * user model and its course config are present, for example before any user info is cached.
     */
    public void openHelpPage(UserInfoModel model, UserInfoModel.Course courseConfig) {
        if (model == null) return;
        if (courseConfig == null) return;

        Intent i = new Intent(getActivity(), WebViewActivity.class);
        i.putExtra("url", courseConfig.getBangzhushuoming());
        startActivity(i);
    }

    /**
     * Uses the same guard as openHelpPage, but the URL is supplied by the caller; model is only
     * checked for null and never read.
     */
    public void openWebUrl(UserInfoModel model, UserInfoModel.Course courseConfig, String url) {
        if (model == null) return;
        if (courseConfig == null) return;

        Intent i = new Intent(getActivity(), WebViewActivity.class);
        i.putExtra("url", url);
        startActivity(i);
    }

    public final void updateUserInfo(UserInfoModel model) {
        if (model == null) return;
        nameTv.setText(ValueUtils.nullToEmpty(model.getWx_name()));

        // Using the current avatar as the placeholder keeps the old picture visible while the new
        // one loads, instead of blanking it.
        Glide.with(getContext()).load(model.wx_headimg).placeholder(headerIv.getDrawable()).into(headerIv);

        // Only a vip_status of exactly "1" shows the member state with its expiry date and hides
        // both perk images. Any other value shows the free state, hides the expiry date and shows
        // the perks; the second perk image also opens VipActivity.
        if (ValueUtils.equalsNullSafe(model.vip_status, "1")) {
            vipIv.setImageResource(R.mipmap.mine_vip);
            vipTagTv.setText("会员");
            vipXfTv.setText("续费VIP");
            vipTimeTv.setText(ValueUtils.nullToEmpty(model.vip_expire_time));
            vipTimeTv.setVisibility(View.VISIBLE);
            vipTq1Iv.setVisibility(View.GONE);
            vipTq2Iv.setVisibility(View.GONE);
        } else {
            vipIv.setImageResource(R.mipmap.mine_vipn);
            vipTagTv.setText("免费会员");
            vipXfTv.setText("开通VIP");
            vipTimeTv.setVisibility(View.GONE);
            vipTq1Iv.setVisibility(View.VISIBLE);
            vipTq2Iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshData() {
        LogUtils.printWithLevel("buildUI(" + getPageName() + ")", 2);

        // Reads the copy cached on HomeActivity, so no network call is made here.
        updateUserInfo(homeActivity.modelCache.getUserInfoModel());
    }

    @Override
    public String getPageName() {
        return "Main-名片";
    }

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void initViews() {
        // Each posted UserInfoModel redraws the card and ends the host's progress display. These
        // subscriptions are the only place in this fragment where the pull-to-refresh spinner is
        // turned off.
        addDisposable(
                AppUtils.toObservable(UserInfoModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
                    updateUserInfo(model);
                    homeActivity.hideProgress();
                    setRefreshing(false);
                }));
        addDisposable(
                AppUtils.toObservable(APPConfigModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(model -> {
                    // An app config stops the spinner only when its appCode is -10; any other code
                    // leaves the spinner running.
                    if (model == null) return;
                    if (model.appCode == -10) setRefreshing(false);
                }));
    }

    @Override
    public void onClick(View v) {
        // The course config is read on every click, so links use the latest cached user info. Both
        // the model and its course config may be null here.
        UserInfoModel userModel = homeActivity.modelCache.getUserInfoModel();
        UserInfoModel.Course courseConfig = userModel == null ? null : userModel.getCourse();
        Intent i = null;
        switch (v.getId()) {
            // Cases that open a web page return early because their helpers start the activity
            // themselves. The other cases fall through to the single startActivity call below.
            // Unknown ids return, so startActivity is never reached with a null intent.
            case R.id.teach_tv:
                openHelpPage(userModel, courseConfig);
                return;
            case R.id.set_iv:
                i = new Intent(this.getContext(), SetActivity.class);
                break;
            case R.id.feedback_ll:
                i = new Intent(this.getContext(), FeedbackActivity.class);
                break;
            case R.id.vip_xf_tv:
            case R.id.vip_tq2_iv:
            case R.id.vipcz_ll:
                i = new Intent(this.getContext(), VipActivity.class);
                break;
            case R.id.wzgl_ll:
                i = new Intent(this.getContext(), RichListActivity.class);
                break;
            case R.id.lxkf_ll:
                openWebUrl(userModel, courseConfig,
                        courseConfig == null ? null : courseConfig.getZaixiankefu());
                return;
            default:
                return;
        }
        startActivity(i);
    }

    @Override
    public void onRefresh() {
        // This only asks the host to reload; the spinner stays on until one of the subscriptions
        // in initViews clears it.
        homeActivity.fetchUserInfo();
    }

}
