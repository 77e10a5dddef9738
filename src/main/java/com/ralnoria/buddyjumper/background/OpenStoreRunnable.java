package com.ralnoria.buddyjumper.background;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import app.text.StringTable;

public final class OpenStoreRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean openDelayed;
    public final Context appContext;

    public OpenStoreRunnable(MainActivity activity2, boolean z, Context context2) {
        this.activity = activity2;
        this.openDelayed = z;
        this.appContext = context2;
    }

    @Override
    public final void run() {
        MainActivity activity2 = this.activity;
        boolean z = this.openDelayed;
        Context context2 = this.appContext;
        Uri parse = Uri.parse(StringTable.resolveString(5666386832853831549L) + "com.ralnoria.buddyjumper");
        Intent intent = new Intent(StringTable.resolveString(5666386648170237821L), parse);
        // NO_HISTORY | MULTIPLE_TASK | NEW_DOCUMENT
        intent.addFlags(1208483840);
        // Any launch failure, such as no app handling the URI, is swallowed. The delayed toast
        // still follows when openDelayed is set.
        try {
            activity2.startActivity(intent);
        } catch (Exception ignored) {
        }
        if (z) {
            // new Handler() binds to the calling thread's looper, so run must execute on a looper
            // thread. The toast comes 1000 ms later.
            new Handler().postDelayed(new PostToastRunnable(activity2, context2), 1000);
        }
    }
}
