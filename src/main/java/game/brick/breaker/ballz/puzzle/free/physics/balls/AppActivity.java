/*
 * Main activity of a Cocos2d-x game, whose public static methods connect the game to native
 * services. They share a store link through Facebook, Twitter or the system chooser, fetch and
 * show Heyzap video and incentivized ads with an AdMob rewarded video as fallback, and report
 * Adjust events. A completed incentivized ad is turned back into a script event by RunJS, chosen
 * by adTag, which setAdTag must set before the ad is shown. The shared state lives in static
 * fields set up in onCreate, so the static methods depend on a root instance having been created
 * first.
 */
package game.brick.breaker.ballz.puzzle.free.physics.balls;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.heyzap.sdk.ads.VideoAd;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity implements RewardedVideoAdListener {

    /**
     * Both are set only by the task-root instance in onCreate, and the static methods below use
     * them, so they stay null if called before that.
     */
    static AppActivity appActivity = null;
    static Activity activity = null;

    private CallbackManager callbackManager;
    private static ShareDialog shareDialog;

    static int adTag = 0;// which reward to grant when an incentivized ad completes (1-5)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DO OTHER INITIALIZATION BELOW

        if (!isTaskRoot()) {
            // A non-root instance stops here, so ads, sharing and the static references are set up
            // only once, by the root instance.
            return;
        }
        activity = this;

        // Heyzap is started before setupCallbacks attaches its status and incentive listeners.
        HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", activity);
        setupCallbacks();
        initFacebook();

        //admob
        MobileAds.initialize(this, "ca-app-pub-3940256099942544~3347511713");

        // The rewarded video instance is static so the static show methods can reach it, while
        // this activity receives its callbacks.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener( this);

        // Preloads the first AdMob rewarded video; each later one is requested in
        // onRewardedVideoAdClosed.
        loadRewardedVideoAd();
        // appActivity is assigned only after the ad setup, and shareToTwitter and
        // shareTextBySystem dereference it.
        appActivity = this;
    }


    /**
     * Creates the callback manager that onActivityResult forwards to, so results from the share
     * dialog reach its registered callback, which ignores success, cancel and error alike.
     */
    private void initFacebook() {
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });
    }


    /**
     * Test hooks that only print a marker line, with the given string for showStringTest, to
     * standard output.
     */
    public static void showHideEventTest() {

        System.out.println("--------------------showHideEventTest-----------------");
    }

    public static void showStringTest(String str) {

        System.out.println("--------------------showStringTest-----------------" + str);
    }

    /**
     * Shows the share dialog with the store link only when the dialog can show link content, and
     * otherwise does nothing; it needs initFacebook to have run.
     */
    public static void shareToFacebook() {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=game.brick.breaker.ballz.puzzle.free.physics.balls"))
                    .build();

            shareDialog.show(linkContent);
        }
    }

    /**
     * Opens the tweet composer prefilled with the store link; the URL is a constant, so the catch
     * exists only because the URL constructor declares the checked exception.
     */
    public static void shareToTwitter() {
        try {
            TweetComposer.Builder builder = new TweetComposer.Builder(appActivity)
                    .url(new URL("https://play.google.com/store/apps/details?id=game.brick.breaker.ballz.puzzle.free.physics.balls"));

            builder.show();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Lets the user pick any app that accepts plain text and passes the store link as that text.
     */
    public static void shareTextBySystem() {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=game.brick.breaker.ballz.puzzle.free.physics.balls");
        appActivity.startActivity(Intent.createChooser(intent, "分享"));
    }

    //Admob Start

    private static RewardedVideoAd mRewardedVideoAd;

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Requests the next rewarded video as soon as one closes, so the fallback is ready for the
     * next show call.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    /**
     * Skips the request while a video is already loaded.
     */
    private void loadRewardedVideoAd() {

        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd("ca-app-pub-3940256099942544/5224354917", new AdRequest.Builder().build());
        }
    }

    //结束区域

    public static void RunJS(String js, String para){
        // Dispatches a custom script event named js with the string para on the GL thread, where
        // the script engine runs; both values are spliced into the script text inside single
        // quotes, so RunJS("Delete3Rows","4") evaluates
        // cc.eventManager.dispatchCustomEvent('Delete3Rows','4' ).
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            String js;
            String para;
            @Override
            public void run()
            {
                Cocos2dxJavascriptJavaBridge.evalString("cc.eventManager.dispatchCustomEvent('" + js + "','" + para + "' )");
            }
            // The anonymous Runnable takes the arguments through setjs and returns itself, so
            // run() reads them from its own fields.
            public Runnable setjs(String s, String p)
            {
                js = s;
                para = p;
                return this;
            }
        }.setjs(js, para));
    }

    /**
     * Call before showing an incentivized ad so onComplete knows which reward to dispatch; 0 means
     * none.
     */
    public static void setAdTag(int tag)
    {
        adTag = tag;
    }

    /**
     * Starts loading a Heyzap incentivized ad, which showFetchRewardVedio can display once it is
     * available.
     */
    public static void fetchRewardVedio()
    {
        IncentivizedAd.fetch();
        System.out.println("----------------------fetch-----------------");
    }

    /**
     * Prefers a Heyzap incentivized ad; when none is available it falls back to the AdMob rewarded
     * video if one is loaded, and otherwise shows nothing.
     */
    public static void showFetchRewardVedio()
    {
        System.out.println("----------------------show b-----------------");

        if(IncentivizedAd.isAvailable() == true)
        {
            IncentivizedAd.display(activity);
            System.out.println("----------------------show-----------------");
        }
        else
        {
            System.out.println("----------------------show admob-----------------");

            if(mRewardedVideoAd.isLoaded() == true)
            {
                mRewardedVideoAd.show();
            }
        }

        System.out.println("----------------------show a-----------------");
    }

    /**
     * Returns 1 when either source could show a rewarded ad right now and 0 otherwise, the same
     * two sources showFetchRewardVedio tries.
     */
    public static int getFetchRewardVedioIsAvailable()
    {
        if(IncentivizedAd.isAvailable() == true || mRewardedVideoAd.isLoaded() == true)
            return 1;
        else
            return 0;
    }

    /**
     * Starts loading a Heyzap video ad for showVideoAd.
     */
    public static void fetchVideoAd()
    {
        VideoAd.fetch();
    }

    /**
     * Same fallback order as showFetchRewardVedio, but with Heyzap's plain video ad first.
     */
    public static void showVideoAd()
    {
        System.out.println("----------------------show showVideoAd-----------------");

        if(VideoAd.isAvailable() == true)
        {
            VideoAd.display(activity);
        }
        else
        {
            if(mRewardedVideoAd.isLoaded() == true)
            {
                mRewardedVideoAd.show();
            }
        }

    }

    /**
     * A single log-only status listener is shared by video and incentivized ads; rewards come only
     * from the incentive result listener.
     */
    protected void setupCallbacks(){
        HeyzapAds.OnStatusListener listener = new HeyzapAds.OnStatusListener() {
            @Override
            public void onAvailable(String tag) {
                System.out.println("----------------------onAvailable-----------------");
            }

            @Override
            public void onShow(String tag) {
                System.out.println("----------------------onShow-----------------");
            }
            @Override
            public void onClick(String tag) {
                System.out.println("----------------------onClick-----------------");
            }
            @Override
            public void onHide(String tag) {
                System.out.println("----------------------onHide-----------------");
            }
            @Override
            public void onFailedToFetch(String tag) {
                System.out.println("----------------------onFailedToFetch-----------------");
            }
            @Override
            public void onFailedToShow(String tag) {
                System.out.println("----------------------onFailedToShow-----------------");
            }
            @Override
            public void onAudioStarted() {
                System.out.println("----------------------onAudioStarted-----------------");
            }
            @Override
            public void onAudioFinished() {
                System.out.println("----------------------onAudioFinished-----------------");
            }
        };
        VideoAd.setOnStatusListener(listener);
        IncentivizedAd.setOnStatusListener(listener);

        IncentivizedAd.setOnIncentiveResultListener(new HeyzapAds.OnIncentiveResultListener() {
            @Override
            public void onComplete(String tag) {
                System.out.println("----------------------onComplete-----------------");

                System.out.println("----------------------tag-----------------" + tag);

                // Each branch clears adTag before dispatching, so a later completion without a new
                // setAdTag grants nothing, and tags outside 1-5 dispatch nothing; for example
                // adTag 4 sends Delete3Rows with "4".
                if(adTag == 1)
                {
                    adTag = 0;
                    System.out.println("----------------------add 5 balls-----------------" + tag);
                    RunJS("AdAddFiveBalls","1");
                }
                else if(adTag == 2)
                {
                    adTag = 0;
                    System.out.println("--------------------add 5 ball-------------------");
                    RunJS("UnlockBall","2");
                }
                else if(adTag == 3)
                {
                    adTag = 0;
                    System.out.println("--------------------add 2 ball in game-------------------");
                    RunJS("SeeVedioAdd2Balls","3");
                }
                else if(adTag == 4)
                {
                    adTag = 0;
                    System.out.println("--------------------delete 3 rows-------------------");
                    RunJS("Delete3Rows","4");
                }
                else if(adTag == 5)
                {
                    adTag = 0;
                    System.out.println("--------------------fu huo-------------------");
                    RunJS("GameFuHuo","5");
                }
            }
            @Override
            public void onIncomplete(String tag) {
                System.out.println("----------------------onIncomplete-----------------");
            }
        });

    }

    /**
     * Each Event method reports a single Adjust event identified by its fixed token.
     */
    public static void EventStartGame()
    {
        Adjust.trackEvent(new AdjustEvent("98wx26"));
    }

    public static void EventTwitterShare()
    {
        Adjust.trackEvent(new AdjustEvent("n2h9u9"));
    }

    public static void EventResultShare()
    {
        Adjust.trackEvent(new AdjustEvent("nlne7m"));
    }

    public static void EventRateUs()
    {
        Adjust.trackEvent(new AdjustEvent("7dzt78"));
    }

    public static void EventPlusTwoAD()
    {
        Adjust.trackEvent(new AdjustEvent("fzlq2b"));
    }

    public static void EventPlusFiveAD()
    {
        Adjust.trackEvent(new AdjustEvent("tqlwkb"));
    }

    public static void EventPauseShare()
    {
        Adjust.trackEvent(new AdjustEvent("9ylayu"));
    }

    public static void EventMinusThreeAD()
    {
        Adjust.trackEvent(new AdjustEvent("fwx3qf"));
    }

    public static void EventLockAD()
    {
        Adjust.trackEvent(new AdjustEvent("4bireb"));
    }

    public static void EventFacebookShare()
    {
        Adjust.trackEvent(new AdjustEvent("sharp1"));
    }

    public static void EventReviveAD()
    {
        Adjust.trackEvent(new AdjustEvent("5jqo4t"));
    }


    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The chooser arguments are red, green, blue, alpha, depth and stencil bits, giving 5-6-5
        // color, no alpha and a 16-bit depth buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // request an 8-bit stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume the RewardedVideoAd, unless no root instance has created it yet.
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.resume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause the RewardedVideoAd, unless no root instance has created it yet.
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.pause(this);
        }
    }

    /**
     * This and the remaining lifecycle overrides only defer to Cocos2dxActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // only set once Facebook sharing has been initialized
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
