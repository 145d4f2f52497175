/*
 * Holds state and helpers for a text-input dialog with name and URL fields: a key handler that
 * shakes the dialog instead of letting most keys through, and soft-keyboard show and hide logic
 * that works from the activity's focus. Nothing here builds the dialog or its views. Callers
 * assign dialog, nameInput and urlInput before they use onKey(), showKeyboard() or
 * hideKeyboardAndDismiss().
 */
package app.circle.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.zaldevel.ard.circle.widget.dialog.Effectstype;

public class InputDialog
{
    public Activity activity;
    public float density;
    public boolean cancelable = true;
    public AlertDialog dialog;
    public LinearLayout container, buttonBar;
    public EditText nameInput, urlInput;
    public View nameLayout;
    public boolean showName;
    /**
     * When true, onKey returns false for every key, handing all keys to default handling.
     */
    public boolean keyBlocked;
    public View.OnClickListener dismissListener, insertLinkListener;


    /**
     * Returns true, meaning consumed, for every key code outside the editing keys listed below,
     * and Back is one of those consumed keys. Each consumed key also shakes the dialog if it is
     * showing.
     */
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        if (keyBlocked) {
            return false;
        }
        // editing keys pass through without shaking the dialog
        if (KeyEvent.KEYCODE_DEL == keyCode || KeyEvent.KEYCODE_FORWARD_DEL == keyCode ||
                KeyEvent.KEYCODE_CAPS_LOCK == keyCode || KeyEvent.KEYCODE_NUM_LOCK == keyCode ||
                KeyEvent.KEYCODE_MOVE_HOME == keyCode || KeyEvent.KEYCODE_MOVE_END == keyCode ||
                KeyEvent.KEYCODE_INSERT == keyCode)
        {
            return false;
        }
        // The shake runs only while the dialog is visible, but the key is consumed either way.
        if (this.dialog.isShowing()) 
        {
            Effectstype.Shake.getAnimator().start(this.dialog.getWindow().getDecorView());
        }
        return true;
    }


    public InputDialog(Activity activity)
    {
        this.activity = activity;
        this.density = this.activity.getResources().getDisplayMetrics().density;
    }

    /**
     * Dismisses first, then hides the keyboard using the activity's current focus and clears focus
     * from both fields, so neither keeps the cursor after the dialog closes.
     */
    public void hideKeyboardAndDismiss() {
        dialog.dismiss();
        toggleKeyboard(true, nameInput);
        if (nameInput != null)
            nameInput.clearFocus();
        if (urlInput != null)
            urlInput.clearFocus();
    }

    /**
     * With close true, hides the soft keyboard from the focused window if there is one and clears
     * focus from editText. With close false, focuses editText, moves the caret to the end and asks
     * for the keyboard. On that path a null editText does nothing.
     */
    public final void toggleKeyboard(boolean close, EditText editText) 
    {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (close) 
        {
            // Each check protects the token lookup: without a focused view there is no window to
            // hide the keyboard from.
            if (keyboard.isActive() && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) 
            {
                keyboard.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (editText != null) 
            {
                editText.clearFocus();
            }
        } 
        else 
        {
            if (editText != null) 
            {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                // For example, text of length 7 puts the caret at index 7, after the last
                // character.
                editText.setSelection(editText.getText().length());
                keyboard.showSoftInput(editText, 0);
            }
        }
    }

    /**
     * Opens the keyboard on the name field only; the URL field is not touched.
     */
    public void showKeyboard() {
        toggleKeyboard(false, nameInput);
    }
}
