/*
 * Previews a template's HTML in a WebView editor and leads the user from there to a VIP screen.
 * isInitRequired reads the "muban" extra and creates the WebView and its WebEditorController,
 * which initViews uses to insert that HTML after a delay. When the VIP screen returns RESULT_OK
 * under 10007, this activity finishes with RESULT_OK, which RichEditModleActivity receives under
 * 10011.
 */
package com.zaldevel.ard.circle.ui.rich;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.circle.rich.WebEditorController;
import app.circle.util.LogUtils;
import app.circle.util.ValueUtils;
import app.common.AppUtils;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.okrx2.model.LzyResponse;
import com.zaldevel.ard.circle.rxbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class RichEditModlePreviewActivity extends BaseActivity implements View.OnClickListener {

    public WebEditorController editorApi;
    public WebView webView;
    public String templateContent;

    @Override
    public int getLayoutId() { return R.layout.richedit_modle_preview_activity; }

    // --------------------------------------------------------------------------------
    // 界面和数据初始化
    // --------------------------------------------------------------------------------

    @Override
    public void initViews() {
        // Uses the webView and editorApi set in isInitRequired. It skips insertion when there is
        // no content, and postDelayed defers insertHtml by 500 ms on the WebView's message queue.
        if (!ValueUtils.isEmptyString(templateContent)) {
            webView.postDelayed(() -> editorApi.insertHtml(ValueUtils.nullToEmpty(templateContent)), 500);
        }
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
                    // Only LOGIN also hides the progress indicator; NET and UNKNOW only toast.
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
     */
    @Override
    public boolean isInitRequired() {
        // RichEditModleActivity puts its templateId under this key, and initViews inserts the
        // value into the editor as HTML.
        templateContent = getIntent().getStringExtra("muban");

        initToolbar();

        View body = findViewById(R.id.layout);

        webView = findViewById(R.id.webView);

        // The controller is built over the WebView; the one insertion in this class goes through
        // it.
        editorApi = new WebEditorController(RichEditModlePreviewActivity.this, webView);

        // ljkt_tv is the only view wired to onClick here.
        findViewById(R.id.ljkt_tv).setOnClickListener(this);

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

        // The back icon finishes with RESULT_CANCELED, so the list activity's 10011 check ignores
        // it.
        findViewById(R.id.toolbar_left_iv).setOnClickListener(v -> finishWithResult(Activity.RESULT_CANCELED,getIntent()));
    }


    // --------------------------------------------------------------------------------
    // Lifecycle
    // --------------------------------------------------------------------------------

    @Override
    public void onPauseHook() {}

    @Override
    public void onResumeHook() {}

    @Override
    public void onCleanup() {
        // Destroys the WebView on cleanup; the null check covers cleanup before isInitRequired has
        // bound it.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void initComponents() {}

    // --------------------------------------------------------------------------------
    // 业务逻辑
    // --------------------------------------------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10007 matches the VIP screen started from ljkt_tv; any other code or result leaves the
        // preview open.
        if (requestCode == 10007 && resultCode == Activity.RESULT_OK) {
            finishWithResult(Activity.RESULT_OK,getIntent());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.ljkt_tv): {
                // Opens VipActivity and waits for its result under 10007.
                startActivityForResult(new Intent(RichEditModlePreviewActivity.this, VipActivity.class), 10007);
                break;
            }
        }
    }
}
