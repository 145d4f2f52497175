/*
 * Builds a bottom-anchored, screen-wide menu sheet and wires its action views to one shared click
 * handler. create() makes the AlertDialog, hooks a slide-up animation to its show event and
 * inflates the content through initViews(). setClickListener() then hands one listener to the
 * copy, follow, check and spjc views, so it needs the views to exist. show() and dismiss() act on
 * the same dialog field, and the key listener set in initViews() holds the sheet open unless
 * cancelable is true.
 */
package app.circle.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.common.AppUtils;

import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.widget.dialog.Effectstype;

/**
 * Bottom sheet menu with copy, follow, check and spjc actions. Call create() before initViews or
 * show(), because both read the dialog field.
 */
public class BottomMenuDialog implements DismissableDialog
{
    /**
     * Defaults to false, so the sheet consumes keys while showing. The key listener reads it on
     * every key event, so changing it after initViews() still takes effect.
     */
    public boolean cancelable;
    public AlertDialog dialog;
    public Context context;
    public LinearLayout container;
    public View spjcView;
    /**
     * Filled by initViews(); null until it has run.
     */
    public TextView nameView,copyView,followView, checkView;
    public ImageView copyIcon,followIcon,checkIcon;
    public View.OnClickListener clickListener;
    public BottomMenuDialog(Context context)
    {
        this.context = context;
        float density = this.context.getResources().getDisplayMetrics().density;
    }


    /**
     * Each call builds a new AlertDialog and replaces the old one. Views are inflated only on the
     * first call, because container stays non-null after that.
     */
    public BottomMenuDialog create()
    {
        dialog = new AlertDialog.Builder(context).create();
        // Starting the animation on the show event means the decor view is already attached when
        // SlideBottom runs.
        dialog.setOnShowListener(dialogInterface -> Effectstype.SlideBottom.getAnimator().start(dialog.getWindow().getDecorView()));
        if(container == null) initViews();
        return this;
    }

    /**
     * Inflates the layout into a vertical container, keeps references to the action views and
     * docks the window at the bottom. It reads dialog, so create() or an assignment of dialog must
     * come first.
     */
    public final BottomMenuDialog initViews() {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pulic,null);
        nameView = contentView.findViewById(R.id.name_tv);
        copyView = contentView.findViewById(R.id.fz_tv);
        followView = contentView.findViewById(R.id.gz_tv);
        checkView = contentView.findViewById(R.id.js_tv);
        copyIcon = contentView.findViewById(R.id.fz_iv);
        followIcon = contentView.findViewById(R.id.gz_iv);
        checkIcon = contentView.findViewById(R.id.js_iv);
        spjcView = contentView.findViewById(R.id.spjc_ll);
        View closeView = contentView.findViewById(R.id.close_iv);
        // The lambda reads the dialog field at click time, so it closes whichever dialog is
        // current then.
        closeView.setOnClickListener(v -> dialog.dismiss());
        container.addView(contentView);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(android.view.Gravity.BOTTOM);//BOTTOM 底部弹出窗口
        int DialogWidth = AppUtils.getScreenWidth(context); //设置宽度是屏幕的宽度
        window.getDecorView().setPadding(window.getDecorView().getPaddingLeft(), window.getDecorView().getPaddingTop(),
                window.getDecorView().getPaddingRight(), window.getDecorView().getPaddingBottom());
        // The width is the full screen width in pixels and the height wraps the content, so the
        // sheet spans edge to edge at the bottom.
        window.setLayout(DialogWidth, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setView(container);
        // Returning true consumes the key, so Back cannot close the sheet and triggers Shake
        // instead. Setting cancelable lets keys through to default handling.
        dialog.setOnKeyListener((DialogInterface dialogInterface, int keyCode, KeyEvent event) -> {
            if(cancelable || !dialog.isShowing())
            {
                return false;
            }
            Effectstype.Shake.getAnimator().start(dialog.getWindow().getDecorView());
            return true;
        });
        return this;
    }
    /**
     * A null listener leaves whatever listeners the views already have; a non-null one replaces
     * them on all four views. This method uses the cached views, so initViews() must have run.
     */
    public BottomMenuDialog setClickListener(@Nullable View.OnClickListener clickListener)
    {
        this.clickListener = clickListener;
        if(this.clickListener != null)
        {
            copyView.setOnClickListener(this.clickListener);
            followView.setOnClickListener(this.clickListener);
            checkView.setOnClickListener(this.clickListener);
            spjcView.setOnClickListener(this.clickListener);
        }
        return this;
    }

    public void show()
    {
        // This covers callers that skip create(); dialog must still be non-null, because
        // initViews() reads its window.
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
