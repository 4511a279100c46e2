/*
 * Holds the single banner container and rotates banner requests through a list of ad network keys,
 * with matching values in a parallel array. Each Start() call clears the current banner on the UI
 * thread, advances the shared index, and either hands the value at that index to the AdMob path or
 * asks the FenroNor web banner for a request. Static helpers show, hide, measure and hand out the
 * container. They post work through FenroNor's stored activity, which must be set before they run.
 */
package com.fenronor.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;

public class FenroNorBanner {

    public static FenroNorBanner fenroNorBannerInstance;
    /**
     * Starts at -1 so that the first increment in initializeBanner selects index 0.
     */
    public int bannerRequestCount = -1;
    public RelativeLayout bannerView;
    public JSONArray bannerKeyArray,bannerValueArray;
    public int bannerRefesh,bannerRefeshValue;
    public String BannerAdNetwork = "No";

    public boolean isAdAvailable = false;
    public boolean isAdmob = false;

    public static BannerListener BannerListener;

    public FenroNorBanner() {
    }

    public static FenroNorBanner getInstance() {
        if (fenroNorBannerInstance == null) {
            fenroNorBannerInstance = new FenroNorBanner();

        }
        return fenroNorBannerInstance;
    }

    public void Start() {
        initializeBanner();
    }

    public static boolean isLoaded(){
        return getInstance().isAdAvailable;
    }

    /**
     * Returns 0 when no container exists, and also while the container has not been laid out yet.
     */
    public static int getBannerHeight(){
        if (getInstance().bannerView != null) {
            return getInstance().bannerView.getHeight();
        } else {
            return 0;
        }
    }

    /**
     * Like show, this posts through FenroNor's activity and so needs that activity set; it changes
     * only visibility and leaves the view in its parent.
     */
    public static void Hidden() {
        FenroNor.getInstance().getFenronorActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (getInstance().bannerView != null) {
                    getInstance().bannerView.setVisibility(View.GONE);
                }
            }
        });
    }

    public static void show() {
        FenroNor.getInstance().getFenronorActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (getInstance().bannerView != null) {
                    getInstance().bannerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void initializeBannerView() {
        if (bannerView == null) {
            bannerView = new RelativeLayout(FenroNor.getInstance().getFenronorActivity);
        }
    }

    /**
     * Detaches the container from any earlier parent so the caller can add it, and makes it
     * visible again even after Hidden; returns null before initializeBannerView has run.
     */
    public static RelativeLayout loadView(){
        if (getInstance().bannerView != null) {
            if (getInstance().bannerView.getParent() != null) {
                ((ViewGroup)getInstance().bannerView.getParent()).removeView(getInstance().bannerView);
            }
            getInstance().bannerView.setVisibility(View.VISIBLE);
            return getInstance().bannerView;
        } else {
            return null;
        }
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public static void setBannerListener(BannerListener listener) {
        if (BannerListener != null) {
            BannerListener = null;
        }
        BannerListener = listener;

    }

    public void initializeBanner() {
        // Without both arrays there is nothing to rotate through, so the call does nothing.
        if (getInstance().bannerValueArray == null || getInstance().bannerKeyArray == null)
            return;

        // A JSONException, such as the value array being shorter than the key array at the chosen
        // index, is swallowed and no request is made.
        try {
            removeBanner();
            // Rotate through the configured ad networks
            getInstance().bannerRequestCount++;
            // The index wraps around: with three keys it runs 0, 1, 2, 0 and so on.
            if (getInstance().bannerRequestCount == getInstance().bannerKeyArray.length()) {
                getInstance().bannerRequestCount = 0;
            }

            // matches needs the whole key to equal the name; a key that matches neither name makes
            // no request this round, although the index has still advanced.
            if (getInstance().bannerKeyArray.getString(getInstance().bannerRequestCount).matches("AdMob")) {

                FenroNorBannerAdmob.getInstance().admobBannerRequest(getInstance().bannerValueArray.getString(getInstance().bannerRequestCount));

            }


            if (getInstance().bannerKeyArray.getString(getInstance().bannerRequestCount).matches("FenroNor")) {

                FenroNorBannerAdView.getInstance().fenroNorBannerRequest();
            }

        } catch (JSONException e) {
        }


    }

    public void removeBanner() {
        // Removal is queued on the UI thread, and the FenroNor request queues its work there too,
        // so the old web banner is detached before the new one is created.
        FenroNor.getInstance().getFenronorActivity.runOnUiThread(new Runnable() {
            public void run() {
                FenroNorBannerAdmob.getInstance().removeAdmobBanner();
                FenroNorBannerAdView.getInstance().removeFenroNorBanner();
            }
        });


    }

    public interface BannerListener {
        public void onBannerAdLoaded();

        public void onBannerGetHeight(int height);
    }
}
