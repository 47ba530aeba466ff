// Stand-in for one Heyzap ad type: a fetch makes one ad available, a display shows and uses it up.
package com.heyzap.sdk.ads;

import android.util.Log;

class AdSlot {

    private static final String TAG = "default";
    private final String name;
    boolean available;
    HeyzapAds.OnStatusListener statusListener;
    HeyzapAds.OnIncentiveResultListener incentiveListener;

    AdSlot(String name) {
        this.name = name;
    }

    void fetch() {
        Log.d(name, "fetch");
        available = true;
        statusListener.onAvailable(TAG);
    }

    void display() {
        if (!available) {
            Log.d(name, "display: none available");
            statusListener.onFailedToShow(TAG);
            return;
        }
        Log.d(name, "display");
        available = false;
        statusListener.onShow(TAG);
        if (incentiveListener != null) {
            incentiveListener.onComplete(TAG);
        }
        statusListener.onHide(TAG);
    }
}
