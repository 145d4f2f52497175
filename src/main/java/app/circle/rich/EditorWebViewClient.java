package app.circle.rich;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import app.circle.util.LogUtils;

public class EditorWebViewClient extends WebViewClient {
    public final WebEditorController controller;
    public boolean loadFailed;

    public EditorWebViewClient(WebEditorController controller) {
        this.controller = controller;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView mWebView, String mUrl) {
        LogUtils.printWithLevel("shouldOverrideUrlLoading url=="+ mUrl,5);
        return false;
    }

    /**
     * 页面加载完成
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onPageFinished(WebView view, String url) {
        // Shows the view after a finished load, unless that load failed and the view was hidden.
        if (!loadFailed) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Hides the editor's WebView on a load error; a later page that loads makes it visible
        // again.
        loadFailed = true;
        controller.webView.setVisibility(View.GONE);
    }

    /**
     * 页面开始加载
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.printWithLevel("onPageStarted url=="+ url,5);
        loadFailed = false;
    }


}
