/*
 * Binds each AirwModel.Airw record to one list row for BaseQuickAdapter. It fills the time,
 * status, title and description texts, styles an optional label tag, shows either the modify or
 * the refuse action depending on the status, and loads the share picture with Glide. The delete,
 * modify and refuse views are registered as child-click targets, so the hosting screen's
 * child-click listener receives their taps.
 */
package com.zaldevel.ard.circle.ui.rich;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.circle.util.ValueUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.network.model.AirwModel;

public class RichListAdapter extends BaseQuickAdapter<AirwModel.Airw, BaseViewHolder> {
    public RichListAdapter() {
        super(R.layout.richlist_activity_item, null);
        addChildClickViewIds( R.id.delete_tv, R.id.modify_tv, R.id.refuse_tv);
    }

    @Override
    public void convert(BaseViewHolder holder, AirwModel.Airw item) {
        // A missing status colour falls back to grey #c6c6c6. A non-empty string that is not a
        // valid colour makes Color.parseColor throw IllegalArgumentException.
        holder.setText(R.id.time_tv, item.getCreate_time_str())
                .setText(R.id.status_tv, item.getStatus_str())
                .setTextColor(R.id.status_tv,  Color.parseColor(ValueUtils.isEmptyString(item.getStatus_color())?"#c6c6c6":item.getStatus_color()))
                .setText(R.id.title_tv, item.getTitle())
                .setText(R.id.description_tv, item.getDesc());


        TextView tagTv = holder.getView(R.id.tag_tv);

        // The tag is styled only when the isAnyEmpty check fails for the label text, background
        // colour and text colour. Otherwise it is set to GONE, so a recycled row never keeps an
        // earlier item's tag.
        if (!ValueUtils.isAnyEmpty(item.label_str, item.label_bg_color, item.label_color)) {
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setText(item.label_str);
            tagTv.setTextColor(Color.parseColor(item.label_color));
            // A new drawable is built on each bind so that every row's tag has its own background
            // colour.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);//形状  矩形
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);//渐变类型  线性
            gradientDrawable.setCornerRadius(5);//圆角角度半径
            gradientDrawable.setColor(Color.parseColor(item.label_bg_color)); //背景颜色
            tagTv.setBackground(gradientDrawable);

        } else {
            tagTv.setVisibility(View.GONE);
        }

        // Exactly one of the two actions stays visible. Status "0" hides modify and shows refuse,
        // and any other status shows modify and hides refuse.
        holder.setGone(R.id.modify_tv, ValueUtils.equalsNullSafe(item.status, "0"))
                .setGone(R.id.refuse_tv, !ValueUtils.equalsNullSafe(item.status, "0"));

        ImageView imgIv = holder.getView(R.id.img_iv);
        // Glide loads the share picture into the row's image view, using the adapter's context.
        Glide.with(getContext()).load(item.getShare_pic()).into(imgIv);
    }
}
