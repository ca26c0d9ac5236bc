/*
 * Dims an activity's whole window through its alpha attribute (0.5 while a popup shows, 1
 * afterwards) and reads the screen size in pixels from the application context's display metrics.
 */
package com.syrinex.oa.util;

import android.app.Activity;
import android.view.WindowManager;

import com.syrinex.oa.app.App;

public class ScreenUtil {

    /**
     * 弹窗时背景变暗
     */
    public static void LightOff(Activity activity) {
        setAlpha(activity, 0.5f);
    }

    /**
     * 恢复背景亮度
     */
    public static void LightOn(Activity activity) {
        setAlpha(activity, 1f);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getWidth() {
        return App.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getHeight() {
        return App.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    private static void setAlpha(Activity activity, float alpha) {
        // The changed attributes must be set back on the window for the new alpha to take effect.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
