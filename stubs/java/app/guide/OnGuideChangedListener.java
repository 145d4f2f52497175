package app.guide;

/**
 * Stand-in for the listener of a newbie-guide overlay library (not served by any registry): told
 * when the overlay is shown and when it is removed.
 */
public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
