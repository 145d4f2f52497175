/*
 * Checks the letter index bar's touch handling. Pressing on a row selects that letter, shows it in
 * a popup dialog using the colour from the attribute set, reports it to the listener and disables
 * the attached pull-to-refresh layout. Releasing clears the selection, hides the dialog and
 * enables refresh again.
 */
package com.zaldevel.ard.circle.widget.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zaldevel.ard.circle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SideBarTest {
    @Test
    public void touchShowsLetterAndReleaseHidesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SideBar bar = new SideBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dialogTextColor, "#ff0000").build());
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(activity);
        // The bar is handed the refresh layout so that it can switch pull-to-refresh off while a
        // finger is on it; the asserts after the press and after the release check both states.
        bar.setRefreshLayout(refresh);
        List<String> letters = new ArrayList<>();
        bar.setOnTouchingLetterChangedListener(letters::add);
        bar.layout(0, 0, 40, 270); // 27 rows of 10 px

        // x = 20 is inside the 40 px width, and y = 25 falls in the third 10 px row (25 / 10 = 2),
        // so the asserts expect index 2, letter C.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 25, 0));
        assertEquals(2, bar.selectedIndex);
        assertTrue(bar.dialogHolder.dialog.isShowing());
        assertEquals("C", bar.dialogHolder.tv.getText().toString());
        assertEquals(Color.RED, bar.dialogHolder.tv.getCurrentTextColor());
        assertEquals(Collections.singletonList("C"), letters);
        assertFalse(refresh.isEnabled());

        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 25, 0));
        assertEquals(-1, bar.selectedIndex);
        assertFalse(bar.dialogHolder.dialog.isShowing());
        assertTrue(refresh.isEnabled());
    }
}
