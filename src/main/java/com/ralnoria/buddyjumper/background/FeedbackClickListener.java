/*
 * Handles the feedback dialog's positive button. It trims the typed text and, when more than four
 * characters remain, passes the text and the rating fixed at construction to
 * MainActivity.sendFeedback, then dismisses the dialog.
 */
package com.ralnoria.buddyjumper.background;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * Replaces the positive button's default handler, so the dialog closes only when this listener
 * dismisses it.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final int rating;
    public final AlertDialog dialog;
    public final EditText input;
    public final MainActivity activity;

    public FeedbackClickListener(MainActivity activity, EditText input, int rating, AlertDialog dialog) {
        this.activity = activity;
        this.input = input;
        this.rating = rating;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // trim strips only leading and trailing whitespace, so inner spaces count: "a b c" is 5
        // characters and is sent.
        String feedback = this.input.getText().toString().trim();
        // Input of four characters or fewer after trimming is ignored and the dialog stays open. "
        // abcd " trims to 4 and is rejected.
        if (feedback.length() > 4) {
            this.activity.sendFeedback(feedback, this.rating);
            this.dialog.dismiss();
        }
    }
}
