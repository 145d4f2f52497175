package com.zaldevel.ard.circle.widget;

import android.content.Context;
import android.os.Parcel;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.customview.view.AbsSavedState;

import app.circle.util2.EaseOutQuintInterpolator;

/**
 * A pager that pages vertically: the members its helpers in app.circle.util2 use.
 */
public class VerticalViewPager extends FrameLayout {
    public int scrollState;
    public final Scroller scroller;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new EaseOutQuintInterpolator());
    }

    public static void setScrollState(VerticalViewPager pager, int newState) {
        pager.scrollState = newState;
    }

    /** Ends a running settle scroll at once, at the page it was heading for. */
    public void completeScroll() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            scrollTo(scroller.getFinalX(), scroller.getFinalY());
        }
    }

    public static class ItemInfo {
        public int position;
    }

    public static class SavedState extends AbsSavedState {
        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
        }
    }
}
