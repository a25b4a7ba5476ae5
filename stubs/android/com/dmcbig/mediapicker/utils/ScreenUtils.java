// Stand-in for the ScreenUtils of DCloud's media picker (part of the uni-app SDK, not served): dp to pixels.
package com.dmcbig.mediapicker.utils;

import android.content.Context;

public class ScreenUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
