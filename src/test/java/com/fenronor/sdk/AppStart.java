package com.fenronor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

// Test helper: a new app process (the SDK's singletons as Android leaves them at a process start),
// then the app's ExampleActivity created, which initializes the SDK.
final class AppStart {

    private AppStart() {
    }

    /**
     * Statics outlive a test in the same JVM, so all of them are cleared before the activity is
     * built, because its onCreate initializes the SDK from them.
     */
    static ExampleActivity newProcess() {
        FenroNor.fenroNorInstance = null;
        FenroNorBanner.fenroNorBannerInstance = null;
        FenroNorBanner.BannerListener = null;
        FenroNorBannerAdView.fenroNorBannerAdInstance = null;
        FenroNorBannerAdmob.fenroNorBannerAdmobInstance = null;
        FenroNorRectangle.fenroNorRectangleInstance = null;
        FenroNorInterstitial.fenroNorInterstitialInstance = null;
        FenroNorInterstitial.interstitialListener = null;
        FenroNorInterstitialAdView.fenroNorInterstitialAdInstance = null;
        FenroNorMoreApp.fenroNorMoreAppInstance = null;
        FenroNorActivity.progress = null;
        DataAccess.isFirstOpen = "reOpen";
        DataAccess.allPackageNames = new StringBuilder();
        // setup() runs create, start and resume.
        return Robolectric.buildActivity(ExampleActivity.class).setup().get();
    }

    static FenroNorServer api() {
        // Returns the object the page's JavaScript would call, so tests can call it the same way.
        return (FenroNorServer) shadowOf(FenroNor.getInstance().FenroNorAPI).getJavascriptInterface("API");
    }

    // The activity that the SDK asked the app's activity to start, created as Android would
    static ActivityController<FenroNorActivity> startedActivity(ExampleActivity app) {
        // Needs a preceding startActivity; getNextStartedActivity also consumes that intent.
        return Robolectric.buildActivity(FenroNorActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    // What a WebView hands its client when a request fails: the page itself (mainFrame) or a part of it
    static WebResourceRequest request(final String url, final boolean mainFrame) {
        // Only the members the clients read matter here.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }

    /**
     * The error a WebView reports when the host name cannot be resolved.
     */
    static WebResourceError networkError() {
        return new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
    }
}
