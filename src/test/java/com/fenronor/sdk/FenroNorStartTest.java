/*
 * Tests InitializeSDK. It opens the API page with JavaScript on and the API and android bridges in
 * place, puts the banner container in the layout and creates the rectangle view. The android
 * bridge reports app, device, locale, screen, first-run and installed-package data. It gives
 * NoValue for the device id and referrer when Google Play is absent. A second call is ignored, and
 * the next process start reports reOpen.
 */
package com.fenronor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FenroNorStartTest {

    /**
     * Registers a package with Robolectric's package manager; the flags decide whether it counts
     * as a system app.
     */
    private static void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void initializeSdkOpensTheApiPageWithTheDeviceData() {
        install("com.other.game", 0);
        install("com.android.systemapp", ApplicationInfo.FLAG_SYSTEM);
        // The packages are installed before the SDK starts so they are present whenever the list
        // is read.
        ExampleActivity app = AppStart.newProcess();

        WebView apiView = FenroNor.getInstance().FenroNorAPI;
        assertEquals("https://api.adsdk.example/apis/applicationcall", shadowOf(apiView).getLastLoadedUrl());
        assertTrue(apiView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(apiView).getJavascriptInterface("API") instanceof FenroNorServer);
        assertNotNull(FenroNorBanner.getInstance().bannerView.getParent());
        assertNotNull(FenroNorRectangle.getInstance().rectangleView);

        DataAccess data = (DataAccess) shadowOf(apiView).getJavascriptInterface("android");
        assertEquals("MY-KEY", data.getUniqueKey());
        assertEquals(app.getPackageName(), data.getAppPackageName());
        assertEquals(Build.MODEL, data.getDeviceModel());
        assertEquals(Build.VERSION.RELEASE, data.getDeviceOSVersion());
        assertEquals(Locale.getDefault().getDisplayLanguage(), data.getDeviceLanguage());
        assertEquals(Locale.getDefault().getDisplayCountry(), data.getDeviceCountry());
        assertEquals("portrait", data.getOreintation());
        // 320 by 470 is the screen size of Robolectric's default device.
        assertEquals(320, data.getwidth());
        assertEquals(470, data.getHeight());
        assertEquals("FirstRun", data.getIsFirstOpen());
        // The leading comma shows each name is appended after a comma. The FLAG_SYSTEM package is
        // left out.
        assertTrue(data.getPackageName().contains(",com.other.game"));
        assertFalse(data.getPackageName().contains("com.android.systemapp"));
        assertEquals("9.0", data.getSdkVersion());
        // No Google Play services or Play Store here
        assertEquals("NoValue", data.getDeviceId());
        assertEquals("NoValue", data.getReferrerSource());

        // A second call does nothing
        FenroNor.InitializeSDK(app, "OTHER-KEY");
        assertSame(apiView, FenroNor.getInstance().FenroNorAPI);
        assertEquals("MY-KEY", DataAccess.UniqueKey);

        // The app's next start
        AppStart.newProcess();
        // The first start was recorded, so this start reports reOpen.
        DataAccess reopened = (DataAccess) shadowOf(FenroNor.getInstance().FenroNorAPI).getJavascriptInterface("android");
        assertEquals("reOpen", reopened.getIsFirstOpen());
    }
}
