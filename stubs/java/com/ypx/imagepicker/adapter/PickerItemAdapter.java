// Stand-in for YImagePicker's grid adapter (com.ypx.imagepicker.adapter), only as the type a
// presenter's interceptItemClick receives; this picker shows no grid of its own.
package com.ypx.imagepicker.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PickerItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
