/*
 * Shows a non-cancellable dialog holding one text field and wires its positive button to
 * FeedbackClickListener, passing the field, the rating and the dialog. The field then gets focus,
 * and the soft keyboard is requested 400 ms later through ShowKeyboardRunnable.
 */
package com.ralnoria.buddyjumper.background;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.game.Localization;
import app.text.StringTable;

import com.ralnoria.buddyjumper.R;

public final class InputDialogRunnable implements Runnable {
    public InputDialogRunnable(MainActivity activity, Context context, int rating) {
        this.activity = activity;
        this.context = context;
        this.rating = rating;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.MyAlertDialogStyle2Feed);
        // Back presses and taps outside the dialog leave it open.
        builder.setCancelable(false);
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins are in raw pixels: 60 on the left, 40 on the right, and none above or below.
        layoutParams.setMargins(60, 0, 40, 0);
        EditText editText = new EditText(this.activity);
        editText.setLayoutParams(layoutParams);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // IME_FLAG_NO_EXTRACT_UI keeps the full-screen landscape editor away.
        editText.setImeOptions(editText.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        linearLayout.addView(editText, layoutParams);

        builder.setTitle(StringTable.resolveString(5666387605947944829L));
        builder.setMessage(Localization.translate(StringTable.resolveString(5666387610242912125L)));
        builder.setView(linearLayout);
        // The null listener is replaced by the one set on the button after show. That listener
        // takes over the button's click handling, so a press no longer dismisses the dialog by
        // itself.
        builder.setPositiveButton(Localization.translate(StringTable.resolveString(5666384268758355837L)), null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns null until the dialog is shown, so this must follow show().
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new FeedbackClickListener(this.activity, editText, this.rating, dialog));
        editText.requestFocus();
        editText.postDelayed(new ShowKeyboardRunnable(this.activity, editText), 400);
    }

    /**
     * activity is the Context for the layout and the field, and it is handed to the click listener
     * and the keyboard runnable. context is used only for the dialog builder.
     */
    public final MainActivity activity;
    public final Context context;
    public final int rating;
}
