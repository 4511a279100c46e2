/*
 * Builds the FenroNor web banner. Each request creates a fresh WebView on the UI thread and loads
 * BannerRequestStr with headers that carry the app key, the device id and the AdMob size values.
 * It also exposes a Banner JavaScript interface on that WebView. The WebView is not attached to
 * any layout here, and removeFenroNorBanner only detaches the current one from its parent.
 */
package com.fenronor.sdk;

import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

public class FenroNorBannerAdView {

    public static FenroNorBannerAdView fenroNorBannerAdInstance;
    /**
     * Used as the request URL, so it stays NoUrl unless it is assigned before a request is made.
     */
    public String BannerRequestStr = "NoUrl";
    public WebView fenroNorBannerView;

    public FenroNorBannerAdView() {

    }

    public static FenroNorBannerAdView getInstance() {
        if (fenroNorBannerAdInstance == null) {
            fenroNorBannerAdInstance = new FenroNorBannerAdView();
        }
        return fenroNorBannerAdInstance;
    }


    public void fenroNorBannerRequest() {
        Log.e("Banner", "FenroNor Request");
        FenroNor.getInstance().getFenronorActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Each request replaces the stored reference with a new WebView, so
                // removeFenroNorBanner can later detach only the latest one.
                getInstance().fenroNorBannerView = new WebView(FenroNor.getInstance().getFenronorActivity);
                getInstance().fenroNorBannerView.getSettings().setJavaScriptEnabled(true);


                HashMap<String, String> Header = new HashMap<String, String>();
                Header.put("Appunique-Key", DataAccess.UniqueKey);
                Header.put("Device-Id", DataAccess.DeviceId);
                // The sizes are read from the AdMob banner singleton as they stand at request
                // time.
                Header.put("admobWidth", Integer.toString(FenroNorBannerAdmob.getInstance().admobWidth));
                Header.put("admobHeight", Integer.toString(FenroNorBannerAdmob.getInstance().admobHeight));
                Header.put("admobWidthPixels", Integer.toString(FenroNorBannerAdmob.getInstance().admobWidthtPixels));
                Header.put("admobHeightPixels", Integer.toString(FenroNorBannerAdmob.getInstance().admobHeightPixels));
                Log.e("Banner", String.valueOf(FenroNorBanner.getInstance().bannerRequestCount));
                Log.e("Banner", String.valueOf((FenroNorBanner.getInstance().bannerKeyArray.length() - 1)));
                // The Ad-Fenronor header is sent only when isAdmob is false and the rotation is on
                // the last key; with three keys that is index 2. The two log lines above print
                // these two values.
                if (!FenroNorBanner.getInstance().isAdmob && FenroNorBanner.getInstance().bannerRequestCount == (FenroNorBanner.getInstance().bannerKeyArray.length() - 1))
                    Header.put("Ad-Fenronor", "Yes");

                getInstance().fenroNorBannerView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                getInstance().fenroNorBannerView.loadUrl(BannerRequestStr, Header);
                getInstance().fenroNorBannerView.setScrollContainer(false);
                getInstance().fenroNorBannerView.addJavascriptInterface(new FenroNorBannerServer(), "Banner");
                getInstance().fenroNorBannerView.setBackgroundColor(Color.TRANSPARENT);

                // Setting a WebViewClient keeps link loads inside this WebView, and the error
                // callback adds nothing to the default handling.
                getInstance().fenroNorBannerView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                    }


                });

            }
        });

    }


    public void removeFenroNorBanner() {
        FenroNor.getInstance().getFenronorActivity.runOnUiThread(new Runnable() {
            public void run() {

                // Nothing happens if no WebView has been made yet or it is not in a layout; the
                // WebView is detached but not destroyed.
                if (getInstance().fenroNorBannerView != null && getInstance().fenroNorBannerView.getParent() != null)
                    ((ViewGroup) getInstance().fenroNorBannerView.getParent()).removeView(getInstance().fenroNorBannerView);

            }
        });

    }

}
