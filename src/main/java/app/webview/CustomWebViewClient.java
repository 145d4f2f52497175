/*
 * Tracks page loading for WebViewActivity. A successful load reveals the web view and hides the
 * loading layout. An error swaps back to that layout with a message and sets the activity's
 * page-error flag. onReceivedError arrives before onPageFinished for a failed load, so
 * onPageFinished checks the flag and shows the error again after making the web view visible.
 */
package app.webview;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import app.circle.util.LogUtils;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.web.WebViewActivity;

public class CustomWebViewClient extends WebViewClient {

    public final WebViewActivity activity;

    public CustomWebViewClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 显示网页加载失败的状态
     *
     * @param hintString 提示字符串
     */
    public final void showStatus(String hintString) {
        WebViewActivity.setPageError(activity, true);

        activity.loadingImage.setImageResource(R.mipmap.load0);
        // Stops any loading animation so the static image stays in place.
        activity.loadingImage.clearAnimation();

        activity.webView.setVisibility(View.GONE);
        activity.webContainer.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.VISIBLE);

        // An empty or null hint falls back to the default loading text.
        activity.loadingText.setText(
                TextUtils.isEmpty(hintString) ? "努力加载中..." : hintString);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.printWithLevel("shouldOverrideUrlLoading url==" + url, 5);
        // Returning false lets the WebView load every URL itself; the URL is only logged.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.printWithLevel("onPageStarted url==" + url, 5);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onPageFinished(WebView view, String url) {
        view.setVisibility(View.VISIBLE);
        activity.webContainer.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);


        if (WebViewActivity.isPageError(activity)) {
            showStatus("网络错误");
        } else if (WebViewActivity.isLoadFinished(activity)) {
            // The load-finished flag is cleared once it has been seen here.
            WebViewActivity.setLoadFinished(activity, false);
        }
    }


    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        showStatus("加载失败，点击重试！");
    }
}
