/*
 * Shows a bottom-anchored share hint sheet whose copy row and companion view can be hidden
 * together. The dialog field must be assigned before show() or initViews(), because both read its
 * window. show() builds the views once and skips showing if the sheet is already visible.
 * setCopyVisible() only works after the views exist.
 */
package app.circle.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.widget.dialog.Effectstype;

public class ShareHintDialog implements DismissableDialog
{
    /**
     * False by default, so keys are consumed while the sheet shows.
     */
    public boolean cancelable;
    public AlertDialog dialog;
    public Context context;
    public LinearLayout container;
    /**
     * Both are null until initViews() runs.
     */
    public View copyLayout,copyView;
    /**
     * The DialogInterface argument is ignored; the animation always runs on this object's own
     * dialog window.
     */
    public void playAnimation(Effectstype type, DialogInterface dialog)
    {
        type.getAnimator().start(this.dialog.getWindow().getDecorView());
    }
    public ShareHintDialog(Context context)
    {
        this.context = context;
        float density = this.context.getResources().getDisplayMetrics().density;
    }

    public final ShareHintDialog initViews() {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share_hint,null);
        copyLayout = contentView.findViewById(R.id.copy_ll);
        copyView = contentView.findViewById(R.id.copy_v);
        container.addView(contentView);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(android.view.Gravity.BOTTOM);//BOTTOM 底部弹出窗口
        dialog.setView(container);
        // Consumes keys while showing, so Back shakes the sheet instead of closing it. cancelable
        // passes keys through.
        dialog.setOnKeyListener((DialogInterface dialogInterface, int keyCode, KeyEvent event) ->
        {
            if (cancelable || !dialog.isShowing()) 
            {
                return false;
            }
            Effectstype.Shake.getAnimator().start(dialog.getWindow().getDecorView());
            return true;
        });
        return this;
    }
    /**
     * Before initViews() the call is ignored and the choice is not remembered, so call it after
     * the views exist. GONE removes the row from the layout instead of leaving a blank gap.
     */
    public ShareHintDialog setCopyVisible(boolean visible)
    {
        if(copyLayout != null)
        {
            copyLayout.setVisibility(visible?View.VISIBLE:View.GONE);
            copyView.setVisibility(visible?View.VISIBLE:View.GONE);
        }
        return this;
    }

    public void show()
    {
        // The first call inflates the views; later calls reuse them.
        if(container == null) initViews();
        // Calling show() again while the sheet is visible does nothing.
        if(dialog.isShowing()) return;
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

}
