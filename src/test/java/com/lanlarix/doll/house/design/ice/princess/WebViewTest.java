package com.lanlarix.doll.house.design.ice.princess;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    @Test
    public void launchShowsGameWithBridgeAndBanner() throws Exception {
        ActivityController<webView> controller = Robolectric.buildActivity(webView.class).create();
        webView activity = controller.get();
        WebView game = activity.findViewById(R.id.webView);
        assertSame(activity.dollhouseGame, game);
        assertEquals("file:///android_asset/html5game/index.html", shadowOf(game).getLastLoadedUrl());
        controller.start().resume();
        assertTrue(game.getSettings().getJavaScriptEnabled());
        assertSame(activity, shadowOf(game).getJavascriptInterface("Android"));
        activity.getAssets().open("html5game/index.html").close();
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FrameLayout container = activity.findViewById(R.id.bannerContainer);
        assertTrue(container.getChildAt(0) instanceof IronSourceBannerLayout);
    }
}
