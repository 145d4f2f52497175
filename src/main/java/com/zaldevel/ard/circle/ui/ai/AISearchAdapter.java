package com.zaldevel.ard.circle.ui.ai;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.network.model.AizzModel;

/**
 * AI search results: one row per card or article with its cover, title and description. Pages are
 * loaded through the load-more module.
 */
public class AISearchAdapter extends BaseQuickAdapter<AizzModel.Ai, BaseViewHolder> implements LoadMoreModule {
    public AISearchAdapter() {
        super(R.layout.ai_search_activity_item, null);
    }

    @Override
    public void convert(BaseViewHolder helper, AizzModel.Ai item) {
        helper.setText(R.id.title_tv, item.title)
                .setText(R.id.description_tv, item.desc);
        ImageView imgIv = helper.getView(R.id.img_iv);
        Glide.with(getContext()).load(item.share_pic).into(imgIv);
    }
}
