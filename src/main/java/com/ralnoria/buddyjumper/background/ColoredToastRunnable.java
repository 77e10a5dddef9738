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

    public ColoredToastRunnable(String string, Context context, String obj) {
        this.backgroundColor = string;
        this.context = context;
        this.message = obj;
    }

    @Override
    public final void run() {
        String str = this.backgroundColor;
        Context context2 = this.context;
        String str2 = message;
        ToastHelper.ToastBuilder instance = ToastHelper.ToastBuilder.getInstance();
        // Color.parseColor throws IllegalArgumentException on a malformed string, so
        // backgroundColor must be a valid colour such as "#RRGGBB".
        instance.setBackgroundColor(Color.parseColor(str));
        instance.setTintColor(Color.parseColor(StringTable.resolveString(5666387532933500797L)));
        // apply must come before makeToast, which reads the static overrides that apply sets.
        instance.apply();
        Toast t = ToastHelper.makeToast(context2, Localization.translate(str2), Toast.LENGTH_LONG);
        t.show();
    }
}
