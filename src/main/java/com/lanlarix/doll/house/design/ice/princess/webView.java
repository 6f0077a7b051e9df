/*
 * Hosts an HTML5 game from the app's assets in a fullscreen WebView and adds ads and push
 * notifications around it. onCreate builds the banner and the interstitial listener, starts the ad
 * SDK, sets up the WebView and exposes this activity to page scripts as "Android". The page calls
 * showInterAd, which rations interstitials through the shared lastAdTime and adCount fields. The
 * lifecycle callbacks pass pause and resume to the ad SDK and call the page's mute and unmute
 * functions.
 */
package com.lanlarix.doll.house.design.ice.princess;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.onesignal.Continue;
import com.onesignal.ContinueResult;
import com.onesignal.OneSignal;

public class webView extends AppCompatActivity {
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    /**
     * Time of the last back press that showed the exit toast. It starts at zero, so the first
     * press only shows the toast.
     */
    private long backPressedTime;
    WebView dollhouseGame;
    /**
     * Set by createBan, loaded when SDK initialization completes, and destroyed in onDestroy.
     */
    private IronSourceBannerLayout banner = null;
    /**
     * Zero means no interstitial has been offered yet, which lets the first request through at
     * once.
     */
    private long lastAdTime = 0;
    /**
     * Counts ad requests since the last one that passed the throttle.
     */
    private int adCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webviewlayout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This must follow setContentView because it looks up bannerContainer. It must also come
        // before init, so the banner field is set when the completion callback passes it to
        // loadBanner.
        createBan();
        createInter();
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER);
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", new InitializationListener() {
            @Override
            public void onInitializationComplete() {
                IronSource.loadInterstitial();
                // The banner waits for initialization so that it loads only after the SDK is
                // ready.
                IronSource.loadBanner(webView.this.banner);
            }
        });
        this.dollhouseGame = findViewById(R.id.webView);
        WebSettings webSettings = this.dollhouseGame.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowContentAccess(true);
        this.dollhouseGame.setHorizontalScrollbarOverlay(false);
        this.dollhouseGame.setVerticalScrollbarOverlay(false);
        // Makes the @JavascriptInterface methods, such as showInterAd, callable from the page as
        // Android.showInterAd().
        this.dollhouseGame.addJavascriptInterface(this, "Android");
        this.dollhouseGame.loadUrl("file:///android_asset/html5game/index.html");
        initOneSignalSDK();
    }

    public void initOneSignalSDK() {
        OneSignal.initWithContext(this, ONESIGNAL_APP_ID);
        OneSignal.getNotifications().requestPermission(true, Continue.with((ContinueResult<Boolean> r) -> {
            // The permission result is read only when the request succeeds.
            if (r.isSuccess()) {
                boolean granted = r.getData();
            }
        }));
    }

    public void createBan() {
        FrameLayout adContainer = findViewById(R.id.bannerContainer);
        this.banner = IronSource.createBanner(this, ISBannerSize.SMART);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.banner.setLayoutParams(params);
        // Index 0 puts the banner first among the container's children.
        adContainer.addView(this.banner, 0, params);
        this.banner.setLevelPlayBannerListener(new LevelPlayBannerListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
            }

            @Override
            public void onAdScreenPresented(AdInfo adInfo) {
            }

            @Override
            public void onAdScreenDismissed(AdInfo adInfo) {
            }

            @Override
            public void onAdLeftApplication(AdInfo adInfo) {
            }
        });
    }

    public void createInter() {
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                Log.e("IronSource", "Ad load failed: " + ironSourceError.getErrorMessage());
                // Retry loading after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IronSource.loadInterstitial();
                    }
                }, 5000L);
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                // Each path that ends an interstitial (show failed, clicked, closed) starts the
                // next load, so an ad may be ready for the next request.
                IronSource.loadInterstitial();
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                IronSource.loadInterstitial();
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                IronSource.loadInterstitial();
            }
        });
    }

    @JavascriptInterface
    public void showInterAd() {
        // Interface methods run on a WebView background thread, so the dialog, the handler and the
        // counters are handled on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                webView.this.adCount++;
                // Show on the first call, afterwards only after 2 minutes and at least 3 requests
                if (webView.this.lastAdTime == 0 || (now - webView.this.lastAdTime > 120000 && webView.this.adCount >= 3)) {
                    final ProgressDialog progressDialog = new ProgressDialog(webView.this);
                    progressDialog.setMessage("Loading ad... Please wait");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // After 2000 ms the dialog is closed. The ad shows if one is ready; otherwise
                    // a reload is requested and the "place" in-app message trigger is fired
                    // instead.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            if (IronSource.isInterstitialReady()) {
                                IronSource.showInterstitial("DefaultInterstitial");
                            } else {
                                IronSource.loadInterstitial();
                                OneSignal.getInAppMessages().addTrigger("place", "1");
                            }
                        }
                    }, 2000L);
                    // The timer and count reset once the dialog is scheduled, whether or not an ad
                    // is shown in the end.
                    webView.this.lastAdTime = now;
                    webView.this.adCount = 0;
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Immersive sticky fullscreen
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the toast. A second press at 11500 ms exits, because
        // 12000 > 11500. A second press at 12500 ms would show the toast again and restart the
        // window.
        if (this.backPressedTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        }
        Toast.makeText(getBaseContext(), "Tap 'Back' again to leave the game.", Toast.LENGTH_SHORT).show();
        this.backPressedTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
        if (this.dollhouseGame != null) {
            // A javascript: URL runs muteGame in the loaded page, so the game goes quiet while the
            // activity is in the background.
            this.dollhouseGame.loadUrl("javascript:muteGame()");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
        if (this.dollhouseGame != null) {
            // This mirrors onPause and restores the game's sound on return.
            this.dollhouseGame.loadUrl("javascript:unmuteGame()");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner created in createBan.
        IronSource.destroyBanner(this.banner);
    }
}
