/*
 * Binds each list item to a row showing its title and description, and loads its share image into
 * the row with Glide. Implementing LoadMoreModule is what lets the activity call getLoadMoreModule
 * to page the list.
 */
package com.zaldevel.ard.circle.ui.rich;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.network.model.AirwModel;

public class RichChangeAdapter extends BaseQuickAdapter<AirwModel.Airw, BaseViewHolder> implements LoadMoreModule {
    public RichChangeAdapter() {
        // Starts with no data; rows arrive through setNewData or addData.
        super(R.layout.richchange_activity_item, null);
    }

    @Override
    public void convert(BaseViewHolder helper, AirwModel.Airw item) {
        helper.setText(R.id.title_tv, item.getTitle())
                .setText(R.id.description_tv, item.getDesc());
        ImageView imgIv = (ImageView) helper.getView(R.id.img_iv);
        String url = item.getShare_pic();
        Glide.with(getContext()).load(url).into(imgIv);
    }
}
