/*
 * Shows an alert whose title, message and button text each join StringTable pieces with
 * Localization-translated ones. Its positive button runs ConfirmClickListener for the activity,
 * and the dialog is widened to 94% of the screen width.
 */
package com.ralnoria.buddyjumper.background;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;

import app.game.Localization;
import app.text.StringTable;

import com.ralnoria.buddyjumper.R;

public final class ShowAlertRunnable implements Runnable {
    public final MainActivity activity;
    public final Context context;

    public ShowAlertRunnable(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.MyAlertDialogStyle2);
        builder.setMessage(Localization.translate(StringTable.resolveString(5666387567293239165L)) + StringTable.resolveString(5666387112026705789L) + Localization.translate(StringTable.resolveString(5666387124911607677L)) + StringTable.resolveString(5666388095574216573L));
        builder.setTitle(StringTable.resolveString(5666388104164151165L) + Localization.translate(StringTable.resolveString(5666388129933954941L)));
        builder.setPositiveButton(Localization.translate(StringTable.resolveString(5666387824991276925L)) + StringTable.resolveString(5666387867940949885L), new ConfirmClickListener(this.activity));
        // builder.show() creates and shows the dialog in one step, so the window is resized only
        // after it appears. getWindow can return null, hence the check.
        AlertDialog dialog = builder.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Example: a widthPixels of 1080 gives 1015.2, which is truncated to 1015. The height
            // stays as the window already has it.
            window.setLayout((int) (this.activity.getResources().getDisplayMetrics().widthPixels * 0.94d), window.getAttributes().height);
        }
    }
}
