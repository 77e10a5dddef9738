/*
 * Moves a delayed callback onto the UI thread. run posts an ErrorToastRunnable through the
 * activity's runOnUiThread, which runs it at once if the caller is already on that thread.
 */
package com.ralnoria.buddyjumper.background;

import android.content.Context;

public final class PostToastRunnable implements Runnable {
    public final MainActivity activity;
    public final Context context;

    public PostToastRunnable(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new ErrorToastRunnable(this.context));
    }
}
