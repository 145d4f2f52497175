/*
 * Binds one entry of a day, used as the inner adapter in each AICardAdapter card: the entry name
 * as title, one line joining two strings with spaces, and a picture loaded with Glide from
 * info_headimg.
 */
package com.zaldevel.ard.circle.ui.ai;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import app.circle.util.ValueUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.network.model.AiCountModel;

public class AICardItemAdapter extends BaseQuickAdapter<AiCountModel.DayInfo, BaseViewHolder> {
    public AICardItemAdapter() {
        super(R.layout.ai_card_activity_item_item, null);
    }

    @Override
    public void convert(BaseViewHolder helper, AiCountModel.DayInfo dayInfo) {
        // Example: vtime_str "10:30" and total_view_count_str "5" give "10:30 5 ". Null parts
        // become empty strings, but the spaces remain.
        helper.setText(R.id.title_tv, ValueUtils.nullToEmpty(dayInfo.info_name))
                .setText(R.id.all_tv, ValueUtils.nullToEmpty(dayInfo.vtime_str)
                        + " " + ValueUtils.nullToEmpty(dayInfo.total_view_count_str) + " ");
        ImageView imageView = helper.getView(R.id.img_riv);
        Glide.with(getContext()).load(dayInfo.info_headimg).into(imageView);
    }
}
