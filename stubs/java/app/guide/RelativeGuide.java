package app.guide;

import android.view.View;

/**
 * Stand-in for the guide content of a newbie-guide overlay library (not served by any registry):
 * a layout shown on the overlay at a gravity, a padding away from the screen's edge; a subclass
 * wires the inflated layout (e.g. its "got it" button removes the overlay through the controller).
 */
public class RelativeGuide {
    final int layout;
    final int gravity;
    final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    public void onLayoutInflated(View view, Controller controller) {
    }
}
