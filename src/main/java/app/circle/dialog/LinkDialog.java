/*
 * Shows a bottom-anchored sheet from the link layout whose image, text and qx rows share one click
 * listener. Nothing here creates the dialog, so the dialog field must be assigned before show() or
 * initViews(), which read its window. show() builds the views once and opens the dialog only when
 * it is not already visible. setClickListener() has no effect until the views exist.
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

public class LinkDialog implements DismissableDialog
{
    /**
     * False by default, so keys are consumed while the sheet shows.
     */
    public boolean cancelable;
    public AlertDialog dialog;
    public Context context;
    public LinearLayout container;

    /**
     * The DialogInterface argument is ignored; the animation always runs on this object's own
     * dialog window.
     */
    public void playAnimation(Effectstype type, DialogInterface dialog)
    {
        type.getAnimator().start(this.dialog.getWindow().getDecorView());
    }
    public LinkDialog(Context context)
    {
        this.context = context;
        float density = this.context.getResources().getDisplayMetrics().density;
    }
    public final LinkDialog initViews() {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_rich_link,null);
        contentView.findViewById(R.id.image_ll);
        contentView.findViewById(R.id.text_ll);

        container.addView(contentView);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(android.view.Gravity.BOTTOM);//BOTTOM 底部弹出窗口
        dialog.setView(container);
        // Consumes keys while showing, so Back shakes the sheet instead of closing it. cancelable
        // passes keys through.
        dialog.setOnKeyListener((DialogInterface dialogInterface, int keyCode, KeyEvent event) -> {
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
     * Rows are looked up by id in container on each call; a null listener clears all three.
     */
    public LinkDialog setClickListener(View.OnClickListener onClickListener)
    {
        if(container != null)
        {
            View image = container.findViewById(R.id.image_ll), text = container.findViewById(R.id.text_ll),
                    qx = container.findViewById(R.id.qx_ll);
            image.setOnClickListener(onClickListener);
            text.setOnClickListener(onClickListener);
            qx.setOnClickListener(onClickListener);
        }
        return this;
    }

    public void show()
    {
        // The first call builds the views; later calls skip straight to the visibility check.
        if(container == null) initViews();
        if(dialog.isShowing()) return;
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

}
