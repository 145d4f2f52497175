/*
 * Binds RichEditModleModel.Modle items into richedit_modle_activity_item rows for the template
 * list, with load-more support from LoadMoreModule. In convert, each row is sized to a square one
 * third of the screen width less 40dp, then shows the item's title and loads its img with Glide.
 */
package com.zaldevel.ard.circle.ui.rich;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.common.AppUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.network.model.RichEditModleModel;

public class RichEditModleAdapter extends BaseQuickAdapter<RichEditModleModel.Modle, BaseViewHolder> implements LoadMoreModule {

    public RichEditModleAdapter() {
        super(R.layout.richedit_modle_activity_item, null);
    }

    @Override
    public void convert(BaseViewHolder holder, RichEditModleModel.Modle item) {

        float width = AppUtils.getScreenWidth(getContext()) - AppUtils.dp2px(getContext(), 40);

        // For example, a 1080px screen at density 3 gives (1080 - 120) / 3 = 320px squares.
        float single_width = width / 3f;

        RelativeLayout rl = (RelativeLayout) holder.getView(R.id.layout_rl);

        ViewGroup.LayoutParams ll_lp = rl.getLayoutParams();
        ll_lp.width = ll_lp.height = (int) single_width;
        rl.setLayoutParams(ll_lp);

        holder.setText(R.id.title_tv, item.title);

        ImageView imageView = holder.getView(R.id.img_riv);
        Glide.with(getContext()).load(item.img).into(imageView);
    }
}
