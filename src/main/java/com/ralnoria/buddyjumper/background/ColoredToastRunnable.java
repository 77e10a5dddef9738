/*
 * Shows one long toast with a caller-chosen background colour and a message translated through
 * Localization. The colours go into ToastHelper's shared builder and are applied before makeToast,
 * which reads the applied static values. Those values then stay in force for later toasts.
 */
package com.ralnoria.buddyjumper.background;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import app.game.Localization;
import app.text.StringTable;

public final class ColoredToastRunnable implements Runnable {
    public final String backgroundColor;
    public final Context context;
    public final String message;

    public ColoredToastRunnable(String backgroundColor, Context context, String message) {
        this.backgroundColor = backgroundColor;
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastHelper.ToastBuilder builder = ToastHelper.ToastBuilder.getInstance();
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
        // backgroundColor must be a valid colour string.
        builder.setBackgroundColor(Color.parseColor(this.backgroundColor));
        builder.setTintColor(Color.parseColor(StringTable.resolveString(5666387532933500797L)));
        builder.apply();
        Toast toast = ToastHelper.makeToast(this.context, Localization.translate(this.message), Toast.LENGTH_LONG);
        toast.show();
    }
}
