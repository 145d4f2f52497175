/*
 * Maps progress t to 1 + (t−1)^5. An input of 0.5 gives 0.96875, so the motion starts fast and
 * eases to rest.
 */
package app.circle.util2;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
    public final float getInterpolation(float t) {
        t -= 1.0f;
        return 1.0f + t * t * t * t * t;
    }
}
