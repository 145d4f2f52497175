package app.guide;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * Stand-in for the builder of a newbie-guide overlay library (not served by any registry): shows a
 * guide over the activity once per label (the label is remembered in the app's preferences).
 */
public class NewbieGuide {
    private final Activity activity;
    private String label;
    private RelativeGuide guide;
    private OnGuideChangedListener listener;

    private NewbieGuide(Activity activity) {
        this.activity = activity;
    }

    public static NewbieGuide with(Activity activity) {
        return new NewbieGuide(activity);
    }

    public NewbieGuide setLabel(String label) {
        this.label = label;
        return this;
    }

    public NewbieGuide addGuide(RelativeGuide guide) {
        this.guide = guide;
        return this;
    }

    public NewbieGuide setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the guide, or returns null when the guide of this label was shown before. */
    public Controller show() {
        SharedPreferences prefs = activity.getSharedPreferences("NewbieGuide", 0);
        if (prefs.getBoolean(label, false)) {
            return null;
        }
        prefs.edit().putBoolean(label, true).apply();
        return new Controller(activity, guide, listener);
    }
}
