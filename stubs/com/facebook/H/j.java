// A stand-in for Facebook's AppEventsLogger (shrunk name com.facebook.H.j): events are only logged.
package com.facebook.H;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class j {
    private j() {
    }

    public static j h(Context context) {
        return new j();
    }

    public void f(String eventName) {
        Log.i("AppEventsLogger", "logEvent " + eventName);
    }

    public void g(String eventName, Bundle params) {
        Log.i("AppEventsLogger", "logEvent " + eventName + " " + params);
    }
}
