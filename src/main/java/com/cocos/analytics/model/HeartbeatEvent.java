package com.cocos.analytics.model;

import android.content.Context;

/**
 * The periodic "heartbeat" event, with the app's package name.
 */
public class HeartbeatEvent extends AnalyticsEvent
{
    public HeartbeatEvent(Context context)
    {
        super("heartbeat");
        put("package", context.getPackageName());
    }
}
