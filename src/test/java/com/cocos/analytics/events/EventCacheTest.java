/*
 * Tests EventCache against a local Collector under Robolectric by running CheckUploadTask by hand
 * instead of waiting for the scheduler. Each test starts with the database closed and a new
 * collector on a free port, while one static cache lives across all tests. Private state, namely
 * the database handle and a cache's scheduler, is reached by reflection.
 */
package com.cocos.analytics.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.model.AnalyticsEvent;

import collector.Collector;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventCacheTest {

    /** One cache, as in the game, so that no other scheduler uploads from the shared database. */
    private static EventCache cache;
    private Collector collector;

    @Before
    public void start() throws Exception {
        // each test starts with the database closed, as a newly started game has it
        Field database = EventDatabase.class.getDeclaredField("database");
        // Closing the database instead of nulling the handle makes isOpen report false until a
        // later open replaces the handle.
        database.setAccessible(true);
        if (EventDatabase.isOpen()) {
            ((SQLiteDatabase) database.get(null)).close();
        }
        // Port 0 gives a free port each time, so each test's uploads reach only its own collector
        // through CAAgent's URL.
        collector = new Collector(0);
        CAAgent.init(RuntimeEnvironment.getApplication(), collector.url());
        if (cache == null) {
            cache = new EventCache();
        }
    }

    @After
    public void stop() {
        collector.stop();
    }

    /**
     * Runs the periodic check, as the scheduler does every 30 s, until the condition holds; at
     * most 10 s.
     */
    private void checkUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            new CheckUploadTask(cache).run();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private List<String> received() {
        List<String> names = new ArrayList<>();
        for (Object event : collector.events) {
            names.add(((JSONObject) event).optString("name"));
        }
        return names;
    }

    @Test
    public void addedEventIsUploadedAndDeleted() throws Exception {
        cache.addEvent(new AnalyticsEvent("level_start"));
        // The upload runs on another thread, so the test polls. The count is checked separately
        // because the delete happens only after the collector has replied.
        checkUntil(() -> received().equals(List.of("level_start")));
        checkUntil(() -> EventDatabase.count() == 0);
    }

    @Test
    public void nothingHappensUntilTheAgentIsInitialised() throws Exception {
        // With a null Context the check leaves the database closed, yet the event is kept and is
        // uploaded once the agent has a Context.
        CAAgent.init(null, null);
        cache.addEvent(new AnalyticsEvent("early"));
        new CheckUploadTask(cache).run();
        assertFalse(EventDatabase.isOpen());

        CAAgent.init(RuntimeEnvironment.getApplication(), collector.url());
        checkUntil(() -> received().equals(List.of("early")));
    }

    @Test
    public void failedUploadKeepsRecordsForTheNextCheck() throws Exception {
        // With the collector stopped, the POST fails and the record stays. The test waits for the
        // upload task to finish before it checks the count again.
        collector.stop();
        cache.addEvent(new AnalyticsEvent("offline"));
        checkUntil(() -> EventDatabase.isOpen() && EventDatabase.count() == 1
                && cache.uploadTask != null && cache.uploadTask.isDone());
        assertEquals(1, EventDatabase.count());

        // The new collector listens on another port, so the agent must be initialised again with
        // its URL.
        collector = new Collector(0);
        CAAgent.init(RuntimeEnvironment.getApplication(), collector.url());
        checkUntil(() -> received().equals(List.of("offline")) && EventDatabase.count() == 0);
    }

    @Test
    public void heartbeatOnlyWhileEnabled() throws Exception {
        // The first and last runs happen while heartbeats are off and add nothing, so exactly one
        // heartbeat arrives, ahead of the later event.
        new HeartbeatTask(cache).run();
        cache.enableHeartbeat();
        new HeartbeatTask(cache).run();
        cache.disableHeartbeat();
        new HeartbeatTask(cache).run();
        cache.addEvent(new AnalyticsEvent("after"));
        checkUntil(() -> received().equals(List.of("heartbeat", "after")));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
                ((JSONObject) collector.events.get(0)).getString("package"));
    }

    @Test
    public void destroyStoresPendingEventsOnlyWhenTheDatabaseIsOpenAndStopsTheThreads() throws Exception {
        // Without a Context, destroy cannot open the database and logs the message checked below,
        // and the event is dropped.
        CAAgent.init(null, null);
        EventCache closing = new EventCache();
        closing.addEvent(new AnalyticsEvent("dropped"));
        closing.destroy();
        assertTrue(ShadowLog.getLogsForTag("CocosAnalytics").stream()
                .anyMatch(log -> log.msg.equals("addRecordToDataBase, database init failed!")));

        CAAgent.init(RuntimeEnvironment.getApplication(), collector.url());
        // One check with a Context opens the shared database, so the next destroy, made without a
        // Context, still stores its pending event.
        new CheckUploadTask(cache).run();
        CAAgent.init(null, null);
        closing = new EventCache();
        closing.addEvent(new AnalyticsEvent("pending"));
        closing.destroy();
        assertEquals(1, EventDatabase.count());
        Field scheduler = EventCache.class.getDeclaredField("scheduler");
        scheduler.setAccessible(true);
        assertTrue(((ExecutorService) scheduler.get(closing)).awaitTermination(5, TimeUnit.SECONDS));
        assertTrue(closing.executor.awaitTermination(5, TimeUnit.SECONDS));

        CAAgent.init(RuntimeEnvironment.getApplication(), collector.url());
        checkUntil(() -> received().equals(List.of("pending")));
    }
}
