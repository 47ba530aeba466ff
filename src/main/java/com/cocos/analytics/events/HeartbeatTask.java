/*
 * Scheduled every 60 seconds by EventCache. While heartbeats are enabled it queues a
 * HeartbeatEvent through addEvent, which buffers the event and triggers a flush. Nothing is sent
 * while the agent has no Context.
 */
package com.cocos.analytics.events;

import android.content.Context;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.model.HeartbeatEvent;
import com.cocos.analytics.util.DebugLog;

final class HeartbeatTask
        implements Runnable
{
    private EventCache cache;

    HeartbeatTask(EventCache cache)
    {
        this.cache = cache;
    }

    public final void run()
    {
        if (this.cache.heartbeatEnabled)
        {
            DebugLog.debug("send heartbeat event");
            Context context;
            if ((context = CAAgent.sharedInstance().getContext()) != null)
                this.cache.addEvent(new HeartbeatEvent(context));
        }
    }
}
