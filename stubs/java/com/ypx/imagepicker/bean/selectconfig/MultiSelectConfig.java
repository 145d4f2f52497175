// Stand-in for YImagePicker's MultiSelectConfig (com.ypx.imagepicker.bean.selectconfig): the pick
// settings plus the crop: a crop ratio (x:y, 0 = no crop) cuts the picked image to that ratio,
// saved in the cache folder or, with saveInDCIM, in the DCIM folder.
package com.ypx.imagepicker.bean.selectconfig;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class MultiSelectConfig extends BaseSelectConfig {
    public int cropRatioX;
    public int cropRatioY;
    public boolean saveInDCIM;
    public int cropRectMargin;
    public int cropStyle;
    public int cropGapBackgroundColor;
    public boolean circle;
    public boolean preview = true;
    public int selectMode;
    public ArrayList<ImageItem> lastImageList;
    public ArrayList<ImageItem> shieldImageList;

    public void setCropRatio(int x, int y) {
        cropRatioX = x;
        cropRatioY = y;
    }

    public void saveInDCIM(boolean saveInDCIM) {
        this.saveInDCIM = saveInDCIM;
    }

    public void setCropRectMargin(int cropRectMargin) {
        this.cropRectMargin = cropRectMargin;
    }

    public void setCropStyle(int cropStyle) {
        this.cropStyle = cropStyle;
    }

    public void setCropGapBackgroundColor(int color) {
        cropGapBackgroundColor = color;
    }

    public boolean isCircle() {
        return circle;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }
}
