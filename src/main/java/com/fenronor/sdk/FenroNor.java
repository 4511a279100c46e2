package com.fenronor.sdk;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Process-wide holder of the host activity and the API WebView. getAdsActivity picks what
 * FenroNorActivity shows: 1 for more-apps, 2 for interstitial, 0 for neither.
 */
public class FenroNor {

    public static FenroNor fenroNorInstance;

    public WebView FenroNorAPI;
    public int getAdsActivity = 0;
    public Activity getFenronorActivity = null;

    public static FenroNor getInstance() {
        if (fenroNorInstance == null) {
            fenroNorInstance = new FenroNor();
        }
        return fenroNorInstance;
    }

    public static void InitializeSDK(Activity activity, final String uniqueKey) {
        try {
            // FenroNorAPI is set only inside the posted Runnable, so it stays null until that
            // runs.
            if (getInstance().FenroNorAPI == null) {

                //Assign current activity to sdk dependent activity
                getInstance().getFenronorActivity = activity;
                //Store the passed unique key for the sdk
                DataAccess.UniqueKey = uniqueKey;

                // The WebViews and banner layouts have to be created on the UI thread. The
                // interfaces are added before loadUrl so the first page load already sees
                // "android" and "API".
                getInstance().getFenronorActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        //get initialize banner view in main thread
                        FenroNorBanner.getInstance().initializeBannerView();
                        //get initialize rectangle view in main thread
                        FenroNorRectangle.getInstance().initializeRectangleView();
                        //get initialize API request
                        getInstance().FenroNorAPI = new WebView(getInstance().getFenronorActivity);
                        //web view enable java script
                        getInstance().FenroNorAPI.getSettings().setJavaScriptEnabled(true);
                        //web view add data access java script response
                        getInstance().FenroNorAPI.addJavascriptInterface(new DataAccess(getInstance().getFenronorActivity), "android");
                        //web view add server interface java script response
                        getInstance().FenroNorAPI.addJavascriptInterface(new FenroNorServer(), "API");
                        //sdk dependent posturl
                        getInstance().FenroNorAPI.loadUrl("https://api.adsdk.example/apis/applicationcall");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
