/*
 * Shows a long toast whose colours and message all come from StringTable. It follows the same
 * builder, then apply, then makeToast order as ColoredToastRunnable, and the context is its only
 * input.
 */
package com.ralnoria.buddyjumper.background;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import app.game.Localization;
import app.text.StringTable;

public final class ErrorToastRunnable implements Runnable {
    public final Context context;

    public ErrorToastRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        ToastHelper.ToastBuilder builder = ToastHelper.ToastBuilder.getInstance();
        builder.setBackgroundColor(Color.parseColor(StringTable.resolveString(5666386764134354813L)));
        builder.setTintColor(Color.parseColor(StringTable.resolveString(5666386523616186237L)));
        // apply must come before makeToast, because makeToast reads the colours from ToastHelper's
        // static state rather than from the builder.
        builder.apply();
        Toast toast = ToastHelper.makeToast(this.context, Localization.translate(StringTable.resolveString(5666386557975924605L)), Toast.LENGTH_LONG);
        toast.show();
    }
}
