// Stand-in for YImagePicker's pick callback that also hears failures (com.ypx.imagepicker.data).
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.PickerError;

public interface OnImagePickCompleteListener2 extends OnImagePickCompleteListener {
    void onPickFailed(PickerError error);
}
