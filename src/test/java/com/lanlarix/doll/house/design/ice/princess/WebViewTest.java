/*
 * Drives the webView activity through Robolectric's lifecycle controller and checks its game page,
 * interstitial ad flow, back handling, game audio and window flags. The ad and push SDKs run
 * offline, so their calls are proven by counting lines they write to ShadowLog; that is why
 * logging goes to verbose before each test and several tests clear the log just before the step
 * they measure. Timed behaviour is checked by idling the main looper by exact amounts. State tied
 * to the real clock is moved back through reflection on the activity's private fields.
 */
package com.lanlarix.doll.house.design.ice.princess;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    @Before
    public void logSdkCalls() {
        // The offline SDKs show what the app asked of them only in their logs
        OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);
    }

    /**
     * Matches on the end of each message, so prefixes the SDKs add before the text do not stop a
     * match; returns how many log entries match.
     */
    private static long logged(String message) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg.endsWith(message)).count();
    }

    @Test
    public void launchShowsGameWithBridgeAndBanner() throws Exception {
        // Only create() has run here, so the URL check shows the page is loaded during creation,
        // before start and resume.
        ActivityController<webView> controller = Robolectric.buildActivity(webView.class).create();
        webView activity = controller.get();
        WebView game = activity.findViewById(R.id.webView);
        assertSame(activity.dollhouseGame, game);
        assertEquals("file:///android_asset/html5game/index.html", shadowOf(game).getLastLoadedUrl());
        controller.start().resume();
        assertTrue(game.getSettings().getJavaScriptEnabled());
        assertSame(activity, shadowOf(game).getJavascriptInterface("Android"));
        // Opening the asset throws if the page is not packaged, so the test fails rather than
        // passing on a URL that points nowhere.
        activity.getAssets().open("html5game/index.html").close();
        // Masks out the keep-screen-on bit; any nonzero result means the flag is set on the
        // window.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FrameLayout container = activity.findViewById(R.id.bannerContainer);
        assertTrue(container.getChildAt(0) instanceof IronSourceBannerLayout);
    }

    @Test
    public void adRequestShowsDialogThenLoadsAndTriggersWhenNotReady() throws Exception {
        // setup() runs the full launch lifecycle, so the activity is resumed before the ad
        // request.
        webView activity = Robolectric.buildActivity(webView.class).setup().get();
        ShadowLog.clear();
        activity.showInterAd();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Loading ad... Please wait", shadowOf(dialog).getMessage());
        // After 1999 ms the dialog is still up; one more millisecond dismisses it, pinning the
        // delay at exactly 2000 ms.
        ShadowLooper.idleMainLooper(1999, MILLISECONDS);
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertFalse(dialog.isShowing());
        assertEquals(1, logged("isInterstitialReady():false"));
        assertEquals(1, logged("loadInterstitial()"));
        assertEquals(1, logged("InAppMessagesManager.addTrigger(key: place, value: 1)"));
        // The offline load fails, and the listener asks again 5 s later
        for (int i = 0; i < 100 && logged("Ad load failed: Interstitial - init() had failed") == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // 4000 ms after the failure there is still one load; 1000 ms more, 5000 in total, brings
        // the second.
        ShadowLooper.idleMainLooper(4000, MILLISECONDS);
        assertEquals(1, logged("loadInterstitial()"));
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertEquals(2, logged("loadInterstitial()"));
    }

    @Test
    public void adCapNeedsTwoMinutesAndThreeRequests() {
        webView activity = Robolectric.buildActivity(webView.class).setup().get();
        activity.showInterAd();
        // The first request shows a dialog; the three that follow must not replace it.
        Dialog first = ShadowDialog.getLatestDialog();
        activity.showInterAd();
        activity.showInterAd();
        activity.showInterAd();
        assertSame(first, ShadowDialog.getLatestDialog());
        // The app reads the real clock: the last ad is moved back instead
        ReflectionHelpers.setField(activity, "lastAdTime", System.currentTimeMillis() - 119_000);
        activity.showInterAd();
        assertSame(first, ShadowDialog.getLatestDialog());
        // Past 120 s with the count reset to 0, the calls at the next two lines still show
        // nothing; only the third request opens a new dialog.
        ReflectionHelpers.setField(activity, "lastAdTime", System.currentTimeMillis() - 120_001);
        ReflectionHelpers.setField(activity, "adCount", 0);
        activity.showInterAd();
        activity.showInterAd();
        assertSame(first, ShadowDialog.getLatestDialog());
        activity.showInterAd();
        assertNotSame(first, ShadowDialog.getLatestDialog());
    }

    @Test
    public void secondBackWithinTwoSecondsLeaves() {
        webView activity = Robolectric.buildActivity(webView.class).setup().get();
        activity.onBackPressed();
        assertEquals("Tap 'Back' again to leave the game.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Pushing the first press 2001 ms into the past makes the next press count as a first
        // press again, so it only shows the toast.
        ReflectionHelpers.setField(activity, "backPressedTime", System.currentTimeMillis() - 2001);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // This press comes right after the previous one, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseMutesResumeUnmutesAndDestroyReleasesBanner() {
        ActivityController<webView> controller = Robolectric.buildActivity(webView.class).setup();
        WebView game = controller.get().dollhouseGame;
        // Clearing the log lets the counts below include only the pause and resume calls.
        ShadowLog.clear();
        controller.pause();
        // Pausing runs a JavaScript call through loadUrl, so the last loaded URL shows which game
        // function was called.
        assertEquals("javascript:muteGame()", shadowOf(game).getLastLoadedUrl());
        assertEquals(1, logged("onPause()"));
        controller.resume();
        assertEquals("javascript:unmuteGame()", shadowOf(game).getLastLoadedUrl());
        assertEquals(1, logged("onResume()"));
        // The banner must be released once, during destroy.
        controller.pause().stop().destroy();
        assertEquals(1, logged("destroyBanner()"));
    }

    @Test
    public void focusSetsImmersiveFullscreen() {
        ActivityController<webView> controller = Robolectric.buildActivity(webView.class).setup();
        View decor = controller.get().getWindow().getDecorView();
        // Cleared first so the later value can only come from the activity's focus handling.
        decor.setSystemUiVisibility(0);
        // Losing focus must leave the flags untouched at 0.
        controller.windowFocusChanged(false);
        assertEquals(0, decor.getSystemUiVisibility());
        controller.windowFocusChanged(true);
        assertEquals(5894, decor.getSystemUiVisibility());
    }

    @Test
    public void launchInitialisesPushAndAsksForPermission() {
        Robolectric.buildActivity(webView.class).setup();
        assertTrue(OneSignal.isInitialized());
        // Initialisation must log the app id text exactly once, and the permission request must
        // happen during launch.
        assertEquals(1, logged("appId: YOUR_ONESIGNAL_APP_ID)"));
        assertEquals(1, logged("NotificationsManager.requestPermission()"));
    }

    @Test
    public void interstitialListenerAsksAgainAfterCloseClickAndFailedShow() throws Exception {
        webView activity = Robolectric.buildActivity(webView.class).setup().get();
        // The anonymous listener that createInter registers, called as the SDK would
        LevelPlayInterstitialListener listener = null;
        // Walks webView$1, webView$2 and so on until a class implements the listener; if none
        // does, Class.forName throws and the test fails.
        for (int i = 1; listener == null; i++) {
            Class<?> c = Class.forName(webView.class.getName() + "$" + i);
            if (LevelPlayInterstitialListener.class.isAssignableFrom(c)) {
                // An anonymous inner class takes the enclosing activity as its constructor
                // argument.
                listener = (LevelPlayInterstitialListener) ReflectionHelpers.callConstructor(c,
                        ReflectionHelpers.ClassParameter.from(webView.class, activity));
            }
        }
        ShadowLog.clear();
        // Null ad info is passed; each of the three callbacks must add one more load request,
        // taking the count from 1 to 3.
        listener.onAdClosed(null);
        assertEquals(1, logged("loadInterstitial()"));
        listener.onAdClicked(null);
        assertEquals(2, logged("loadInterstitial()"));
        listener.onAdShowFailed(null, null);
        assertEquals(3, logged("loadInterstitial()"));
    }
}
