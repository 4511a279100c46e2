/*
 * Receives the FenroNor banner page's JavaScript callbacks. Bridge calls arrive off the UI thread,
 * so a load posts showBanner for the page's WebView to the UI thread. A failure calls
 * FenroNorBanner.Start to try the next network.
 */
package com.fenronor.sdk;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class FenroNorBannerServer {

    @JavascriptInterface
    public void bannerLoaded() {
        Log.e("Banner", "FenroNor Loaded");
        FenroNor.getInstance().getFenronorActivity.runOnUiThread(new Runnable() {
            public void run() {
                FenroNorBannerAdmob.getInstance().showBanner(FenroNorBannerAdView.getInstance().fenroNorBannerView);
            }
        });
    }

    @JavascriptInterface
    public void bannerFailed() {
        Log.e("Banner", "FenroNor Failed");
        FenroNorBanner.getInstance().Start();
    }
}
