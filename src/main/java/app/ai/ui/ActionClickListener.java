package app.ai.ui;

import android.view.View;

import app.guide.Controller;

/**
 * Forwards every click to controller.remove(), whichever view was clicked.
 */
public final class ActionClickListener implements View.OnClickListener {
    private final Controller controller;

    @Override
    public final void onClick(View view) {
        this.controller.remove();
    }

    public ActionClickListener(Controller controller) {
        this.controller = controller;
    }
}
