/*
 * Dismisses the dialog that invoked it on any button click; it is stateless, so one shared
 * instance serves every dialog.
 */
package app.circle.dialog;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener
{
    private DismissListener() {}

    public static final DismissListener instance = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
