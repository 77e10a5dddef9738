/*
 * Launches an activity for a URI made of a StringTable prefix and this app's package name, using
 * an intent action that also comes from StringTable. When showToastAfter is set, it schedules
 * PostToastRunnable one second later.
 */
package com.ralnoria.buddyjumper.background;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import app.text.StringTable;

public final class OpenStoreRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean showToastAfter;
    public final Context context;

    public OpenStoreRunnable(MainActivity activity, boolean showToastAfter, Context context) {
        this.activity = activity;
        this.showToastAfter = showToastAfter;
        this.context = context;
    }

    @Override
    public final void run() {
        Uri storeUri = Uri.parse(StringTable.resolveString(5666386832853831549L) + "com.ralnoria.buddyjumper");
        Intent intent = new Intent(StringTable.resolveString(5666386648170237821L), storeUri);
        // NO_HISTORY keeps the launched activity out of the back stack once the user leaves it.
        // MULTIPLE_TASK together with NEW_DOCUMENT opens it as a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // Any launch failure, such as no app handling the URI, is swallowed. The delayed toast
        // still follows when showToastAfter is set.
        try {
            this.activity.startActivity(intent);
        } catch (Exception ignored) {
        }
        if (this.showToastAfter) {
            // new Handler() binds to the calling thread's Looper, so run must execute on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new PostToastRunnable(this.activity, this.context), 1000);
        }
    }
}
