package com.syrinex.oa.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Content is drawn behind the status bar (API 19+); from API 21 the bar gets a colour, from 23 it
 * can show dark icons.
 */
public class StatusBarUtil {

    /**
     * Transparent status bar over the content; light asks for dark icons on a light background.
     */
    public static void setStatusBarTranslucent(Activity activity, boolean light) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (light && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        setBar(activity, Color.TRANSPARENT, flags);
    }

    /**
     * Status bar in color, darkened by alpha (0-255), over a DrawerLayout screen.
     */
    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color, int alpha) {
        float dark = 1 - alpha / 255f;
        int barColor = Color.argb(Math.max(Color.alpha(color), alpha), (int) (Color.red(color) * dark),
                (int) (Color.green(color) * dark), (int) (Color.blue(color) * dark));
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        setBar(activity, barColor, flags);
        drawerLayout.setFitsSystemWindows(false);
        for (int i = 0; i < drawerLayout.getChildCount(); i++) {
            drawerLayout.getChildAt(i).setFitsSystemWindows(false);
        }
    }

    /**
     * Translucent status bar (black at alpha 0-255) over a DrawerLayout screen.
     */
    public static void setTranslucentForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int alpha) {
        setColorForDrawerLayout(activity, drawerLayout, Color.TRANSPARENT, alpha);
    }

    private static void setBar(Activity activity, int color, int flags) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
