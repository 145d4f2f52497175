/*
 * A list adapter for the VIP plans that binds each plan's title and three price texts, and gives
 * the plan at selectedPosition the pink background while every other plan gets the gray one.
 */
package com.zaldevel.ard.circle.ui.rich;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.network.model.VipModel;

/**
 * The VIP plans: title and prices of each, the plan at selectedPosition set apart.
 */
public class VipAdapter extends BaseQuickAdapter<VipModel.Config, BaseViewHolder> {
    /**
     * convert reads this when a row is bound, so after changing it the rows must be rebound for
     * the backgrounds to change.
     */
    public int selectedPosition;

    public VipAdapter() {
        super(R.layout.vip_activity_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, VipModel.Config item) {
        holder.setText(R.id.title_tv, item.getTitle())
                .setText(R.id.current_money_tv, item.getCurrent_money())
                .setText(R.id.money_tv, item.getMoney())
                .setText(R.id.d_money_tv, item.getD_money_str());
        // Compares the item's index in the adapter's data with selectedPosition to pick the pink
        // or gray background.
        holder.itemView.setBackgroundResource(getItemPosition(item) == selectedPosition
                ? R.drawable.vip_rmb_pink : R.drawable.vip_rmb_gray);
    }
}
