/*
 * Sizes the ad container frame in an activity's layout to a banner height chosen by screen size
 * class. The height is 90 dp on large and extra-large screens and 50 dp otherwise, converted to
 * pixels with the display density.
 */
package com.talrarex.musictrim;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talrarex.picvidshare.R;

public class MyAdmobInit {
    public static void adjustAdContainer(Activity activity) {

        try {

            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            MyAdmobSetting util = new MyAdmobSetting();

            FrameLayout asView = (FrameLayout) activity.findViewById(R.id.frameView);
            // Any failure, such as a missing frame or parameters of another type, is printed and
            // the method returns without resizing.
            ViewGroup.MarginLayoutParams sParams = (ViewGroup.MarginLayoutParams) asView.getLayoutParams();

            if (util.isLargeScreen(activity)) {
                float h = 90f;
                // At density 2.0 this gives 90 × 2 = 180 pixels.
                h = h * metrics.density;
                sParams.height = (int) h;

            } else {
                float h = 50f;
                // At density 1.5 this gives 50 × 1.5 = 75 pixels.
                h = h * metrics.density;
                sParams.height = (int) h;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
