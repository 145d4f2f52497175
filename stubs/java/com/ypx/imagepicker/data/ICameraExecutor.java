// Stand-in for YImagePicker's ICameraExecutor (com.ypx.imagepicker.data): takes a photo for the picker.
package com.ypx.imagepicker.data;

public interface ICameraExecutor {
    void takePhoto();
}
