/*
 * Closes its dialog whichever button is pressed. It holds no state, so the one shared instance can
 * serve any number of dialogs.
 */
package app.circle.rich;

import android.content.DialogInterface;

// 单例：点击后关闭对话框
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final static DismissClickListener instance = new DismissClickListener();

    private DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
