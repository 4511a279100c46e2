/*
 * Robolectric tests of the banner rotation, in which the server's settings decide which network
 * each FenroNorBanner.Start tries. They check the headers sent with the FenroNor page and that a
 * failed network falls through to the next one, the index wrapping past the end. They also check
 * that each banner shown replaces the previous one in bannerView and that a malformed response
 * changes nothing.
 */
package com.fenronor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FenroNorBannerTest {

    private static final String URL = "https://banner.example/fenronor";
    /**
     * Listener events in the order they arrive, recorded by the listener set before each test.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void startApp() {
        // Resets the SDK's singletons and creates ExampleActivity, which initializes the SDK with
        // the key MY-KEY.
        AppStart.newProcess();
        FenroNorBanner.setBannerListener(new FenroNorBanner.BannerListener() {
            public void onBannerAdLoaded() {
                heard.add("loaded");
            }

            public void onBannerGetHeight(int height) {
                heard.add("height " + height);
            }
        });
    }

    /**
     * Sends a settings response through the API bridge as the server page would, then runs pending
     * main-looper tasks so the UI-thread work of Start and of the AdMob load completes.
     */
    private static void settings(String keys, String values) {
        AppStart.api().bannerResponse("{\"keys\":" + keys + ",\"values\":" + values + ",\"url\":\"" + URL + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebView fenroNorBanner() {
        return FenroNorBannerAdView.getInstance().fenroNorBannerView;
    }

    private static Map<String, String> headers() {
        return shadowOf(fenroNorBanner()).getLastAdditionalHttpHeaders();
    }

    private static FenroNorBannerServer bannerBridge() {
        // "Banner" is the name under which the banner page's bridge is registered.
        return (FenroNorBannerServer) shadowOf(fenroNorBanner()).getJavascriptInterface("Banner");
    }

    @Test
    public void refusedAdMobFallsBackToTheFenroNorBannerPage() {
        // AdMob refuses this unit id, so its failure handler calls Start again and the FenroNor
        // page, the next network, is loaded.
        settings("[\"AdMob\",\"FenroNor\"]", "[\"not-an-ad-unit\",\"\"]");

        assertFalse(FenroNorBanner.getInstance().isAdmob);
        assertEquals(URL, shadowOf(fenroNorBanner()).getLastLoadedUrl());
        int heightPixels = FenroNorBannerAdmob.getInstance().admobHeightPixels;
        assertEquals("MY-KEY", headers().get("Appunique-Key"));
        // NoValue because the test device has no Google Play services, as the start test checks.
        assertEquals("NoValue", headers().get("Device-Id"));
        assertEquals("320", headers().get("admobWidth"));
        assertEquals("50", headers().get("admobHeight"));
        assertEquals(Integer.toString(FenroNorBannerAdmob.getInstance().admobWidthtPixels), headers().get("admobWidthPixels"));
        assertEquals(Integer.toString(heightPixels), headers().get("admobHeightPixels"));
        assertEquals("Yes", headers().get("Ad-Fenronor"));
        assertFalse(FenroNorBanner.isLoaded());

        // Called directly, as the page's JavaScript would; runOnUiThread runs showBanner at once
        // because the test is already on the main thread.
        bannerBridge().bannerLoaded();

        View bannerView = FenroNorBanner.loadView();
        assertSame(bannerView, fenroNorBanner().getParent());
        assertTrue(FenroNorBanner.isLoaded());
        // The height reported is the AdMob pixel height even though the FenroNor page is shown.
        assertEquals(List.of("loaded", "height " + heightPixels), heard);

        // Hidden and show switch the visibility of the container that loadView returns.
        FenroNorBanner.Hidden();
        assertEquals(View.GONE, bannerView.getVisibility());
        FenroNorBanner.show();
        assertEquals(View.VISIBLE, bannerView.getVisibility());
    }

    @Test
    public void loadedAdMobBannerIsReplacedByTheNextNetwork() {
        // AdMob loads this unit id here, so its loaded handler shows the AdView and the FenroNor
        // page is never requested.
        settings("[\"AdMob\",\"FenroNor\"]", "[\"ca-app-pub-3940256099942544/6300978111\",\"\"]");

        AdView admob = FenroNorBannerAdmob.getInstance().admobBannerView;
        assertTrue(FenroNorBanner.getInstance().isAdmob);
        assertSame(FenroNorBanner.getInstance().bannerView, admob.getParent());
        assertTrue(FenroNorBanner.isLoaded());
        assertEquals(List.of("loaded", "height " + FenroNorBannerAdmob.getInstance().admobHeightPixels), heard);
        assertNull(fenroNorBanner());

        // A second Start takes the AdMob view out and requests the next network, FenroNor.
        FenroNorBanner.getInstance().Start();
        assertNull(admob.getParent());
        assertEquals(URL, shadowOf(fenroNorBanner()).getLastLoadedUrl());
        assertFalse(headers().containsKey("Ad-Fenronor"));
        bannerBridge().bannerLoaded();
        // One child only: the FenroNor page took the AdMob view's place.
        assertEquals(1, FenroNorBanner.getInstance().bannerView.getChildCount());
        assertSame(fenroNorBanner(), FenroNorBanner.getInstance().bannerView.getChildAt(0));

        // A failed FenroNor page turns to the next network, wrapping to AdMob
        bannerBridge().bannerFailed();
        // Runs the posted AdMob request and its load so that the AdView is in place before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // The failure moved the index from 1 past the last network back to 0, which is AdMob.
        assertEquals(0, FenroNorBanner.getInstance().bannerRequestCount);
        assertSame(FenroNorBanner.getInstance().bannerView, FenroNorBannerAdmob.getInstance().admobBannerView.getParent());
    }

    @Test
    public void adFenronorHeaderOnlyOnTheLastNetworkAndNetworksWrap() {
        settings("[\"FenroNor\",\"FenroNor\"]", "[\"\",\"\"]");
        // The first network tried after the settings arrive is index 0.
        assertEquals(0, FenroNorBanner.getInstance().bannerRequestCount);
        assertFalse(headers().containsKey("Ad-Fenronor"));

        // Each failure moves on one network: from index 0 to 1, then from 1 past the end back to
        // 0.
        bannerBridge().bannerFailed();
        assertEquals(1, FenroNorBanner.getInstance().bannerRequestCount);
        assertEquals("Yes", headers().get("Ad-Fenronor"));

        bannerBridge().bannerFailed();
        assertEquals(0, FenroNorBanner.getInstance().bannerRequestCount);
        assertFalse(headers().containsKey("Ad-Fenronor"));
    }

    @Test
    public void noSettingsOrBadJsonChangeNothing() {
        // Start runs before any settings exist. Then comes a response without url, which throws
        // JSONException before any field is stored.
        FenroNorBanner.getInstance().Start();
        AppStart.api().bannerResponse("{\"keys\":[\"FenroNor\"],\"values\":[\"\"]}");
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(FenroNorBanner.getInstance().bannerKeyArray);
        assertEquals("NoUrl", FenroNorBannerAdView.getInstance().BannerRequestStr);
        // -1 is the index before any network has been tried; Start without settings leaves it
        // there.
        assertEquals(-1, FenroNorBanner.getInstance().bannerRequestCount);
        assertNull(fenroNorBanner());
        assertFalse(FenroNorBanner.isLoaded());
        assertTrue(heard.isEmpty());
    }
}
