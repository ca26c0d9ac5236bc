package com.syrinex.oa.util;

import android.app.Activity;
import android.content.Intent;

import com.syrinex.oa.R;

/**
 * Screen changes with the slide transitions: forward in from the right, back in from the left.
 */
public class ClassUtil {

    public static void startActivity(Activity activity, Class<?> cls) {
        startActivity(activity, new Intent(activity, cls));
    }

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    public static void finish(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    public static boolean isEquals(Class<?> a, Class<?> b) {
        return a == null ? b == null : a.equals(b);
    }
}
