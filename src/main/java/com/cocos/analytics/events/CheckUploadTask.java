/*
 * Periodic job, scheduled every 30 seconds by EventCache, that drains buffered events into the
 * event database and starts an upload when stored rows exist. It does nothing until the agent is
 * initialized.
 */
package com.cocos.analytics.events;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.util.DebugLog;

final class CheckUploadTask
        implements Runnable
{
    private EventCache cache;

    CheckUploadTask(EventCache cache)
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
            // Checked again because open() may fail, and without an open database there is nowhere
            // to flush into.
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
