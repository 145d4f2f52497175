// Stand-in for YImagePicker's PickerUiConfig (com.ypx.imagepicker.views): the picker's colours,
// status bar, folder list placement and the provider of its item views, as a presenter sets them.
package com.ypx.imagepicker.views;

/**
 * Each setter only stores its argument in the matching public field, with no check and no default,
 * so any field left unset reads as 0, false or null.
 */
public class PickerUiConfig {
    public boolean showStatusBar;
    public int statusBarColor;
    public int pickerBackgroundColor;
    public int singleCropBackgroundColor;
    public int previewBackgroundColor;
    public int folderListOpenDirection;
    public int folderListOpenMaxMargin;
    public int cropViewBackgroundColor;
    public PickerUiProvider pickerUiProvider;

    public void setShowStatusBar(boolean showStatusBar) {
        this.showStatusBar = showStatusBar;
    }

    public void setStatusBarColor(int color) {
        statusBarColor = color;
    }

    public void setPickerBackgroundColor(int color) {
        pickerBackgroundColor = color;
    }

    public void setSingleCropBackgroundColor(int color) {
        singleCropBackgroundColor = color;
    }

    public void setPreviewBackgroundColor(int color) {
        previewBackgroundColor = color;
    }

    public void setFolderListOpenDirection(int direction) {
        folderListOpenDirection = direction;
    }

    public void setFolderListOpenMaxMargin(int margin) {
        folderListOpenMaxMargin = margin;
    }

    public void setCropViewBackgroundColor(int color) {
        cropViewBackgroundColor = color;
    }

    public void setPickerUiProvider(PickerUiProvider provider) {
        pickerUiProvider = provider;
    }
}
