/*
 * Converts dp and sp sizes to whole pixels using the screen's density factors, and passes screen
 * size through to ScreenUtil.
 */
package com.syrinex.oa.util;

import android.content.Context;

public class DensityUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive sizes to the nearest pixel. For example,
        // 10 dp at density 2.625 is 26.25, which gives 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * sp 转 px
     */
    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return ScreenUtil.getWidth();
    }

    public static int getScreenHeight() {
        return ScreenUtil.getHeight();
    }
}
