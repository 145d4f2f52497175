/*
 * Checks that a two-finger twist on the picker's crop view rotates its image matrix. fingers()
 * builds a two-pointer touch event: the first finger is fixed and the second sits on a circle
 * around it at a chosen angle. The test sends three such events in order and reads the angle back
 * from animaMatrix.
 */
package com.zaldevel.ard.circle.utils.imagepicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.ypx.imagepicker.widget.cropimage.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropRotateTest {
    private static MotionEvent fingers(int action, double angle) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        props[1].id = 1;
        coords[0].x = 100;
        coords[0].y = 100;
        // Pointer 1 sits 50 px from pointer 0 along the given angle; for example, 60° puts it at
        // about (125, 143.3).
        coords[1].x = 100 + (float) (50 * Math.cos(Math.toRadians(angle)));
        coords[1].y = 100 + (float) (50 * Math.sin(Math.toRadians(angle)));
        return MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void twoFingerRotateTurnsTheImage() {
        CropImageView view = new CropImageView(Robolectric.buildActivity(Activity.class).setup().get());
        // The pointer index (1) is shifted into the index bits of ACTION_POINTER_DOWN, so the
        // event reports that the second finger has just gone down.
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0));
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 40)); // past the start threshold
        view.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 60));

        float[] m = new float[9];
        view.animaMatrix.getValues(m);
        // For a matrix of rotation and uniform scale, MSCALE_X is s·cos and MSKEW_Y is s·sin, so
        // atan2 of the two gives the angle with the scale cancelled. The expected 20° is the turn
        // from 40° to 60°.
        assertEquals(20, Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])), 0.01);
    }
}
