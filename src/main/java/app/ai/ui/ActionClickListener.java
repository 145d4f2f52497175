package app.ai.ui;

import android.view.View;

import b.c.b.a.a.f_2;

/**
 * Forwards every click to listener.a(), whichever view was clicked.
 */
public final class ActionClickListener implements View.OnClickListener {
    private final f_2 listener;

    @Override
    public final void onClick(View view) {
        this.listener.a();
    }

    public ActionClickListener(f_2 listener) {
        this.listener = listener;
    }
}
