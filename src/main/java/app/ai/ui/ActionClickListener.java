package app.ai.ui;

import android.view.View;

import app.guide.Controller;

/**
 * Forwards every click to listener.remove(), whichever view was clicked.
 */
public final class ActionClickListener implements View.OnClickListener {
    private final Controller listener;

    @Override
    public final void onClick(View view) {
        this.listener.remove();
    }

    public ActionClickListener(Controller listener) {
        this.listener = listener;
    }
}
