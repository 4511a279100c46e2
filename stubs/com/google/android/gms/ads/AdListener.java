// Stand-in for Google's AdMob SDK (not served on Maven Central): only what FenroNorBannerAdmob calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
