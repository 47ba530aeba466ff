/*
 * Runs once on the cache's scheduler thread after each addEvent and does the same work as the
 * periodic check: it opens the database if needed, drains pending events into it, and submits an
 * UploadJob when rows exist and no earlier upload is still running.
 */
package com.cocos.analytics.events;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.util.DebugLog;

final class FlushTask
        implements Runnable
{
    private EventCache cache;

    FlushTask(EventCache cache)
    {
        this.cache = cache;
    }

    public final void run()
    {
        DebugLog.debug("checkAndUploadLog");
        if (CAAgent.isInited())
        {
            if (!EventDatabase.isOpen())
                EventDatabase.open();
            if (!EventDatabase.isOpen())
            {
                DebugLog.error("checkAndUploadLog, database is not open!");
                return;
            }

            this.cache.flushPending();
            if (EventDatabase.count() != 0)
                if ((this.cache.uploadTask == null) || (this.cache.uploadTask.isDone()))
                    this.cache.uploadTask = this.cache.executor.submit(new UploadJob(this.cache));
        }
    }
}
