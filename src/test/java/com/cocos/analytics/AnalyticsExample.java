package com.cocos.analytics;

import com.cocos.analytics.events.EventCache;
import com.cocos.analytics.model.AnalyticsEvent;

import collector.Collector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sends one event for each name in -Devents=name,... to a collector on this machine and prints
 * what it received.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsExample {

    @Test
    public void run() throws Exception {
        String[] names = System.getProperty("events", "game_start").split(",");
        Collector collector = new Collector(0);
        CAAgent.init(RuntimeEnvironment.getApplication(), collector.url());
        EventCache cache = new EventCache();
        for (String name : names) {
            cache.addEvent(new AnalyticsEvent(name));
        }
        // an event stored while an upload runs goes with the next 30 s check
        for (int i = 0; i < 400 && collector.events.size() < names.length; i++) {
            Thread.sleep(100);
        }
        System.out.println("the collector has " + collector.events);
        cache.destroy();
        collector.stop();
    }
}
