/*
 * Adapter that fills each row of the dialog_list_item layout with one string from its list,
 * setting it on the text_tv view after passing it through ValueUtils.nullToEmpty; it is
 * constructed with no initial data.
 */
package com.zaldevel.ard.circle.widget.dialog;

import app.circle.util.ValueUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldevel.ard.circle.R;

/**
 * <字符串列表适配器>
 *
 */

public class ListAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public ListAdapter() {
        super(R.layout.dialog_list_item, null);
    }

    @Override
    public void convert(BaseViewHolder helper , String item) {
        helper.setText(R.id.text_tv , ValueUtils.nullToEmpty(item));
    }
}
