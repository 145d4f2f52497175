/*
 * Shows a centred text message dialog that zooms in when it opens and shakes on key presses while
 * it is not cancelable. Callers run create() to build the dialog, optionally setMessage() to build
 * the text view, and then show(). show() assembles the container only on its first call, so a
 * setMessage() after that builds a TextView that never gets added.
 */
package app.circle.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.circle.util.ValueUtils;

import com.zaldevel.ard.circle.widget.dialog.Effectstype;

public class MessageDialog2 implements DismissableDialog
{
    public boolean cancelable;
    public AlertDialog dialog;
    public Context context;
    /**
     * Pixels per dp, taken once in the constructor and used for every padding below.
     */
    public float density;
    public LinearLayout container;
    public TextView messageView;

    /**
     * Replaces any previous dialog. show() and dismiss() call methods on dialog, so this must run
     * first.
     */
    public MessageDialog2 create() {
        this.dialog = (new AlertDialog.Builder(this.context)).create();
        this.dialog.setOnShowListener(dialog -> {
            Effectstype.Zoom.getAnimator().start(this.dialog.getWindow().getDecorView());
        });
        return this;
    }

    public void show() {
        // The container is built once; later show() calls go straight to showing.
        if (this.container == null) {
            this.container = new LinearLayout(this.context);
            this.container.setOrientation(LinearLayout.VERTICAL);
            // Without setMessage() the dialog shows an empty container.
            if (this.messageView != null) {
                // 15 dp of side padding; at density 2.0 that is 30 px.
                int padding = (int) (15.0F * this.density);
                this.messageView.setPadding(padding, 0, padding, 0);
                this.container.addView(this.messageView);
            }

            // View spacing is 15 dp on the left, top and right and none at the bottom; at density
            // 3.0 that is 45 px each.
            this.dialog.setView(this.container, (int) (15.0F * this.density), (int) (15.0F * this.density), (int) (15.0F * this.density), 0);
            this.dialog.setOnKeyListener((DialogInterface dialog, int keyCode, KeyEvent event) -> {
                // Consumes keys while showing, so Back shakes the dialog rather than closing it.
                // cancelable lets keys through.
                if (!this.cancelable && this.dialog.isShowing()) {
                    Effectstype.Shake.getAnimator().start(this.dialog.getWindow().getDecorView());
                    return true;
                } else {
                    return false;
                }
            });
        }

        // Calling show() again while the dialog is visible does nothing.
        if (!this.dialog.isShowing()) {
            this.dialog.show();
        }

    }

    /**
     * Builds a new scrollable TextView at 14 sp in the given colour each time it is called,
     * replacing the previous messageView.
     */
    public MessageDialog2 setMessage(String message, int textColor) {
        this.messageView = new TextView(this.context);
        this.messageView.setMovementMethod(new ScrollingMovementMethod());
        this.messageView.setVerticalScrollBarEnabled(true);
        this.messageView.setTextSize(14.0F);
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);
        int nWindowHeight = outMetrics.heightPixels;
        // The multiplication runs before the integer division. For example, a display 2401 px tall
        // gives 4802 / 3 = 1600 px, and longer text scrolls inside that height.
        this.messageView.setMaxHeight(nWindowHeight * 2 / 3);
        this.messageView.setText(ValueUtils.nullToEmpty(message));
        this.messageView.setTextColor(textColor);
        return this;
    }

    public MessageDialog2(Context context) {
        this.context = context;
        this.density = this.context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }
}
