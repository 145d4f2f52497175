/*
 * Drives the owning WebViewActivity's UI from page events. File chooser requests are handed to the
 * activity, load progress moves its progress bar, and the page title fills its title view.
 */
package app.webview;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.circle.util.ValueUtils;

import com.zaldevel.ard.circle.web.WebViewActivity;

public class CustomWebChromeClient extends WebChromeClient {
    public final WebViewActivity activity;

    public CustomWebChromeClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        WebViewActivity.setFilePathCallbacks(activity, filePathCallback);
        WebViewActivity.openChooser(activity);
        // Returning true tells WebView that the app handles the chooser, so the stored callback
        // must later be given a result.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
            // The share hint is only touched when the page has a share value and the hint view
            // exists; its visibility then follows activity.showHint.
            if (!ValueUtils.isNull(activity.share)) {
                if (null != activity.shareHintView) {
                    activity.shareHintView.setVisibility(activity.showHint ? View.VISIBLE : View.GONE);
                }
            }
        } else {
            // A new load after a finished one finds the bar hidden, so it is shown again before
            // the progress is set.
            if (activity.progressBar.getVisibility() == View.GONE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }


    @Override
    public void onReceivedTitle(WebView view, final String title) {
        super.onReceivedTitle(view, title);
        activity.titleView.setText(ValueUtils.nullToEmpty(title));
    }

}
