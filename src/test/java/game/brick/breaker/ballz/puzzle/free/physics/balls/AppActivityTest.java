/*
 * Checks AppActivity under Robolectric through log lines read by tag from ShadowLog, which the SDK
 * classes and the engine bridge write. A new activity is set up before each test. Shared state
 * lives in static members of AppActivity, such as the ad tag and the rewarded video, which the
 * tests call directly or reset by reflection.
 */
package game.brick.breaker.ballz.puzzle.free.physics.balls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private static final String LINK =
            "https://play.google.com/store/apps/details?id=game.brick.breaker.ballz.puzzle.free.physics.balls";
    private static final String AD_UNIT = "ca-app-pub-3940256099942544/5224354917";

    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void launch() {
        // setup takes the activity through create, start and resume, so the launch logs are
        // already there when each test begins.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    private static List<String> logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** The scripts that reached the engine once the GL thread has run what was posted to it. */
    private static List<String> scripts() {
        // Idling runs the work posted to the main looper first; without it, a dispatch made just
        // before would not yet be logged.
        shadowOf(Looper.getMainLooper()).idle();
        return logged("Cocos2dxJavascriptJavaBridge");
    }

    @Test
    public void launchSetsTheEngineViewAndStartsTheSdks() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // A single line per tag shows that each SDK is started exactly once at launch.
        assertEquals(List.of("setEGLConfigChooser 5,6,5,0,16,8"), logged("Cocos2dxGLSurfaceView"));
        assertEquals(List.of("start YOUR_HEYZAP_PUBLISHER_ID"), logged("HeyzapAds"));
        assertEquals(List.of("registerCallback"), logged("ShareDialog"));
        assertEquals(List.of("initialize ca-app-pub-3940256099942544~3347511713"), logged("MobileAds"));
        // RewardedVideoAd posts its load to the main looper, which setup runs, so the video is
        // loaded by the availability check that follows.
        assertEquals(List.of("loadAd " + AD_UNIT, "resume"), logged("RewardedVideoAd"));
        assertEquals(1, AppActivity.getFetchRewardVedioIsAvailable());
    }

    @Test
    public void nonRootInstanceOnlySetsTheView() throws Exception {
        // as when the app's first instance starts in another app's task: no rewarded video yet
        Field rewardedVideoAd = AppActivity.class.getDeclaredField("mRewardedVideoAd");
        rewardedVideoAd.setAccessible(true);
        rewardedVideoAd.set(null, null);
        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class);
        shadowOf(second.get()).setIsTaskRoot(false);
        // Clearing the log leaves only what the second launch writes.
        ShadowLog.clear();
        second.setup().pause();
        assertEquals(List.of("setEGLConfigChooser 5,6,5,0,16,8"), logged("Cocos2dxGLSurfaceView"));
        assertTrue(logged("HeyzapAds").isEmpty());
        assertTrue(logged("MobileAds").isEmpty());
        // The static appActivity still holds the first activity after the second one has been
        // created and paused.
        assertEquals(activity, AppActivity.appActivity);
    }

    @Test
    public void completedIncentivizedAdDispatchesItsRewardOnce() {
        AppActivity.setAdTag(4);
        AppActivity.fetchRewardVedio();
        assertEquals(1, AppActivity.getFetchRewardVedioIsAvailable());
        // AdSlot completes the incentive during display, so tag 4 gives one Delete3Rows dispatch
        // that carries the tag as its argument.
        AppActivity.showFetchRewardVedio();
        assertEquals(List.of("cc.eventManager.dispatchCustomEvent('Delete3Rows','4' )"), scripts());

        // the tag was reset: the next completed ad grants nothing
        AppActivity.fetchRewardVedio();
        AppActivity.showFetchRewardVedio();
        // Both rounds reach the ad network, so only the script count shows that the second round
        // granted nothing.
        assertEquals(List.of("fetch", "display", "fetch", "display"), logged("IncentivizedAd"));
        assertEquals(1, scripts().size());
    }

    @Test
    public void rewardedVideoFallsBackToAdMobAndReloadsAfterClose() {
        AppActivity.setAdTag(1);
        // With no Heyzap video fetched, the show falls back to the AdMob video, which plays to the
        // end and then reloads; no script is dispatched for this tag.
        AppActivity.showFetchRewardVedio();
        assertEquals(List.of("loadAd " + AD_UNIT, "resume", "show", "loadAd " + AD_UNIT), logged("RewardedVideoAd"));
        assertTrue(scripts().isEmpty());
        AppActivity.setAdTag(0);
        // The availability is 1 again because scripts() idled the looper, which ran the reload
        // posted after the close.
        assertEquals(1, AppActivity.getFetchRewardVedioIsAvailable());

        AppActivity.showFetchRewardVedio();
        // Without idling, the reload posted after this show has not yet run, so nothing is loaded.
        assertEquals(0, AppActivity.getFetchRewardVedioIsAvailable());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppActivity.getFetchRewardVedioIsAvailable());
    }

    @Test
    public void videoAdShowsHeyzapFirstThenAdMob() {
        // The fetched Heyzap video is used by the first show, so AdMob logs nothing new; the
        // second show finds that ad used up and shows AdMob's.
        AppActivity.fetchVideoAd();
        AppActivity.showVideoAd();
        assertEquals(List.of("fetch", "display"), logged("VideoAd"));
        assertEquals(List.of("loadAd " + AD_UNIT, "resume"), logged("RewardedVideoAd"));

        AppActivity.showVideoAd();
        assertEquals(List.of("loadAd " + AD_UNIT, "resume", "show", "loadAd " + AD_UNIT), logged("RewardedVideoAd"));
    }

    @Test
    public void adMobPausesAndResumesWithTheActivity() {
        ShadowLog.clear();
        controller.pause().resume();
        assertEquals(List.of("pause", "resume"), logged("RewardedVideoAd"));
    }

    @Test
    public void shareToFacebookShowsTheLinkAndTakesTheResult() {
        AppActivity.shareToFacebook();
        assertEquals(List.of("registerCallback", "show " + LINK), logged("ShareDialog"));
        // The result is handed on unchanged; the -1 in the log is RESULT_OK.
        activity.onActivityResult(64207, Activity.RESULT_OK, null);
        assertEquals(List.of("onActivityResult 64207 -1"), logged("CallbackManager"));
    }

    @Test
    public void shareToTwitterComposesTheLink() {
        AppActivity.shareToTwitter();
        assertEquals(List.of("show " + LINK), logged("TweetComposer"));
    }

    @Test
    public void shareTextBySystemStartsTheChooser() {
        AppActivity.shareTextBySystem();
        // The shadow records startActivity instead of performing it, so the chooser can be
        // inspected.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(LINK, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void eachEventSendsItsAdjustToken() {
        AppActivity.EventStartGame();
        AppActivity.EventTwitterShare();
        AppActivity.EventResultShare();
        AppActivity.EventRateUs();
        AppActivity.EventPlusTwoAD();
        AppActivity.EventPlusFiveAD();
        AppActivity.EventPauseShare();
        AppActivity.EventMinusThreeAD();
        AppActivity.EventLockAD();
        AppActivity.EventFacebookShare();
        AppActivity.EventReviveAD();
        // Each call logs exactly one trackEvent line, so the token list pairs with the calls above
        // in order.
        assertEquals(List.of("98wx26", "n2h9u9", "nlne7m", "7dzt78", "fzlq2b", "tqlwkb", "9ylayu", "fwx3qf",
                "4bireb", "sharp1", "5jqo4t").stream().map(token -> "trackEvent " + token).collect(Collectors.toList()),
                logged("Adjust"));
    }

    @Test
    public void runJsDispatchesOnTheGlThread() {
        AppActivity.RunJS("GameFuHuo", "5");
        // Nothing is logged before the looper runs, which shows that RunJS posts the script
        // instead of running it at once.
        assertTrue(logged("Cocos2dxJavascriptJavaBridge").isEmpty());
        assertEquals(List.of("cc.eventManager.dispatchCustomEvent('GameFuHuo','5' )"), scripts());
    }
}
