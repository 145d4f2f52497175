/*
 * Builds a simple dialog around an optional scrolling message and at most one extra widget, which
 * is an image, a progress bar or an edit text. Call build() before setCancelable() or show(),
 * since both use the AlertDialog it creates. setMessage() and addProgress() must run before the
 * first show() for their views to be added, because the container is assembled only once. The
 * dialog zooms in on each show and shakes on key presses while it is not cancelable.
 */
package app.circle.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.circle.util.ValueUtils;

import com.zaldevel.ard.circle.widget.dialog.Effectstype;

public class MessageDialog {
    public Context context;
    public AlertDialog dialog;
    public LinearLayout container;
    public ImageView imageView;
    public TextView messageView;
    public ProgressBar progressBar;
    public EditText editText;
    /**
     * Screen density, used to turn the dp sizes below into pixels. At density 2.0, 15 dp becomes
     * 30 px.
     */
    public float density;
    public boolean cancelable;

    public MessageDialog(Context context) {
        this.context = context;
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        density = dm.density;
    }

    /**
     * The title view is made once and reused, so a call after the first show also changes the
     * text of the dialog already built.
     */
    public MessageDialog setMessage(String message, int color) {
        if (messageView == null) messageView = new TextView(context);
        messageView.setMovementMethod(new ScrollingMovementMethod());
        messageView.setVerticalScrollBarEnabled(true);
        messageView.setTextSize(14);
        // Caps the message at 250 dp, which is 500 px at density 2.0. Longer text scrolls inside
        // the view.
        int titleH = (int) (250 * density);
        messageView.setMaxHeight(titleH);
        messageView.setText(ValueUtils.nullToEmpty(message));
        messageView.setTextColor(color);
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        dialog.setCancelable(cancelable);
        return this;
    }


    public MessageDialog build() {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setOnShowListener(v -> Effectstype.Zoom.getAnimator().start(dialog.getWindow().getDecorView()));
        return this;
    }

    public MessageDialog addProgress() {
        // A horizontal determinate bar with a range of 0 to 100.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setHorizontalScrollBarEnabled(true);
        progressBar.setMax(100);
        return this;
    }

    public void show() {
        // The container and the key listener are built only on the first show, so views created or
        // assigned later are never added.
        if (container == null) {
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.VERTICAL);
            if (messageView != null) {
                // The message gets 15 dp of bottom padding only when an image or a progress bar
                // follows it. An edit text sits directly below it without that padding.
                if (imageView != null || progressBar != null) {
                    messageView.setPadding((int) (15 * density), 0, (int) (15 * density), (int) (15 * density));
                } else {
                    messageView.setPadding((int) (15 * density), 0, (int) (15 * density), 0);
                }
                container.addView(messageView);
            }
            // Only the first non-null view of image, progress bar and edit text is added, and the
            // rest are ignored.
            if (imageView != null) {
                container.addView(imageView);
            } else if (progressBar != null) {
                container.addView(progressBar);
            } else if (editText != null) {
                container.addView(editText);
            }
            // The container is inset 15 dp on the left, top and right, and 0 at the bottom.
            dialog.setView(container, (int) (15 * density), (int) (15 * density), (int) (15 * density), 0);
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (!cancelable && dialog.isShowing()) {
                    Effectstype.Shake.getAnimator().start(dialog.getWindow().getDecorView());
                    return true;
                }
                return false;
            });
        }
        if (dialog.isShowing()) return;
        dialog.show();
    }

}
