/*
 * Tests the interstitial life cycle through the API bridge. The URL from interstitialResponse is
 * loaded at once with the key and device headers. show does nothing until the page has finished,
 * and then starts FenroNorActivity with the page in its content view. Closing reports closed and
 * loads a fresh page. A main-frame network or HTTP error keeps the ad from being ready, while a
 * failed part of the page does not.
 */
package com.fenronor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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
        // Fresh singletons and an initialized SDK, so each test starts with no interstitial
        // loaded.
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
        // The request has already run, because runOnUiThread executes directly on the test's main
        // thread.
        WebView page = FenroNorInterstitialAdView.getInstance().InterstitialAppView;
        assertEquals(URL, shadowOf(page).getLastLoadedUrl());
        assertEquals("MY-KEY", shadowOf(page).getLastAdditionalHttpHeaders().get("Appunique-Key"));
        assertEquals("NoValue", shadowOf(page).getLastAdditionalHttpHeaders().get("Device-Id"));
        assertFalse(FenroNorInterstitial.isLoaded());
        FenroNorInterstitial.show();
        // No activity was started because isLoaded was false.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Calls the client's onPageFinished directly, as the WebView would once the page is done.
        shadowOf(page).getWebViewClient().onPageFinished(page, URL);
        assertTrue(FenroNorInterstitial.isLoaded());
        FenroNorInterstitial.show();
        // Builds the activity from the Intent that show asked the app's activity to start.
        ActivityController<FenroNorActivity> shown = AppStart.startedActivity(app);
        // The page sits in a container inside the activity's content view, hence the two getParent
        // calls.
        assertSame(shown.get().findViewById(android.R.id.content), page.getParent().getParent());
        assertEquals(List.of("opened"), heard);

        // Closing the activity reports closed, clears the ready flag and requests a new page in a
        // new WebView.
        shown.pause().stop().destroy();
        assertEquals(List.of("opened", "closed"), heard);
        assertFalse(FenroNorInterstitial.isLoaded());
        WebView next = FenroNorInterstitialAdView.getInstance().InterstitialAppView;
        assertNotSame(page, next);
        assertEquals(URL, shadowOf(next).getLastLoadedUrl());
    }

    @Test
    public void interstitialPageThatFailsToLoadIsNotShown() {
        ExampleActivity app = AppStart.newProcess();
        AppStart.api().interstitialResponse(URL);
        WebView page = FenroNorInterstitialAdView.getInstance().InterstitialAppView;
        WebViewClient client = shadowOf(page).getWebViewClient();
        // A main-frame DNS failure sets pageFailed, so the later onPageFinished does not mark the
        // ad ready.
        client.onReceivedError(page, AppStart.request(URL, true), AppStart.networkError());
        client.onPageFinished(page, URL);
        assertFalse(FenroNorInterstitial.isLoaded());
        FenroNorInterstitial.show();
        assertNull(shadowOf(app).getNextStartedActivity());

        FenroNorInterstitial.getInstance().Start();
        page = FenroNorInterstitialAdView.getInstance().InterstitialAppView;
        client = shadowOf(page).getWebViewClient();
        // An HTTP 500 for the main frame sets pageFailed the same way.
        client.onReceivedHttpError(page, AppStart.request(URL, true),
                new WebResourceResponse("text/html", "utf-8", 500, "Internal Server Error", null, null));
        client.onPageFinished(page, URL);
        assertFalse(FenroNorInterstitial.isLoaded());

        // a part of the page that fails, such as an image, still leaves the ad ready
        FenroNorInterstitial.getInstance().Start();
        page = FenroNorInterstitialAdView.getInstance().InterstitialAppView;
        client = shadowOf(page).getWebViewClient();
        // isForMainFrame is false for this image, so pageFailed stays false.
        client.onReceivedError(page, AppStart.request(URL + "/logo.png", false), AppStart.networkError());
        client.onPageFinished(page, URL);
        assertTrue(FenroNorInterstitial.isLoaded());
    }
}
