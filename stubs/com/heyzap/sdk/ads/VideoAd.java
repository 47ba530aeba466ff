// Stand-in for Heyzap's video ads, over one AdSlot.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class VideoAd {

    private static final AdSlot slot = new AdSlot("VideoAd");

    public static void fetch() {
        slot.fetch();
    }

    public static boolean isAvailable() {
        return slot.available;
    }

    /**
     * The activity argument is ignored in this stub, unlike Heyzap, which shows the ad over that
     * activity.
     */
    public static void display(Activity activity) {
        slot.display();
    }

    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
        slot.statusListener = listener;
    }
}
