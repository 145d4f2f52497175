/*
 * Binds one card per day: its time and count texts, a VIP button shown for a single status value,
 * and a nested list of that day's entries. Each card's inner RecyclerView gets its
 * AICardItemAdapter and a 1dp divider only on the first bind. Recycled cards reuse the adapter
 * already attached, so dividers do not stack up across rebinds.
 */
package com.zaldevel.ard.circle.ui.ai;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;
import app.circle.util.ValueUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fondesa.recyclerviewdivider.RecyclerViewDivider;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.network.model.AiCountModel;

import java.util.ArrayList;
import java.util.Arrays;

public class AICardAdapter extends BaseQuickAdapter<AiCountModel.Day, BaseViewHolder> {
    /**
     * Callers set this before binding. Cards that are already bound keep their visibility until
     * they are bound again.
     */
    public String vipStatus = "";

    public AICardAdapter() {
        super(R.layout.ai_card_activity_item, null);
        // Registers up_vip_ll so its taps reach the activity's child click listener.
        addChildClickViewIds(R.id.up_vip_ll);
    }

    @Override
    public void convert(BaseViewHolder helper, AiCountModel.Day item) {
        helper.setText(R.id.time_tv, ValueUtils.nullToEmpty(item.time_str))
                .setText(R.id.all_tv, ValueUtils.nullToEmpty(item.count));

        // up_vip_ll is visible only when vipStatus equals "1"; the default "" hides it.
        helper.setGone(R.id.up_vip_ll, !ValueUtils.equalsNullSafe(vipStatus, "1"));

        RecyclerView listView = helper.getView(R.id.list_rv);


        AICardItemAdapter adapterIn;
        if (listView.getAdapter() == null) {
            listView.setItemAnimator(new DefaultItemAnimator());
            adapterIn = new AICardItemAdapter();

            listView.setNestedScrollingEnabled(false);
            RecyclerViewDivider.Builder builder = RecyclerViewDivider.with(getContext());
            builder.color(AppUtils.getColor(getContext(), R.color.app_bg_gray));
            builder.size(AppUtils.dp2px(getContext(), 1.0F));
            builder.build().addTo(listView);
            listView.setAdapter(adapterIn);
        } else {
            adapterIn = (AICardItemAdapter) listView.getAdapter();
        }

        // getList must not return null, because Arrays.asList of a null array throws. The copy
        // gives the inner adapter its own resizable list.
        AiCountModel.DayInfo[] dayInfos = item.getList();
        adapterIn.setNewData(new ArrayList<>(Arrays.asList(dayInfos)));
    }
}
