/*
 * Tests the more-apps flow. show starts FenroNorActivity, which builds the page from the stored
 * URL and shows a progress dialog until the page finishes. On the next show a page that loaded is
 * reused with its dialog already dismissed. A page whose main frame failed is built and loaded
 * again, with the dialog shown again.
 */
package com.fenronor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FenroNorMoreAppTest {

    private static final String URL = "https://ads.example/moreapps";

    @Test
    public void moreAppsPageShowsWithProgressUntilLoadedAndIsReused() {
        ExampleActivity app = AppStart.newProcess();
        final List<String> heard = new ArrayList<>();
        FenroNorMoreApp.getInstance().moreAppListener = new FenroNorMoreApp.MoreAppListener() {
            public void onMoreAppAdOpened() {
                heard.add("opened");
            }

            public void onMoreAppAdClosed() {
                heard.add("closed");
            }
        };

        // Only stores the URL; nothing is loaded until show.
        AppStart.api().moreAppResponse(URL);
        FenroNorMoreApp.show();
        ActivityController<FenroNorActivity> shown = AppStart.startedActivity(app);
        // progress is static, so the dialog of this first showing is kept for comparison on the
        // next one.
        ProgressDialog progress = FenroNorActivity.progress;
        assertTrue(progress.isShowing());
        WebView page = FenroNorMoreApp.getInstance().FenroNorMoreAppView;
        assertEquals(URL, shadowOf(page).getLastLoadedUrl());
        assertSame(shown.get().findViewById(android.R.id.content), page.getParent().getParent());
        assertEquals(List.of("opened"), heard);

        // Finishing the page dismisses the dialog and marks the page loaded.
        shadowOf(page).getWebViewClient().onPageFinished(page, URL);
        assertFalse(progress.isShowing());
        assertTrue(FenroNorMoreApp.getInstance().isMoraAppLoad);
        shown.pause().stop().destroy();
        assertEquals(List.of("opened", "closed"), heard);

        FenroNorMoreApp.show();
        ActivityController<FenroNorActivity> again = AppStart.startedActivity(app);
        // Same WebView and same dialog, still dismissed: a loaded page is not built again.
        assertSame(page, FenroNorMoreApp.getInstance().FenroNorMoreAppView);
        assertSame(again.get().findViewById(android.R.id.content), page.getParent().getParent());
        assertSame(progress, FenroNorActivity.progress);
        assertFalse(progress.isShowing());
    }

    @Test
    public void moreAppsPageThatFailsToLoadIsLoadedAgainOnTheNextShow() {
        ExampleActivity app = AppStart.newProcess();
        AppStart.api().moreAppResponse(URL);
        FenroNorMoreApp.show();
        ActivityController<FenroNorActivity> shown = AppStart.startedActivity(app);
        WebView page = FenroNorMoreApp.getInstance().FenroNorMoreAppView;
        // A main-frame network error: onPageFinished still dismisses the dialog, but isMoraAppLoad
        // ends false.
        shadowOf(page).getWebViewClient().onReceivedError(page, AppStart.request(URL, true), AppStart.networkError());
        shadowOf(page).getWebViewClient().onPageFinished(page, URL);
        assertFalse(FenroNorActivity.progress.isShowing());
        assertFalse(FenroNorMoreApp.getInstance().isMoraAppLoad);
        shown.pause().stop().destroy();

        FenroNorMoreApp.show();
        AppStart.startedActivity(app);
        // Because the earlier load failed, the activity builds a new WebView and shows progress
        // again.
        assertTrue(FenroNorActivity.progress.isShowing());
        assertNotSame(page, FenroNorMoreApp.getInstance().FenroNorMoreAppView);
        assertEquals(URL, shadowOf(FenroNorMoreApp.getInstance().FenroNorMoreAppView).getLastLoadedUrl());
    }
}
