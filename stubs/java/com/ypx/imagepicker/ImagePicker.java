// Stand-in for YImagePicker (com.ypx.imagepicker): the entry point. withMulti(presenter) gives a
// builder of a pick from the device's images (see MultiImagePickerActivity); themeColor is the
// picker's theme colour a presenter sets.
package com.ypx.imagepicker;

import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.presenter.IPickerPresenter;

public class ImagePicker {
    public static int themeColor;

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }
}
