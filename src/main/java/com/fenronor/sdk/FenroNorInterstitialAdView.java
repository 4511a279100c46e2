/*
 * Loads the interstitial page into a fresh JavaScript-enabled WebView on the UI thread, sending
 * the app key and device id as request headers. The URL comes from InterstitialRequestStr, which
 * FenroNorServer.interstitialResponse sets just before it calls Start. Once the main frame
 * finishes without a network or HTTP error, the client marks the interstitial ready, and
 * FenroNorInterstitial.isLoaded reads that mark.
 */
package com.fenronor.sdk;

import android.util.Log;
import android.webkit.WebView;

import java.util.HashMap;

public class FenroNorInterstitialAdView {

    public static FenroNorInterstitialAdView fenroNorInterstitialAdInstance;
    public String InterstitialRequestStr = "NoUrl";
    public WebView InterstitialAppView;

    public static FenroNorInterstitialAdView getInstance() {
        if (fenroNorInterstitialAdInstance == null) {
            fenroNorInterstitialAdInstance = new FenroNorInterstitialAdView();
        }
        return fenroNorInterstitialAdInstance;
    }

    public void fenroNorInterstitialRequest() {
        Log.e("Interstitial", "FenroNor Request");
        FenroNor.getInstance().getFenronorActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Each request gets a new WebView, so the page just shown is not reused; the
                // interstitial test checks that the page loaded after closing is a different view.
                getInstance().InterstitialAppView = new WebView(FenroNor.getInstance().getFenronorActivity);
                getInstance().InterstitialAppView.getSettings().setJavaScriptEnabled(true);

                HashMap<String, String> Header = new HashMap<String, String>();
                Header.put("Appunique-Key", DataAccess.UniqueKey);
                Header.put("Device-Id", DataAccess.DeviceId);

                getInstance().InterstitialAppView.setWebViewClient(new FenroNorWebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // pageFailed is set only when the main frame got a network or HTTP error,
                        // so a failed part of the page, such as an image, does not stop the ad
                        // being marked ready.
                        if (pageFailed)
                            return;
                        Log.e("Interstitial", "FenroNor Loaded");
                        FenroNorInterstitial.getInstance().AdNetWorkName = "FenroNor";
                    }
                });
                // The additional headers go with this page request.
                getInstance().InterstitialAppView.loadUrl(InterstitialRequestStr, Header);
            }
        });
    }
}
