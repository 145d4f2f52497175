/*
 * A ViewPager that takes no touch input, so pages change only when code calls setCurrentItem.
 */
package com.zaldevel.ard.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager the user cannot swipe: pages change only through setCurrentItem.
 */
public class CannotScrollViewPager extends ViewPager {

    public CannotScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here and from onInterceptTouchEvent means swipes are neither taken from
        // the children nor handled by the pager, so the pages' own views still get their touches.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
