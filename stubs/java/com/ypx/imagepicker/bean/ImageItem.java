// Stand-in for YImagePicker's ImageItem (com.ypx.imagepicker.bean): one picked image, as a file
// path, and the path of its cropped copy when the pick crops.
package com.ypx.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
    public String mimeType;
    public String cropUrl;

    public String getCropUrl() {
        return cropUrl;
    }
}
