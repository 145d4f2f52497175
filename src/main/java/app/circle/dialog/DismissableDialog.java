/*
 * Single close operation shared by DeleteDialog, ListDialog and LoginDialog.
 */
package app.circle.dialog;

public interface DismissableDialog {
    void dismiss();
}
