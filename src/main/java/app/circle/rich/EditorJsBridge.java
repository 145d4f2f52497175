/*
 * Exposes two methods to the editor page's JavaScript, registered by WebEditorController under the
 * name ard. Calls arrive off the main thread, so each one moves to the activity's UI thread. A
 * controller built for the preview activity has a null activity, so both calls return without
 * effect.
 */
package app.circle.rich;

import android.webkit.JavascriptInterface;

import app.circle.util.LogUtils;

import com.zaldevel.ard.circle.ui.rich.RichEditActivity;

public class EditorJsBridge {
    public WebEditorController controller;

    @JavascriptInterface
    public void showraw(boolean show) {
        LogUtils.printWithLevel("ard.showraw("+show+")",22);
        RichEditActivity activity = controller.activity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            activity.setToolVisibility(true, !show, false, show);
        });
    }

    @JavascriptInterface
    public void changimg() {
        LogUtils.printWithLevel("ard.changimg()",22);
        WebEditorController controller = this.controller;
        if (controller != null) {
            RichEditActivity activity = controller.activity;
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                // Confirming starts an image pick with argument 3 and then closes the dialog. The
                // other button only closes it.
                activity.showDialog("是否更换图片素材？", (dialog, whichButton) -> {
                    activity.pickImage(3);
                    dialog.dismiss();
                }, DismissClickListener.instance);
            });
        }
    }

    public EditorJsBridge(WebEditorController controller) {
        this.controller = controller;
    }
}
