/*
 * Creates one RelativeLayout for rectangle ads on the SDK's activity; later calls to
 * initializeRectangleView keep the first layout.
 */
package com.fenronor.sdk;

import android.widget.RelativeLayout;

public class FenroNorRectangle {

    public static FenroNorRectangle fenroNorRectangleInstance;
    public RelativeLayout rectangleView;

    public static FenroNorRectangle getInstance() {
        if (fenroNorRectangleInstance == null) {
            fenroNorRectangleInstance = new FenroNorRectangle();
        }
        return fenroNorRectangleInstance;
    }

    public void initializeRectangleView() {
        if (rectangleView == null) {
            rectangleView = new RelativeLayout(FenroNor.getInstance().getFenronorActivity);
        }
    }
}
