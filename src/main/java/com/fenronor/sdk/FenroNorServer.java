/*
 * Receives the API page's JavaScript callbacks, which carry the ad settings. bannerResponse parses
 * a JSON object holding a keys array of network names in order, a matching values array and the
 * banner page URL. It stores them and starts the banner rotation. interstitialResponse stores its
 * URL and starts loading at once, while moreAppResponse only stores its URL for the next show.
 */
package com.fenronor.sdk;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FenroNorServer {

    @JavascriptInterface
    public void bannerResponse(String response) {
        // A missing field or malformed JSON throws before the first assignment, so a bad response
        // leaves the earlier settings untouched, as the bad-JSON test checks.
        try {
            JSONObject json = new JSONObject(response);
            JSONArray keys = json.getJSONArray("keys");
            JSONArray values = json.getJSONArray("values");
            String url = json.getString("url");

            FenroNorBanner.getInstance().bannerKeyArray = keys;
            FenroNorBanner.getInstance().bannerValueArray = values;
            FenroNorBannerAdView.getInstance().BannerRequestStr = url;
            FenroNorBanner.getInstance().Start();
        } catch (JSONException e) {
            Log.e("FenroNorServer", "bannerResponse " + e.getMessage());
        }
    }

    @JavascriptInterface
    public void interstitialResponse(String url) {
        FenroNorInterstitialAdView.getInstance().InterstitialRequestStr = url;
        FenroNorInterstitial.getInstance().Start();
    }

    @JavascriptInterface
    public void moreAppResponse(String url) {
        FenroNorMoreApp.getInstance().MoreAppRequestStr = url;
    }
}
