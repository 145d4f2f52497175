/*
 * Binds parent-category titles for the top row, using an empty title when none is set. The row at
 * selectedPosition shows the tag_v marker and black text; other rows hide it and use deep-gray
 * text.
 */
package com.zaldevel.ard.circle.ui.rich;

import app.common.AppUtils;
import app.circle.util.ValueUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.network.model.AuthImageCatModel;

public class RichEditRawtopAdapter extends BaseQuickAdapter<AuthImageCatModel.FCat, BaseViewHolder> {
    public int selectedPosition = 0;

    public RichEditRawtopAdapter() {
        super(R.layout.richedit_raw_activity_top_item, null);
    }

    @Override
    public void convert(BaseViewHolder helper, AuthImageCatModel.FCat item) {
        helper.setText(R.id.title_tv, ValueUtils.nullToEmpty(item.title));

        // The caller must rebind rows after changing selectedPosition for the marker to move.
        if (helper.getLayoutPosition() != selectedPosition) {
            helper.setGone(R.id.tag_v, true);
            helper.setTextColor(R.id.title_tv, AppUtils.getColor(this.getContext(), R.color.app_zt_deep_gray));
        } else {
            helper.setGone(R.id.tag_v, false);
            helper.setTextColor(R.id.title_tv, AppUtils.getColor(this.getContext(), R.color.app_zt_black));
        }
    }
}
