// Stand-in for Google's AdMob SDK (not served on Maven Central): only what FenroNorBannerAdmob calls.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
