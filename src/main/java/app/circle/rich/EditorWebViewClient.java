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
        // Shows the view after every finished load, which undoes the GONE set when an error
        // occurs.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Hides the editor's WebView on a load error; a later finished page makes it visible
        // again.
        controller.webView.setVisibility(View.GONE);
    }

    /**
     * 页面开始加载
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.printWithLevel("onPageStarted url=="+ url,5);
    }


}
