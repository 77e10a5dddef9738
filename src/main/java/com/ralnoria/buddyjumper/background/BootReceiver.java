/*
 * Answers any broadcast it receives by calling MessageService.scheduleJob with the context,
 * without reading the intent.
 */
package com.ralnoria.buddyjumper.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MessageService.scheduleJob(context);
    }
}
