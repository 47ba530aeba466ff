// Stand-in for the Adjust tracking SDK: logs each event's token instead of sending it.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {

    public static void trackEvent(AdjustEvent event) {
        Log.d("Adjust", "trackEvent " + event.eventToken);
    }
}
