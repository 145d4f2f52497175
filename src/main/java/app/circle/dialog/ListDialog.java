/*
 * Shows a bottom-anchored list of strings with an optional title row and a cancel row, using a
 * RecyclerView and a ListAdapter. effect() must be called first, because it creates the
 * AlertDialog that cancelable() and initView() use. show() then builds the views once. The adapter
 * and the title views exist only after that first build, so titles(), message() and the item
 * listener are set after show(). While cancelable is false, key events are swallowed with a shake.
 */
package app.circle.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.common.AppUtils;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fondesa.recyclerviewdivider.RecyclerViewDivider;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.widget.dialog.Effectstype;
import com.zaldevel.ard.circle.widget.dialog.ListAdapter;

public class ListDialog implements DismissableDialog {

    public Context context;
    public AlertDialog dialog;
    public LinearLayout container;
    public View titleLayout;
    public TextView titleView;
    public View titleLine;
    public View noTitleView;
    public RecyclerView recyclerView;
    public ListAdapter adapter;

    public boolean cancelable;

    public ListDialog(Context context) {
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
    }

    public ListDialog effect(Effectstype type) {
        // Every other method reads this dialog, so effect() is needed even when no animation is
        // wanted. A null type only skips the show listener.
        dialog = new AlertDialog.Builder(context).create();
        if (type != null)
            dialog.setOnShowListener(v -> playAnimation(type, v));
        return this;
    }

    public ListDialog cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // Sets both the flag read by the key listener and the AlertDialog's own flag, which also
        // governs cancelling by back key and by outside touch.
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * Call after show, which builds the adapter.
     */
    public ListDialog titles(List<String> titles) {
        adapter.setList(titles);
        return this;
    }

    /**
     * Call after show; shows the title row with this text in place of the plain top spacer.
     */
    public ListDialog message(String message) {
        titleView.setText(message);
        titleLayout.setVisibility(View.VISIBLE);
        titleLine.setVisibility(View.VISIBLE);
        noTitleView.setVisibility(View.GONE);
        return this;
    }

    // 独立出来的初始化
    public final ListDialog initView() {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);


        LayoutInflater inflater = LayoutInflater.from(context);
        final View mDialogLl = inflater.inflate(R.layout.dialog_list, null);
        titleLayout = mDialogLl.findViewById(R.id.title_ll);
        titleView = (TextView) mDialogLl.findViewById(R.id.title_tv);
        titleLine = mDialogLl.findViewById(R.id.title_v);
        noTitleView = mDialogLl.findViewById(R.id.notitle_v);
        recyclerView = (RecyclerView) mDialogLl.findViewById(R.id.list_rv);


        // Declares that the list's own size does not change with adapter contents, so item updates
        // don't force the RecyclerView to remeasure itself.
        recyclerView.setHasFixedSize(true);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        adapter = new ListAdapter();


        // Draws a 0.5 dp divider between rows in the app background gray, converted to pixels for
        // the current density.
        RecyclerViewDivider.with(context)
                .color(AppUtils.getColor(context, R.color.app_bg_gray))
                .size(AppUtils.dp2px(context, 0.5f))
                .build()
                .addTo(recyclerView);

        recyclerView.setAdapter(adapter);
        // The cancel row only dismisses the dialog and never reaches the item listener.
        mDialogLl.findViewById(R.id.cancel_ll).setOnClickListener(v -> dialog.dismiss());

        container.addView(mDialogLl);

        Window mWindow = dialog.getWindow();
        mWindow.setBackgroundDrawableResource(R.color.transparent);
        mWindow.setGravity(Gravity.BOTTOM);

        dialog.setView(container);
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
     * The DialogInterface argument is ignored, and the animation always runs on this dialog's own
     * decor view.
     */
    public void playAnimation(Effectstype type, DialogInterface dialog){
        type.getAnimator().start(this.dialog.getWindow().getDecorView());
    }

    // 设置点击监听
    public ListDialog setOnItemClickListener(OnItemClickListener onItemClickListener){
        // Returns without effect when the listener is null or when show() has not yet built the
        // adapter, so call it after show().
        if (onItemClickListener == null)return this;
        if (adapter == null)return this;
        adapter.setOnItemClickListener(onItemClickListener);
        return this;
    }

    public void show() {
        if (container == null) initView();
        // A show() call while the dialog is visible does nothing, and the views are built only on
        // the first call.
        if (dialog.isShowing()) return;
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }
}
