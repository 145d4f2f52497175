/*
 * Settings screen with three actions: a cache-clear entry that shows a progress indicator and a
 * toast, a privacy entry that opens a page in WebViewActivity, and a logout that asks for
 * confirmation first. isInitRequired wires the toolbar and click targets and stores the version
 * view. initViews later fills that view with "v" plus MainApplication.versionName, or just "v"
 * when that is null. initData subscribes to app-wide LzyResponse and RxBus.ErrorCode events
 * through addDisposable. Logout empties the cached login, user-info and token models and posts an
 * APPConfigModel with appCode 1, which HomeActivity handles by clearing the same cache and opening
 * MainActivity.
 */
package com.zaldevel.ard.circle.ui.card;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.circle.util.LogUtils;
import app.circle.util.ValueUtils;

import app.common.AppUtils;

import com.zaldevel.ard.circle.MainApplication;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.APPConfigModel;
import com.zaldevel.ard.circle.network.model.JstokenModel;
import com.zaldevel.ard.circle.network.model.LoginModel;
import com.zaldevel.ard.circle.network.model.UserInfoModel;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.rxbus.RxBus;
import com.zaldevel.ard.circle.web.WebViewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SetActivity extends BaseActivity implements View.OnClickListener {

    public TextView versionText;

    /**
     * Delay in ms before the cache-clear toast. It starts at 1000 and is set to 0 once the first
     * delayed clear finishes. onClick treats any value other than 1000 as "already cleared" and
     * toasts at once, with no progress indicator.
     */
    public long clearDelayMs = 1000;

    @Override
    public boolean isInitRequired() {
        initToolbar();
        findViewById(R.id.cache_rl).setOnClickListener(this::onClick);
        findViewById(R.id.yszc_rl).setOnClickListener(this::onClick);
        findViewById(R.id.zx_tv).setOnClickListener(this::onClick);
        // initViews dereferences versionText, so this lookup must run before it.
        versionText = findViewById(R.id.bb_tv);
        return true;
    }
    public void initToolbar() {

        TextView rightTitleText = findViewById(R.id.toolbar_right_tv);
        TextView centerTitleText = findViewById(R.id.toolbar_cent_tv);
        rightTitleText.setVisibility(View.GONE);
        centerTitleText.setVisibility(View.VISIBLE);
        centerTitleText.setText("设置");

        // The back arrow closes the screen with RESULT_CANCELED, passing the incoming intent back
        // through the base class's finishWithResult.
        findViewById(R.id.toolbar_left_iv).setOnClickListener( v -> {
            finishWithResult(RESULT_CANCELED, getIntent());
        });
        rightTitleText.setOnClickListener(this::onClick);
    }

    @Override
    public void initComponents() {
        LogUtils.printWithLevel("buildUI("+getPageName()+")", 2);
    }

    @Override
    public String getPageName() {
        return "设置";
    }

    @Override
    public int getLayoutId() {
        return R.layout.set_activity;
    }

    @Override
    public void initViews() {
        versionText.setText("v"+ValueUtils.nullToEmpty(MainApplication.versionName));
    }

    @Override
    public void initData() {
        // Code -80 gets a simple dialog and any other code gets a toast. The "" + prefix turns a
        // null code_str into the text "null" rather than passing null.
        addDisposable(AppUtils.toObservable(LzyResponse.class).observeOn(AndroidSchedulers.mainThread()).subscribe(rsp->{
            if(rsp.code == -80) {
                showSimpleDialog(rsp.code_str);
            } else {
                showToast(""+rsp.code_str);
            }
        }));
        // Only LOGIN also hides the progress indicator. NET and UNKNOW just toast, and any other
        // value is ignored.
        addDisposable(AppUtils.toObservable(RxBus.ErrorCode.class).observeOn(AndroidSchedulers.mainThread()).subscribe(errorCode->{
            String tip = "";
            switch (errorCode) {
                case LOGIN:
                    tip = "登录失败，请重试！-->LOGIN";
                    showToast(tip);
                    hideProgress();
                    break;
                case NET:
                    tip = "网络出错了，请重试！-->NET";
                    showToast(tip);
                    break;
                case UNKNOW:
                    tip = "未知错误，请重试！-->UNKNOW";
                    showToast(tip);
                    break;
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yszc_rl:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "https://h5.circle-app.example/apphelp/yinsi");
                startActivity(intent);
                break;
            case R.id.cache_rl:
                // Example: the first tap sees 1000, shows "清理中", and 1000 ms later toasts, hides
                // progress and sets clearDelayMs to 0. A later tap sees 0 and goes straight to the
                // toast.
                if(clearDelayMs != 1000) {
                    showToast("已清理");
                } else {
                    showProgress("清理中");
                    v.postDelayed(() -> {
                        showToast("已清理");
                        hideProgress();
                        clearDelayMs = 0;
                    }, clearDelayMs);
                }
                break;
            case R.id.zx_tv:
                showDialog("您要注销当前账号？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Replaces each cached model with a fresh empty instance before announcing
                        // the logout.
                        modelCache.setLoginModel(new LoginModel());
                        modelCache.setUserInfoModel(new UserInfoModel());
                        modelCache.setJstokenModel(new JstokenModel());
                        //发射,APPConfigModel
                        APPConfigModel appConfigModel = new APPConfigModel();
                        // appCode 1 is the value HomeActivity's APPConfigModel subscriber treats
                        // as logout: it clears the cache, starts MainActivity and finishes itself.
                        appConfigModel.appCode = 1;
                        AppUtils.post(appConfigModel);
                        dialog.dismiss();
                        // Closes this screen right after posting. The negative button below only
                        // dismisses the dialog and leaves the cache untouched.
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            // The right toolbar text is hidden in initToolbar and has no action here.
            case R.id.toolbar_right_tv:
                break;
        }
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
}
