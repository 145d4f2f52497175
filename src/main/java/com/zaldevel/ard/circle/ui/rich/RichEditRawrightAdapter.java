/*
 * Binds image items for the right list. A VIP badge shows only when vip_status is "1", and each
 * image is sized before Glide loads it at that size. Implementing LoadMoreModule gives the adapter
 * the load-more module that the activity configures.
 */
package com.zaldevel.ard.circle.ui.rich;

import android.widget.ImageView;
import android.widget.LinearLayout;

import app.common.AppUtils;
import app.circle.util.ValueUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.network.model.AuthImageListModel;

public class RichEditRawrightAdapter extends BaseQuickAdapter<AuthImageListModel.ImageInfo, BaseViewHolder> implements LoadMoreModule {
    public int maxWidth;
    public int widthFactor = 2;

    public RichEditRawrightAdapter() {
        super(R.layout.richedit_raw_activity_right_item, null);
    }

    @Override
    public void convert(BaseViewHolder helper, AuthImageListModel.ImageInfo item) {
        helper.setGone(R.id.vip_iv, !ValueUtils.equalsNullSafe(item.vip_status,"1"));

        // maxWidth is computed once, on the first bind, as screen width minus 140 dp, then reused.
        if (maxWidth == 0) {
            this.maxWidth = AppUtils.getScreenWidth(this.getContext()) - AppUtils.dp2px(this.getContext(), 140.0f);
        }

        ImageView imageView = helper.getView(R.id.img_iv);
        // Doubles the source width, caps it at maxWidth and keeps the aspect ratio; item.width
        // must be nonzero as the divisor. With maxWidth 660, a 300x200 item becomes 600x400, and a
        // 400x300 item becomes 660x495.
        int w = item.width * widthFactor;
        w = Math.min(w, maxWidth);
        int h = w * item.height / item.width;

        LinearLayout.LayoutParams viewSP = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        viewSP.width = w;
        viewSP.height = h;
        imageView.setLayoutParams(viewSP);

        Glide.with(this.getContext())
                .load(item.getImg())
                .override(w, h)
                .into(imageView);
    }
}
