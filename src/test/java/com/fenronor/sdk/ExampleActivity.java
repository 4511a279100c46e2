package com.fenronor.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

// An app's Activity as a developer writes it: start the SDK and put its banner into the layout.
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);

        // Must run before loadView, which returns the banner's layout for the app to place.
        FenroNor.InitializeSDK(this, "MY-KEY");
        layout.addView(FenroNorBanner.loadView());
    }
}
