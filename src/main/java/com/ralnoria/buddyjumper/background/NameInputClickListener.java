package com.ralnoria.buddyjumper.background;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * Replaces the positive button's default handler, so the dialog closes only when this listener
 * dismisses it.
 */
public final class NameInputClickListener implements View.OnClickListener {
    public final int sourceId;
    public final AlertDialog dialog;
    public final EditText input;
    public final MainActivity activity;

    public NameInputClickListener(MainActivity activity2, EditText editText, int i2, AlertDialog alertDialog) {
        this.activity = activity2;
        this.input = editText;
        this.sourceId = i2;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity2 = this.activity;
        EditText contactNameField = this.input;
        int i2 = this.sourceId;
        AlertDialog alertDialog = this.dialog;

        String trim = contactNameField.getText().toString().trim();
        // Input of four characters or fewer after trimming is ignored and the dialog stays open. "
        // abcd " trims to 4 and is rejected.
        if (trim.length() > 4) {
            activity2.sendDiagnosticReport(trim, i2);
            alertDialog.dismiss();
        }
    }
}
