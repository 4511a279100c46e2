/*
 * Loads an AdMob banner and places whichever banner has loaded, AdMob's or the FenroNor page, into
 * FenroNorBanner's bannerView. The lazily built singleton measures the standard banner size in dp
 * and in pixels when it is first built, from the SDK's activity, so FenroNor must be initialized
 * before the first getInstance. admobBannerRequest builds the AdView on the UI thread. On load it
 * sets isAdmob and calls showBanner; on failure it clears isAdmob and calls FenroNorBanner.Start
 * to try the next network.
 */
package com.fenronor.sdk;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class FenroNorBannerAdmob {

    /**
     * Built on the first getInstance call; the tests reset it to null to start as a fresh process.
     */
    public static FenroNorBannerAdmob fenroNorBannerAdmobInstance;
    public AdView admobBannerView;
    /**
     * Banner size in dp (320 by 50, as the banner test reads in the headers) and in pixels for the
     * activity's screen density.
     */
    public int admobWidth, admobHeight, admobWidthtPixels, admobHeightPixels;

    public FenroNorBannerAdmob() {
        // Read once, at construction, so the pixel sizes follow the activity's display at the
        // first getInstance call.
        Activity activity = FenroNor.getInstance().getFenronorActivity;
        admobWidth = AdSize.BANNER.getWidth();
        admobHeight = AdSize.BANNER.getHeight();
        admobWidthtPixels = AdSize.BANNER.getWidthInPixels(activity);
        admobHeightPixels = AdSize.BANNER.getHeightInPixels(activity);
    }

    public static FenroNorBannerAdmob getInstance() {
        if (fenroNorBannerAdmobInstance == null) {
            fenroNorBannerAdmobInstance = new FenroNorBannerAdmob();
        }
        return fenroNorBannerAdmobInstance;
    }

    public void admobBannerRequest(final String adUnitId) {
        Log.e("Banner", "AdMob Request");
        FenroNor.getInstance().getFenronorActivity.runOnUiThread(new Runnable() {
            public void run() {
                final AdView adView = new AdView(FenroNor.getInstance().getFenronorActivity);
                // Kept so removeAdmobBanner can detach this view later; each request replaces the
                // reference to the earlier view.
                getInstance().admobBannerView = adView;
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(adUnitId);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("Banner", "AdMob Loaded");
                        FenroNorBanner.getInstance().isAdmob = true;
                        showBanner(adView);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.e("Banner", "AdMob Failed " + error.getCode() + " " + error.getMessage());
                        FenroNorBanner.getInstance().isAdmob = false;
                        // Start moves on to the next configured network, so a refused AdMob load
                        // falls through to it and the slot is not left empty.
                        FenroNorBanner.getInstance().Start();
                    }
                });
                adView.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    // Puts a loaded banner (AdMob or FenroNor) into the app's banner view; call on the UI thread
    public void showBanner(View banner) {
        // A view can have only one parent, so it is detached first; this lets the same view be
        // shown again without addView throwing IllegalStateException.
        if (banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        FenroNorBanner.getInstance().bannerView.addView(banner);
        FenroNorBanner.getInstance().isAdAvailable = true;
        if (FenroNorBanner.BannerListener != null) {
            FenroNorBanner.BannerListener.onBannerAdLoaded();
            // The AdMob pixel height is reported even when the banner shown is the FenroNor page.
            FenroNorBanner.BannerListener.onBannerGetHeight(admobHeightPixels);
        }
    }

    public void removeAdmobBanner() {
        if (admobBannerView != null && admobBannerView.getParent() != null) {
            ((ViewGroup) admobBannerView.getParent()).removeView(admobBannerView);
        }
    }
}
