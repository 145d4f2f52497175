/*
 * Default Chrome client that also logs when the reported load progress reaches 100. The controller
 * passed to the constructor is not kept.
 */
package app.circle.rich;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.circle.util.LogUtils;

public class EditorChromeClient extends WebChromeClient {
    public EditorChromeClient(WebEditorController controller) {
    }

    /**
     * 进度变化
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {//当网页加载完成
            LogUtils.debug("newProgress == 100");
        }
        super.onProgressChanged(view, newProgress);
    }


}
