/*
 * Hosts a full-screen ad screen whose content depends on FenroNor's getAdsActivity mode: 1 shows
 * the more-apps view and 2 shows the interstitial view. onCreate reads that shared mode and the
 * orientation stored in DataAccess, fires the matching opened callback and attaches the
 * singleton's view. onDestroy fires the matching closed callback, and for interstitials it also
 * clears the mode and calls Start() on the interstitial singleton. The mode must be set before the
 * activity starts, because nothing here sets it to 1 or 2.
 */
package com.fenronor.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class FenroNorActivity extends Activity {


    /**
     * Set to the running instance in onCreate and never cleared in this class, so it keeps
     * pointing at the last created activity.
     */
    public static FenroNorActivity fenroNorActivity;
    /**
     * Created only when the more-apps view still has to be built, and never dismissed in this
     * class.
     */
    public static ProgressDialog progress;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {


                fenroNorActivity = this;
                // String.matches needs the whole string to match, so only exactly "portrait" gives
                // portrait; any other value, including "Portrait", gives landscape.
                boolean isPortrait = DataAccess.Oreintation.matches("portrait");
                setRequestedOrientation(isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            if (FenroNor.getInstance().getAdsActivity == 1) {
                // A view that is already flagged loaded and exists is reused as it is; otherwise a
                // progress dialog is shown and createMorePage is called before the view is
                // attached below.
                if (FenroNorMoreApp.getInstance().isMoraAppLoad && FenroNorMoreApp.getInstance().FenroNorMoreAppView != null) {

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        progress=new ProgressDialog(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen));
                    } else {
                        progress=new ProgressDialog(this);
                    }

                    progress.setMessage("Loading MoreApps");
                    progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progress.setProgress(0);
                    progress.show();

                    FenroNorMoreApp.getInstance().createMorePage();
                }

                if (FenroNorMoreApp.getInstance().moreAppListener != null)
                    FenroNorMoreApp.getInstance().moreAppListener.onMoreAppAdOpened();

                RelativeLayout layout = new RelativeLayout(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // A View can have only one parent, so it is detached from any earlier layout
                // before it goes into this activity's new full-screen layout.
                if (FenroNorMoreApp.getInstance().FenroNorMoreAppView.getParent() != null) {
                    ((ViewGroup) FenroNorMoreApp.getInstance().FenroNorMoreAppView.getParent()).removeView(FenroNorMoreApp.getInstance().FenroNorMoreAppView);
                    layout.addView(FenroNorMoreApp.getInstance().FenroNorMoreAppView, params);
                } else {
                    layout.addView(FenroNorMoreApp.getInstance().FenroNorMoreAppView, params);
                }
                addContentView(layout, params);
                layout.invalidate();

            }

            // This is a separate check rather than an else, but the mode holds one value, so at
            // most one of the two branches runs.
            if (FenroNor.getInstance().getAdsActivity == 2) {


                if (FenroNorInterstitial.interstitialListener != null)
                    FenroNorInterstitial.interstitialListener.onInterstitialAdOpened();

                RelativeLayout layout = new RelativeLayout(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // The interstitial view is reused each time it opens, so it gets the same detach
                // step.
                if (FenroNorInterstitialAdView.getInstance().InterstitialAppView.getParent() != null) {
                    ((ViewGroup) FenroNorInterstitialAdView.getInstance().InterstitialAppView.getParent()).removeView(FenroNorInterstitialAdView.getInstance().InterstitialAppView);
                    layout.addView(FenroNorInterstitialAdView.getInstance().InterstitialAppView, params);
                } else {
                    layout.addView(FenroNorInterstitialAdView.getInstance().InterstitialAppView, params);
                }
                addContentView(layout, params);
                layout.invalidate();
            }


        } catch (Exception e) {
            // Any failure during setup is only printed, and the activity stays open with whatever
            // was added before the failure.
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The more-apps mode is left at 1 here, so the value stays set after this screen closes.
        if (FenroNor.getInstance().getAdsActivity == 1) {
            if (FenroNorMoreApp.getInstance().moreAppListener != null)
                FenroNorMoreApp.getInstance().moreAppListener.onMoreAppAdClosed();
        }

        if (FenroNor.getInstance().getAdsActivity == 2) {
            // The mode is cleared before the closed callback, so a listener that reads it already
            // sees 0.
            FenroNor.getInstance().getAdsActivity = 0;
            Log.e("Interstitial", "FenroNor Closed");
            if (FenroNorInterstitial.interstitialListener != null)
                FenroNorInterstitial.interstitialListener.onInterstitialAdClosed();

            // The network name is reset to NoUrl before Start() is called on the interstitial
            // singleton.
            FenroNorInterstitial.getInstance().AdNetWorkName = "NoUrl";
            FenroNorInterstitial.getInstance().Start();
        }

        super.onDestroy();
    }
}
