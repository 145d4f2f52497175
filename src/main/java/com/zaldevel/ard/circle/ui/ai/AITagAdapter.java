/*
 * Binds each category item to a header cell, showing its title (null as empty text) and loading
 * its image with Glide.
 */
package com.zaldevel.ard.circle.ui.ai;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import app.circle.util.ValueUtils;
import app.common.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.network.model.AizzModel;

public class AITagAdapter extends BaseQuickAdapter<AizzModel.Cat, BaseViewHolder> {

    public AITagAdapter() {
        super(R.layout.ai_fragment_header_item, null);
    }

    @Override
    public void convert(BaseViewHolder helper, AizzModel.Cat item) {
        LinearLayout baseLayout = helper.getView(R.id.ai_fragment_header_item);
        ViewGroup.LayoutParams baseLp = baseLayout.getLayoutParams();
        // Sets each cell to a quarter of the screen width, so four cells fill a row; on a
        // 1080-pixel-wide screen each cell is 270 pixels.
        baseLp.width = AppUtils.getScreenWidth(getContext()) / 4;
        baseLayout.setLayoutParams(baseLp);

        helper.setText(R.id.title_tv, ValueUtils.nullToEmpty(item.title));
        ImageView v = helper.getView(R.id.img_iv);
        Glide.with(getContext()).load(item.getImg()).into(v);
    }
}
