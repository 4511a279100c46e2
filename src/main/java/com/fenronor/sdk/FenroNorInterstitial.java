/*
 * Tracks whether a FenroNor interstitial page is ready and opens FenroNorActivity to show it.
 * Start asks FenroNorInterstitialAdView to load the page, and that view's client sets
 * AdNetWorkName to "FenroNor" once the main frame finishes without error. show checks this flag
 * and sets getAdsActivity to 2 before it starts the activity.
 */
package com.fenronor.sdk;

import android.app.Activity;
import android.content.Intent;

public class FenroNorInterstitial {

    public static FenroNorInterstitial fenroNorInterstitialInstance;
    // "FenroNor" once an interstitial page has loaded, "NoUrl" while none is ready
    public String AdNetWorkName = "NoUrl";

    public static InterstitialListener interstitialListener;

    public static FenroNorInterstitial getInstance() {
        if (fenroNorInterstitialInstance == null) {
            fenroNorInterstitialInstance = new FenroNorInterstitial();
        }
        return fenroNorInterstitialInstance;
    }

    public void Start() {
        FenroNorInterstitialAdView.getInstance().fenroNorInterstitialRequest();
    }

    public static boolean isLoaded() {
        // matches needs the whole string to fit the regex, and "FenroNor" has no special
        // characters, so this works as an exact comparison.
        return getInstance().AdNetWorkName.matches("FenroNor");
    }

    public static void show() {
        if (isLoaded()) {
            // Set before the start so the new activity can tell which ad it is for; the more-apps
            // path sets 1.
            FenroNor.getInstance().getAdsActivity = 2;
            Activity activity = FenroNor.getInstance().getFenronorActivity;
            activity.startActivity(new Intent(activity, FenroNorActivity.class));
        }
    }

    public interface InterstitialListener {
        public void onInterstitialAdOpened();

        public void onInterstitialAdClosed();
    }
}
