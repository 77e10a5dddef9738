// A stand-in for Facebook's AppEventsLogger: events are only logged.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i("AppEventsLogger", "logEvent " + eventName);
    }

    public void logEvent(String eventName, Bundle params) {
        Log.i("AppEventsLogger", "logEvent " + eventName + " " + params);
    }
}
