/*
 * Buffers analytics events in memory and stores them in EventDatabase as "userEvent" records. One
 * scheduler thread runs the flushes, the 30-second upload check and the 60-second heartbeat, and a
 * separate single thread runs uploads. addEvent appends under eventLock and queues a FlushTask,
 * flushPending moves the buffer into the database, and the tasks then submit UploadJob when rows
 * exist. destroy flushes once more before stopping both threads.
 */
package com.cocos.analytics.events;

import com.cocos.analytics.model.AnalyticsEvent;
import com.cocos.analytics.util.DebugLog;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public final class EventCache
{

    /**
     * Static, so every EventCache instance shares it; it guards pendingEvents between addEvent on
     * caller threads and flushPending on the scheduler.
     */
    private static final Object eventLock = new Object();
    private ScheduledExecutorService scheduler = null;
    ExecutorService executor = null;
    /**
     * The last submitted UploadJob, checked and replaced by CheckUploadTask and FlushTask, which
     * both run on the one scheduler thread.
     */
    Future uploadTask = null;

    private JSONArray pendingEvents = new JSONArray();
    /**
     * Read by HeartbeatTask each minute; it starts false, so no heartbeat events are queued until
     * enableHeartbeat.
     */
    boolean heartbeatEnabled = false;

    public EventCache()
    {
        this.scheduler = Executors.newSingleThreadScheduledExecutor();

        this.scheduler.scheduleWithFixedDelay(new CheckUploadTask(this), 30L, 30L, TimeUnit.SECONDS);

        this.scheduler.scheduleWithFixedDelay(new HeartbeatTask(this), 60L, 60L, TimeUnit.SECONDS);

        this.executor = Executors.newSingleThreadExecutor();
    }

    private synchronized void saveRecord(String type, String json)
    {
        if (!EventDatabase.isOpen())
        {
            DebugLog.error("addRecordToDataBase, database init failed!");
            return;
        }

        EventDatabase.insert(type, stringToUtf8Bytes(json));
    }

    /**
     * Returns null for a null string; Java guarantees UTF-8 support, so the catch is not expected
     * to run.
     */
    private static byte[] stringToUtf8Bytes(String str)
    {
        try
        {
            if (str != null)
            {
                return str.getBytes("UTF-8");
            }
        }
        catch (UnsupportedEncodingException e)
        {
        }
        return null;
    }

    final void flushPending()
    {
        if (this.pendingEvents != null)
        {
            synchronized (eventLock)
            {
                for (int i = 0; i < this.pendingEvents.length(); i++)
                {
                    try
                    {
                        saveRecord("userEvent", this.pendingEvents.get(i).toString());
                    }
                    catch (JSONException e)
                    {
                        DebugLog.logException(e);
                    }
                }

                // The buffer is replaced only after every element has been tried, so an element
                // whose read throws is logged and dropped, not retried.
                this.pendingEvents = new JSONArray();
            }
        }
    }

    public final void destroy()
    {
        DebugLog.debug("destroy...");
        flushPending();
        // Stops the periodic tasks and both threads; an upload already running still finishes.
        this.scheduler.shutdown();
        this.executor.shutdown();
    }

    public final void addEvent(AnalyticsEvent event)
    {
        if (this.pendingEvents != null)
            synchronized (eventLock)
            {
                this.pendingEvents.put(event.toJson());

                // Queues one immediate flush per event on the scheduler thread, so the event is
                // stored without waiting for the 30-second check.
                this.scheduler.execute(new FlushTask(this));
            }
    }

    public final void disableHeartbeat()
    {
        this.heartbeatEnabled = false;
    }

    public final void enableHeartbeat()
    {
        this.heartbeatEnabled = true;
    }
}
