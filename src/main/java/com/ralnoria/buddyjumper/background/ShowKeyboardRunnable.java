package com.ralnoria.buddyjumper.background;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class ShowKeyboardRunnable implements Runnable {
    public final MainActivity activity;
    public final EditText input;

    public ShowKeyboardRunnable(MainActivity activity2, EditText editText) {
        this.activity = activity2;
        this.input = editText;
    }

    @Override
    public final void run() {
        MainActivity activity2 = this.activity;
        EditText editText = this.input;

        // getSystemService may return null; then no keyboard is shown. Flag 0 requests neither
        // SHOW_IMPLICIT nor SHOW_FORCED.
        InputMethodManager inputMethodManager = (InputMethodManager) activity2.getSystemService(InputMethodManager.class);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, 0);
        }
    }
}
