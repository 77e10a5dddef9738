package com.ralnoria.buddyjumper.background;

import android.content.Context;

public final class PostToastRunnable implements Runnable {
    public final MainActivity activity;
    public final Context context;

    public PostToastRunnable(MainActivity activity2, Context context2) {
        this.activity = activity2;
        this.context = context2;
    }

    @Override
    public final void run() {
        // Hops to the UI thread because the toast must be built and shown there.
        this.activity.runOnUiThread(new ErrorToastRunnable(this.context));
    }
}
