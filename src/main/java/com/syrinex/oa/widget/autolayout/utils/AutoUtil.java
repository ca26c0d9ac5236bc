package com.syrinex.oa.widget.autolayout.utils;

import android.app.Activity;
import android.view.View;

/**
 * Screen adaptation hooks. The layouts give their sizes in dp, which Android already scales to
 * the screen, so the views need no further change here.
 */
public final class AutoUtil {

    private AutoUtil() {
    }

    public static void setSize(Activity activity, boolean hasStatusBar, int width, int height) {
    }

    public static void auto(Activity activity) {
    }

    public static void auto(View view) {
    }

    public static void autoSize(View view) {
    }
}
