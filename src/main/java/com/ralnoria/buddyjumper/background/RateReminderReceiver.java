/*
 * Decides on each broadcast whether to post one of two notifications, using three timestamps that
 * are reloaded into static fields every time. Nothing is posted if the last recorded run was
 * within an hour. Otherwise the first notification is posted when the last shown time is more than
 * four hours old. If it is not, the second is posted when the last dismissal is more than three
 * hours old. Each posting first records a run through DiamondJobService.
 */
package com.ralnoria.buddyjumper.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.game.Replacements;
import app.text.StringTable;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class RateReminderReceiver extends BroadcastReceiver {
    private static long lastDismissedTime;
    private static long lastShownTime;
    private static long lastRunTime;

    private static void loadTimestamps(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(StringTable.resolveString(5666403978363277181L), Context.MODE_PRIVATE);

        // A missing key reads as 0, which makes the elapsed time huge, so the check that uses it
        // passes.
        lastShownTime = prefs.getLong(StringTable.resolveString(5666404064262623101L), 0);

        lastDismissedTime = prefs.getLong(StringTable.resolveString(5666403840924323709L), 0);

        lastRunTime = DiamondJobService.getLastRunTime(context);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ReminderJobService.loadLanguage(context);
        loadTimestamps(context);

        long timeSinceLastRun = new Date().getTime() - lastRunTime;
        long timeSinceShown = new Date().getTime() - lastShownTime;

        // Example: last run 2 h ago, shown 2 h ago, dismissed 5 h ago. The 2 h passes the 1 h
        // check but fails the 4 h check, and the 5 h passes the 3 h check, so the second
        // notification is posted.
        if (timeSinceLastRun > TimeUnit.HOURS.toMillis(1))
        {
            if (timeSinceShown > TimeUnit.HOURS.toMillis(4))
            {
                DiamondJobService.recordRun(context);
                ReminderJobService.showNotification(context, Replacements.translate(StringTable.resolveString(5666403905348833149L)), Replacements.translate(StringTable.resolveString(5666403780794781565L)), 0, 1);
            }
            else
            {
                long timeSinceDismiss = new Date().getTime() - lastDismissedTime;
                if (timeSinceDismiss > TimeUnit.HOURS.toMillis(3))
                {
                    DiamondJobService.recordRun(context);
                    ReminderJobService.showNotification(context, Replacements.translate(StringTable.resolveString(5666403647650795389L)), Replacements.translate(StringTable.resolveString(5666404609723469693L)), 0, 2);
                }
            }
        }
    }
}
