/*
 * Supplies WeChat-styled views to the ypx image picker. The picker calls these factory methods to
 * build each grid item, folder entry and single-crop control bar, and every call returns a new
 * view.
 */
package app.wechat.picker;

import android.content.Context;
import android.graphics.Color;

import com.ypx.imagepicker.views.PickerUiProvider;
import com.ypx.imagepicker.views.base.PickerFolderItemView;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.base.SingleCropControllerView;
import com.ypx.imagepicker.views.wx.WXFolderItemView;
import com.ypx.imagepicker.views.wx.WXItemView;
import com.ypx.imagepicker.views.wx.WXSingleCropControllerView;
import com.zaldevel.ard.circle.R;
import com.zaldevel.ard.circle.utils.imagepicker.WeChatPresenter;

public class WeChatPickerProvider extends PickerUiProvider {

    public WeChatPickerProvider(WeChatPresenter presenter) {
    }


    @Override
    public PickerItemView createItemView(Context context) {
        WXItemView wxItemView = new WXItemView(context);
        // The grid cell gets a dark grey background, and the folder indicator below uses the app's
        // wx colour resource.
        wxItemView.setBackgroundColor(Color.parseColor("#303030"));
        return wxItemView;
    }


    @Override
    public PickerFolderItemView createFolderItemView(Context context) {
        WXFolderItemView wxFolderItemView = new WXFolderItemView(context);
        wxFolderItemView.setIndicatorColor(context.getResources().getColor(R.color.wx));
        return wxFolderItemView;
    }

    @Override
    public SingleCropControllerView createSingleCropControllerView(Context context) {
        return new WXSingleCropControllerView(context);
    }

}
