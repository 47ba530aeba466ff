package com.cocos.analytics;

import android.content.Context;

/**
 * The analytics agent: holds the app's Context and the collector's address that the event tasks
 * use. Until init is called with a Context, the tasks do nothing.
 */
public final class CAAgent
{
    private static final CAAgent instance = new CAAgent();

    private volatile Context context = null;
    private volatile String uploadUrl = null;

    public static CAAgent sharedInstance()
    {
        return instance;
    }

    public static void init(Context context, String uploadUrl)
    {
        instance.context = context;
        instance.uploadUrl = uploadUrl;
    }

    public static boolean isInited()
    {
        return instance.context != null;
    }

    public final Context getContext()
    {
        return this.context;
    }

    public final String getUploadUrl()
    {
        return this.uploadUrl;
    }
}
