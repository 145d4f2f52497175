package com.hw.ycshareelement.transition;

import android.view.View;

/**
 * Stand-in for YCShareElement's ShareElementInfo (the library is not served by any registry): one
 * view of a shared-element transition, matched between the two pages by its transition name.
 */
public class ShareElementInfo<T> {
    private final View view;

    public ShareElementInfo(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
