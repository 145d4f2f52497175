/*
 * Shows a web page taken from the intent. isInitRequired reads the "share" and "hint" extras and
 * finds the views, initViews sets up the toolbar, JavaScript and the custom clients, and initData
 * loads the "url" extra. The static accessors let the web clients read and set state kept on the
 * activity: the page error flag, the load-finished flag and a pending file chooser callback. A
 * page's file picker goes through openChooser, and onActivityResult hands the chosen image back
 * once. Sharing uses the UserInfoModel.Share passed in the "share" extra.
 */
package com.zaldevel.ard.circle.web;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.webview.CustomWebChromeClient;
import app.webview.CustomWebViewClient;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.base.BaseActivity;
import com.zaldevel.ard.circle.network.model.UserInfoModel;

/**
 * Shows the page given in the "url" extra. With a "share" extra (UserInfoModel.Share) the toolbar's
 * right button shares the page to WeChat; "hint" shows the share hint once the page has loaded.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Ties the picker started by openChooser to its result in onActivityResult.
     */
    public static final int REQUEST_CHOOSE_FILE = 10010;

    public ProgressBar progressBar;
    /**
     * Null when the intent has no "share" extra; onClick casts it to UserInfoModel.Share.
     */
    public Object share;
    public View shareHintView;
    public boolean showHint;
    public TextView titleView;
    public ImageView loadingImage;
    public WebView webView;
    public View webContainer;
    public View loadingLayout;
    public TextView loadingText;

    /**
     * Set when a page asks for a file, and cleared after onActivityResult delivers an answer.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public boolean pageError;
    public boolean loadFinished;

    public static void setFilePathCallbacks(WebViewActivity activity, ValueCallback<Uri[]> callback) {
        activity.filePathCallback = callback;
    }

    public static void openChooser(WebViewActivity activity) {
        // Asks for one openable image through a system chooser with no title.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CHOOSE_FILE);
    }

    public static void setPageError(WebViewActivity activity, boolean pageError) {
        activity.pageError = pageError;
    }

    public static boolean isPageError(WebViewActivity activity) {
        return activity.pageError;
    }

    public static boolean isLoadFinished(WebViewActivity activity) {
        return activity.loadFinished;
    }

    public static void setLoadFinished(WebViewActivity activity, boolean loadFinished) {
        activity.loadFinished = loadFinished;
    }

    @Override
    public int getLayoutId() {
        return R.layout.webview_activity;
    }

    @Override
    public boolean isInitRequired() {
        share = getIntent().getSerializableExtra("share");
        showHint = getIntent().getBooleanExtra("hint", false);
        titleView = findViewById(R.id.toolbar_cent_tv);
        progressBar = findViewById(R.id.pb);
        shareHintView = findViewById(R.id.share_hint_tv);
        webView = findViewById(R.id.webView);
        webContainer = findViewById(R.id.web_fl);
        loadingLayout = findViewById(R.id.load_ll);
        loadingImage = findViewById(R.id.load_iv);
        loadingText = findViewById(R.id.load_tv);
        return true;
    }

    @Override
    public void initViews() {
        TextView rightTv = findViewById(R.id.toolbar_right_tv);
        rightTv.setText("分享");
        // Without a share extra, the share button is hidden.
        rightTv.setVisibility(share == null ? View.GONE : View.VISIBLE);
        rightTv.setOnClickListener(this);
        findViewById(R.id.toolbar_left_iv).setOnClickListener(this);
        shareHintView.setOnClickListener(this);
        loadingLayout.setOnClickListener(this);
        // JavaScript is enabled for the pages shown here.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CustomWebViewClient(this));
        webView.setWebChromeClient(new CustomWebChromeClient(this));
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initComponents() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_iv:
                finish();
                break;
            case R.id.toolbar_right_tv:
            case R.id.share_hint_tv:
                // Tapping the share button or the hint hides the hint and shares the page with the
                // title, description, picture and link from the share extra.
                shareHintView.setVisibility(View.GONE);
                UserInfoModel.Share s = (UserInfoModel.Share) share;
                shareWebPage(s.title, s.desc, s.pic, s.share_url, false);
                break;
            case R.id.load_ll:
                // Retry: clears the error the web client set and loads the page again.
                setPageError(this, false);
                webView.reload();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one with no data sends null, which tells the page nothing was
        // chosen. The callback is cleared afterwards so each request is answered only once.
        if (requestCode == REQUEST_CHOOSE_FILE && filePathCallback != null) {
            Uri uri = (resultCode == RESULT_OK && data != null) ? data.getData() : null;
            filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            filePathCallback = null;
        }
    }

    @Override
    public String getPageName() {
        return "网页";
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
