/*
 * Shows a full-width bottom sheet with a RecyclerView list backed by VipAdapter, the wx and zfb
 * rows and a status text. The dialog field must be assigned before show() or initViews(), which
 * set the dialog's window, content and key handling. show() builds the views once and opens the
 * dialog only when it is hidden. setOnItemClickListener() reaches the list only after initViews()
 * has created the adapter.
 */
package app.circle.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.ui.rich.VipAdapter;
import com.zaldevel.ard.circle.widget.dialog.Effectstype;

public class VipConfirmDialog implements DismissableDialog
{
    /**
     * False by default, so keys are consumed while the sheet shows.
     */
    public boolean cancelable;
    public AlertDialog dialog;
    public Context context;
    public LinearLayout container;
    public View contentView;
    public RecyclerView listView;
    public LinearLayout wxLayout, zfbLayout;
    public TextView statusView;
    /**
     * A new adapter is created on each initViews() call and is null before the first one.
     */
    public VipAdapter adapter;
    /**
     * The DialogInterface argument is ignored; the animation always runs on this object's own
     * dialog window.
     */
    public void playAnimation(Effectstype type, DialogInterface dialog)
    {
        type.getAnimator().start(this.dialog.getWindow().getDecorView());
    }
    public VipConfirmDialog(Context context)
    {
        this.context = context;
        float density = this.context.getResources().getDisplayMetrics().density;
    }
    /**
     * Inflates the layout, sets up the list with its adapter and docks the window at the bottom
     * across the full screen width.
     */
    public final VipConfirmDialog initViews()
    {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_vip_confirm,null);
        wxLayout = contentView.findViewById(R.id.wx_ll);
        zfbLayout = contentView.findViewById(R.id.zfb_ll);
        statusView = contentView.findViewById(R.id.zt_tv);
        // The close button reads the dialog field at click time, so it closes whichever dialog is
        // current then.
        contentView.findViewById(R.id.close_iv).setOnClickListener(v -> dialog.dismiss());

        listView = contentView.findViewById(R.id.list_rv);
        // Fixed size lets RecyclerView skip measuring itself again when the adapter's items
        // change.
        listView.setHasFixedSize(true);
        listView.setItemAnimator(new DefaultItemAnimator());
        adapter = new VipAdapter();
        listView.setAdapter(adapter);

        container.addView(contentView);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setGravity(android.view.Gravity.BOTTOM);//BOTTOM 底部弹出窗口
        int DialogWidth = AppUtils.getScreenWidth(context); //设置宽度是屏幕的宽度
        window.getDecorView().setPadding(window.getDecorView().getPaddingLeft(), window.getDecorView().getPaddingTop(),
                window.getDecorView().getPaddingRight(), window.getDecorView().getPaddingBottom());
        // The width is the full screen width in pixels and the height wraps the content, so the
        // sheet spans edge to edge.
        window.setLayout(DialogWidth, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setView(container);
        // Keys are consumed while showing, so Back shakes the sheet instead of closing it.
        // cancelable lets them through.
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
     * A null listener, or a call made before initViews() has created the adapter, changes nothing
     * and still returns this for chaining.
     */
    public VipConfirmDialog setOnItemClickListener(OnItemClickListener clickListener)
    {
        if(clickListener == null) return this;

        BaseQuickAdapter adapter = this.adapter;
        if(adapter == null) return this;

        adapter.setOnItemClickListener(clickListener);
        return this;
    }

    public void show()
    {
        // The first call builds the views and adapter; later calls reuse them.
        if(container == null) initViews();
        if(dialog.isShowing()) return;
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

}
