package app.guide;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the controller of a newbie-guide overlay library (not served by any registry): the
 * overlay on the activity's content, a dimmed layer holding the guide's layout, until remove().
 */
public class Controller {
    private final FrameLayout layer;
    private final OnGuideChangedListener listener;

    Controller(Activity activity, RelativeGuide guide, OnGuideChangedListener listener) {
        this.listener = listener;
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(0xB3000000);
        layer.setClickable(true);
        View view = LayoutInflater.from(activity).inflate(guide.layout, layer, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, guide.gravity);
        params.setMargins(guide.padding, guide.padding, guide.padding, guide.padding);
        layer.addView(view, params);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        guide.onLayoutInflated(view, this);
        if (listener != null) {
            listener.onShowed(this);
        }
    }

    /** Takes the overlay off the screen. */
    public void remove() {
        ViewGroup parent = (ViewGroup) layer.getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(layer);
        if (listener != null) {
            listener.onRemoved(this);
        }
    }
}
