// Stand-in for the Facebook share SDK's dialog: logs the link it is asked to share, shows no dialog.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private static final String TAG = "ShareDialog";

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        Log.d(TAG, "registerCallback");
    }

    public void show(ShareLinkContent content) {
        Log.d(TAG, "show " + content.getContentUrl());
    }
}
