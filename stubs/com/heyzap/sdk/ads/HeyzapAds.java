// Stand-in for the Heyzap ads SDK: no ad network, start only logs.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public class HeyzapAds {

    /**
     * The activity is ignored here, whereas the SDK uses it to start its ad network.
     */
    public static void start(String publisherId, Activity activity) {
        Log.d("HeyzapAds", "start " + publisherId);
    }

    public interface OnStatusListener {
        void onAvailable(String tag);
        void onShow(String tag);
        void onClick(String tag);
        void onHide(String tag);
        void onFailedToFetch(String tag);
        void onFailedToShow(String tag);
        void onAudioStarted();
        void onAudioFinished();
    }

    public interface OnIncentiveResultListener {
        void onComplete(String tag);
        void onIncomplete(String tag);
    }
}
