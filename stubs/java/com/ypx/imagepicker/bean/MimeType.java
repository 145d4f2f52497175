// Stand-in for YImagePicker's MimeType (com.ypx.imagepicker.bean): the file types a pick allows.
package com.ypx.imagepicker.bean;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), BMP("image/x-ms-bmp"), WEBP("image/webp"),
    MPEG("video/mpeg"), MP4("video/mp4"), AVI("video/avi"), MKV("video/x-matroska"), WEBM("video/webm");

    public final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    /**
     * YImagePicker's own video set holds more types than these five.
     */
    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MPEG, MP4, AVI, MKV, WEBM);
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }
}
