/*
 * Builds an event's JSON body when it is constructed, with the name and the creation time in
 * milliseconds. Subclasses add fields through put, which logs and drops a key that fails instead
 * of throwing. toJson returns this same live object.
 */
package com.cocos.analytics.model;

import com.cocos.analytics.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event named by the game, stamped with the time it was made.
 */
public class AnalyticsEvent
{
    private final JSONObject json = new JSONObject();

    public AnalyticsEvent(String name)
    {
        put("name", name);
        put("time", System.currentTimeMillis());
    }

    protected final void put(String key, Object value)
    {
        try
        {
            this.json.put(key, value);
        }
        catch (JSONException e)
        {
            DebugLog.logException(e);
        }
    }

    public JSONObject toJson()
    {
        return this.json;
    }
}
