/*
 * Logs the pixel heights of a LoginDialog's four spacer views at log level 21. The dialog's
 * initView() must have run first, or the line fields are null.
 */
package app.circle.dialog;

import app.circle.util.LogUtils;

public class LayoutLogRunnable implements Runnable {

    public final LoginDialog dialog;

    public LayoutLogRunnable(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        LogUtils.printWithLevel("line1-->" + dialog.line1.getHeight(), 21);
        LogUtils.printWithLevel("line2-->" + dialog.line2.getHeight(), 21);
        LogUtils.printWithLevel("line3-->" + dialog.line3.getHeight(), 21);
        LogUtils.printWithLevel("line4-->" + dialog.line4.getHeight(), 21);
    }
}
