// Stand-in for YImagePicker's PickerError (com.ypx.imagepicker.bean): why a pick failed, with its code.
package com.ypx.imagepicker.bean;

public enum PickerError {
    CANCEL(-1), MIMETYPES_EMPTY(-2), OTHER(-3);

    private final int code;

    PickerError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static PickerError valueOf(int code) {
        for (PickerError error : values()) {
            if (error.code == code) {
                return error;
            }
        }
        return OTHER;
    }
}
