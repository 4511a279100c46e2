/*
 * Holds the more-apps page. show sets getAdsActivity to 1 and starts FenroNorActivity, and
 * createMorePage, called from that activity, builds a JavaScript-enabled WebView that loads
 * MoreAppRequestStr. When the page finishes, isMoraAppLoad records whether the main frame loaded
 * without error, and the progress dialog is dismissed either way.
 */
package com.fenronor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;

public class FenroNorMoreApp {

    public static FenroNorMoreApp fenroNorMoreAppInstance;
    public String MoreAppRequestStr = "NoUrl";
    public boolean isMoraAppLoad = false;
    public WebView FenroNorMoreAppView;
    public MoreAppListener moreAppListener;

    public static FenroNorMoreApp getInstance() {
        if (fenroNorMoreAppInstance == null) {
            fenroNorMoreAppInstance = new FenroNorMoreApp();
        }
        return fenroNorMoreAppInstance;
    }

    // Called by FenroNorActivity on the UI thread while its progress dialog shows
    public void createMorePage() {
        FenroNorMoreAppView = new WebView(FenroNor.getInstance().getFenronorActivity);
        FenroNorMoreAppView.getSettings().setJavaScriptEnabled(true);
        FenroNorMoreAppView.setWebViewClient(new FenroNorWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("MoreApp", "FenroNor Loaded");
                // Set on failure as well, so a page that failed is built again on the next show
                // instead of being reused, as the more-apps failure test checks.
                isMoraAppLoad = !pageFailed;
                // progress is static and is null until an activity has created it, so it is
                // checked before dismissing.
                if (FenroNorActivity.progress != null) {
                    FenroNorActivity.progress.dismiss();
                }
            }
        });
        // Unlike the banner and interstitial requests, this one sends no headers.
        FenroNorMoreAppView.loadUrl(MoreAppRequestStr);
    }

    public static void show() {
        // There is no readiness check here, unlike FenroNorInterstitial.show: the activity starts
        // and builds the page itself.
        FenroNor.getInstance().getAdsActivity = 1;
        Activity activity = FenroNor.getInstance().getFenronorActivity;
        activity.startActivity(new Intent(activity, FenroNorActivity.class));
    }

    public interface MoreAppListener {
        public void onMoreAppAdOpened();

        public void onMoreAppAdClosed();
    }
}
