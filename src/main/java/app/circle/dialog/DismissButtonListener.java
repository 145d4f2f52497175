/*
 * A stateless button handler that dismisses whichever dialog fired it; the private constructor
 * leaves only the shared instance.
 */
package app.circle.dialog;

import android.content.DialogInterface;

public final class DismissButtonListener implements DialogInterface.OnClickListener
{
    private DismissButtonListener() {}

    public static final DismissButtonListener instance = new DismissButtonListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
