/*
 * Shows a bottom-anchored confirmation panel built from the dialog_delete layout, which slides in
 * from the bottom when shown. build() must run first, because it creates the AlertDialog, and
 * initView() then reads that dialog's window and sets its view. Callers then attach one click
 * listener for the delete and close rows and call show(), and they close it through dismiss().
 * While cancelable is false, key events are consumed and the window shakes instead.
 */
package app.circle.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.widget.dialog.Effectstype;

public class DeleteDialog implements DismissableDialog {
    public Context context;
    public AlertDialog dialog;
    public LinearLayout container;
    public boolean cancelable;

    public DeleteDialog(Context context) {
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
    }

    public DeleteDialog build() {
        dialog = new AlertDialog.Builder(context).create();
        // The animation is tied to the show event, so it plays on every show and not only the
        // first.
        dialog.setOnShowListener(v -> Effectstype.SlideBottom.getAnimator().start(dialog.getWindow().getDecorView()));
        if (container == null) initView();

        return this;
    }

    // 独立出来的初始化
    public final DeleteDialog initView() {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);


        LayoutInflater inflater = LayoutInflater.from(context);
        final View mDialogLl = inflater.inflate(R.layout.dialog_delete, null);

        container.addView(mDialogLl);

        Window mWindow = dialog.getWindow();
        mWindow.setBackgroundDrawableResource(R.color.transparent);
        mWindow.setGravity(Gravity.BOTTOM);

        dialog.setView(container);
        // Runs for each key event, down and up alike, so one press can start the shake twice.
        // Returning true keeps the back key from closing the dialog.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (!cancelable && dialog.isShowing()) {
                Effectstype.Shake.getAnimator().start(dialog.getWindow().getDecorView());
                return true;
            }
            return false;
        });
        return this;
    }

    /**
     * Both rows get the same listener, so it must tell them apart by view id. Nothing happens if
     * initView() has not run, and a tap does not dismiss the dialog by itself.
     */
    public DeleteDialog setClickListener(View.OnClickListener onClickListener){
        if (container != null){
            container.findViewById(R.id.delete_ll).setOnClickListener(onClickListener);
            container.findViewById(R.id.close_ll).setOnClickListener(onClickListener);
        }
        return this;
    }

    public void show() {
        if (container == null) initView();
        if (dialog.isShowing()) return;
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }
}
