package com.fenronor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FenroNorInterstitialTest {

    private static final String URL = "https://ads.example/interstitial";

    @Test
    public void interstitialLoadsShowsAndLoadsTheNextAfterClosing() {
        ExampleActivity app = AppStart.newProcess();
        final List<String> heard = new ArrayList<>();
        FenroNorInterstitial.interstitialListener = new FenroNorInterstitial.InterstitialListener() {
            public void onInterstitialAdOpened() {
                heard.add("opened");
            }

            public void onInterstitialAdClosed() {
                heard.add("closed");
            }
        };

        AppStart.api().interstitialResponse(URL);
        WebView page = FenroNorInterstitialAdView.getInstance().InterstitialAppView;
        assertEquals(URL, shadowOf(page).getLastLoadedUrl());
        assertEquals("MY-KEY", shadowOf(page).getLastAdditionalHttpHeaders().get("Appunique-Key"));
        assertEquals("NoValue", shadowOf(page).getLastAdditionalHttpHeaders().get("Device-Id"));
        assertFalse(FenroNorInterstitial.isLoaded());
        FenroNorInterstitial.show();
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(page).getWebViewClient().onPageFinished(page, URL);
        assertTrue(FenroNorInterstitial.isLoaded());
        FenroNorInterstitial.show();
        ActivityController<FenroNorActivity> shown = AppStart.startedActivity(app);
        assertSame(shown.get().findViewById(android.R.id.content), page.getParent().getParent());
        assertEquals(List.of("opened"), heard);

        shown.pause().stop().destroy();
        assertEquals(List.of("opened", "closed"), heard);
        assertFalse(FenroNorInterstitial.isLoaded());
        WebView next = FenroNorInterstitialAdView.getInstance().InterstitialAppView;
        assertNotSame(page, next);
        assertEquals(URL, shadowOf(next).getLastLoadedUrl());
    }
}
