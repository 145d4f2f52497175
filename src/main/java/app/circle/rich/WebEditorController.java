/*
 * Wires a WebView to a bundled rich-text editor page. It installs the page clients and settings,
 * binds EditorJsBridge under the name ard, loads the asset page, and later pushes content into the
 * page through javascript: URLs. The editing activity loads editor.html and is kept for bridge
 * callbacks. The preview activity loads editor2.html and leaves that reference null.
 */
package app.circle.rich;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldevel.ard.circle.ui.rich.RichEditActivity;
import com.zaldevel.ard.circle.ui.rich.RichEditModlePreviewActivity;

public class WebEditorController implements EditorContract {

    public WebView webView;
    public RichEditActivity activity;

    /**
     * Field initializers run before the constructor body, so the bridge and the client receive
     * this before webView and activity are assigned. They must read those fields only when they
     * are called later.
     */
    public EditorJsBridge jsBridge = new EditorJsBridge(this);
    public WebViewClient webViewClient = new EditorWebViewClient(this);

    public WebEditorController(RichEditActivity activity, WebView webView) {
        this.webView = webView;
        this.activity = activity;
        initWebView("file:///android_asset/editor.html");
    }

    public WebEditorController(RichEditModlePreviewActivity activity, WebView webView) {
        this.webView = webView;

        initWebView("file:///android_asset/editor2.html");
    }

    // 配置 WebView 并加载页面
    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView(String url) {
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new EditorChromeClient(this));
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setAllowFileAccess(true);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(true);
        settings.setSaveFormData(true);

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);

        settings.setGeolocationEnabled(true);

        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //Cookie设置

        CookieSyncManager.createInstance(webView.getContext());
        CookieSyncManager.getInstance().sync();

        webView.setScrollContainer(false);
        // 供js调用安卓方法

        webView.addJavascriptInterface(jsBridge, "ard");

        webView.loadUrl(url);
    }

    /**
     * The text goes between single quotes inside a javascript: URL, so it is escaped for that
     * context here.
     */
    public void insertHtml(String html) {
        // Runs insertContentHTML in whatever page is loaded at that moment, so a call made before
        // the editor page finishes loading may find no such function.
        String url = "javascript:insertContentHTML('" + RichEditActivity.escapeJs(html) + "');";
        webView.loadUrl(url);
    }

    /**
     * The text goes between single quotes as it is, so it must hold no quote or line break.
     */
    public void setFontSize(String size) {
        String url = "javascript:setFontSize('" + size + "');";
        webView.loadUrl(url);
    }


}
