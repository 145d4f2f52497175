/*
 * Lays out each icon cell at one eighth of the screen width, shows its drawable resource and tints
 * it when a color string is given.
 */
package com.zaldevel.ard.circle.ui.rich;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.common.AppUtils;
import app.circle.util.ValueUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.network.model.RichEditModel2;

public class RichEditAdapter extends BaseQuickAdapter<RichEditModel2, BaseViewHolder> {
    public RichEditAdapter() {
        super(R.layout.richedit_activity_item, null);
    }

    @Override
    public void convert(BaseViewHolder helper, RichEditModel2 item) {
        ImageView iconIv = (ImageView) helper.getView(R.id.icon_iv);
        RelativeLayout layoutRl = (RelativeLayout) helper.getView(R.id.layout_rl);
        ViewGroup.LayoutParams params = layoutRl.getLayoutParams();
        // Recomputed on every bind; on a 1080px-wide screen each cell is 135px wide.
        params.width = AppUtils.getScreenWidth(getContext()) / 8;
        layoutRl.setLayoutParams(params);

        iconIv.setImageResource(item.resid);
        // Rows are recycled, so an earlier tint is cleared first; otherwise an item without a
        // color would keep the previous item's tint.
        iconIv.clearColorFilter();
        if (!ValueUtils.isEmptyString(item.color)) {
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
            iconIv.setColorFilter(Color.parseColor(item.color));
        }
    }
}
