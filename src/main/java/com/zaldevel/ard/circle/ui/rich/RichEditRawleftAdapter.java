/*
 * Binds subcategory titles for the left list and highlights the row at selectedPosition with a
 * gray background and black text. Other rows get a transparent background and deep-gray text. The
 * owner sets selectedPosition and must rebind rows for a change to show.
 */
package com.zaldevel.ard.circle.ui.rich;

import android.widget.RelativeLayout;

import app.common.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.network.model.AuthImageCatModel;

public class RichEditRawleftAdapter extends BaseQuickAdapter<AuthImageCatModel.Cat, BaseViewHolder> {
    public int selectedPosition = 0;

    public RichEditRawleftAdapter() {
        super(R.layout.richedit_raw_activity_left_item, null);
    }

    @Override
    public void convert(BaseViewHolder helper, AuthImageCatModel.Cat item) {
        helper.setText(R.id.title_tv, item.title);

        RelativeLayout layout = helper.getView(R.id.layout_rl);
        // The layout position is compared, so the highlight follows list order.
        if (helper.getLayoutPosition() != selectedPosition) {
            layout.setBackgroundResource(R.color.transparent);
            helper.setTextColor(R.id.title_tv, AppUtils.getColor(this.getContext(), R.color.app_zt_deep_gray));
        } else {
            layout.setBackgroundResource(R.color.app_bg_gray2);
            helper.setTextColor(R.id.title_tv, AppUtils.getColor(this.getContext(), R.color.app_zt_black));
        }
    }
}
