// Stand-in for Heyzap's incentivized ads, over one AdSlot: every ad shown is watched to the end.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class IncentivizedAd {

    private static final AdSlot slot = new AdSlot("IncentivizedAd");

    public static void fetch() {
        slot.fetch();
    }

    public static boolean isAvailable() {
        return slot.available;
    }

    public static void display(Activity activity) {
        slot.display();
    }

    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
        slot.statusListener = listener;
    }

    public static void setOnIncentiveResultListener(HeyzapAds.OnIncentiveResultListener listener) {
        slot.incentiveListener = listener;
    }
}
