/*
 * Asks the system input method manager to show the soft keyboard for the given field, passing no
 * extra flags. The request is skipped when the service is unavailable.
 */
package com.ralnoria.buddyjumper.background;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class ShowKeyboardRunnable implements Runnable {
    public final MainActivity activity;
    public final EditText input;

    public ShowKeyboardRunnable(MainActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void run() {
        InputMethodManager inputMethodManager = this.activity.getSystemService(InputMethodManager.class);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(this.input, 0);
        }
    }
}
