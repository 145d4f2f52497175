// Stand-in for YImagePicker's BaseSelectConfig (com.ypx.imagepicker.bean.selectconfig): what may
// be picked and how many.
package com.ypx.imagepicker.bean.selectconfig;

import com.ypx.imagepicker.bean.MimeType;

import java.util.Set;

public class BaseSelectConfig {
    public int maxCount = 1;
    /**
     * Unlike YImagePicker, where they set its grid's columns and camera cell, these do nothing
     * here.
     */
    public int columnCount = 4;
    public boolean showCamera;
    public Set<MimeType> mimeTypes = MimeType.ofAll();
    public boolean singlePickImageOrVideoType;
    public boolean videoSinglePick;
    public boolean singlePickAutoComplete;

    public Set<MimeType> getMimeTypes() {
        return mimeTypes;
    }

    public void setSinglePickImageOrVideoType(boolean singlePickImageOrVideoType) {
        this.singlePickImageOrVideoType = singlePickImageOrVideoType;
    }

    public void setVideoSinglePick(boolean videoSinglePick) {
        this.videoSinglePick = videoSinglePick;
    }

    public void setSinglePickAutoComplete(boolean singlePickAutoComplete) {
        this.singlePickAutoComplete = singlePickAutoComplete;
    }
}
