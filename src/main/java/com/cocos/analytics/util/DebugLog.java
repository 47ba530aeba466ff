/*
 * Writes to Android's log under the tag CocosAnalytics; logException logs the stack trace and uses
 * the text "null" when the throwable has no message.
 */
package com.cocos.analytics.util;

import android.util.Log;

/**
 * The analytics library's log, under one tag.
 */
public final class DebugLog
{
    private static final String TAG = "CocosAnalytics";

    public static void debug(String message)
    {
        Log.d(TAG, message);
    }

    public static void error(String message)
    {
        Log.e(TAG, message);
    }

    public static void logException(Throwable throwable)
    {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
