/*
 * Shared helpers for the screens: background work with a main-thread result, toasts, network,
 * phone and screen checks, loose text comparisons and the login-expiry path. Toasts, asynTask
 * results and the login-expiry step are posted to the main Looper, so show, the show* messages and
 * showTokenBad can be called from background threads. Toasts, system services and the login screen
 * all use the context from App.
 */
package com.syrinex.oa.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.syrinex.oa.activity.publiz.LoginActivity;
import com.syrinex.oa.app.App;
import com.syrinex.oa.inteface.IAsynTask;
import com.syrinex.oa.user.UserData;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public final class Util {

    /**
     * Run() on a new thread, then updateUI(result) on the main thread.
     */
    public static void asynTask(final IAsynTask task) {
        // Run executes on the new thread and must not touch views; updateUI runs only after Run
        // returns, and an exception in Run ends the thread without calling updateUI.
        new Thread(() -> {
            final Serializable result = task.Run();
            new Handler(Looper.getMainLooper()).post(() -> task.updateUI(result));
        }).start();
    }

    /**
     * 拨号
     */
    public static void callPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void checkNet() {
        if (!isNetWorkConnected()) {
            showNoNet();
        }
    }

    /**
     * True when a task of the package holds an activity.
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running tasks are examined, and tasks without a base activity are
        // skipped.
        for (ActivityManager.RunningTaskInfo info : manager.getRunningTasks(100)) {
            if (info.baseActivity != null && packageName.equals(info.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when Float.parseFloat accepts the text.
     */
    public static boolean isDouble(String value) {
        try {
            Float.parseFloat(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Compares the two values as text; null equals only null.
     */
    public static boolean isEquals(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        // Comparing the text forms makes the Integer 5 equal to the String "5".
        return String.valueOf(a).equals(String.valueOf(b));
    }

    public static boolean isEqualsIgnoreCase(String a, String b) {
        // A null a gives false even when b is null too, unlike isEquals.
        return a != null && a.equalsIgnoreCase(b);
    }

    /**
     * 是否大屏(平板)
     */
    public static boolean isLarge() {
        // The mask keeps only the size bits of screenLayout, so both large and xlarge screens
        // count.
        int size = App.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isNetWorkConnected() {
        ConnectivityManager manager = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True for null, "" and an empty collection.
     */
    public static boolean isNull(Object value) {
        // Collections are tested before the null check; any other object counts as empty when its
        // toString is empty, so an empty StringBuilder does too.
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        return value == null || value.toString().length() == 0;
    }

    /**
     * 11位手机号
     */
    public static boolean isPhone(String phone) {
        // The whole text must match: 1, then a digit from 3 to 9, then nine digits; 13812345678
        // passes, 12812345678 fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean listIsNull(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Short toast; may be called from any thread.
     */
    public static void show(final String text) {
        // Toasts must be made on the main thread; from any other thread the call reposts itself
        // and then takes this branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> show(text));
        }
    }

    /**
     * 弹出软键盘
     */
    public static void showInput(EditText et) {
        // Focus is requested first so the keyboard opens for this field.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showNetError() {
        show(ErrorUtil.NETERROR);
    }

    public static void showNoData() {
        show(ErrorUtil.NODATA);
    }

    public static void showNoNet() {
        show(ErrorUtil.NONET);
    }

    /**
     * Login expired: on the main thread, the stored user is cleared and login opens as the only
     * screen of a new task, once per expiry (later failed replies find no user).
     */
    public static void showTokenBad() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Several failing replies can post this at once; the first clears the user, so later
            // ones find null and return without a second toast or login screen.
            if (UserData.getUser() == null) {
                return;
            }
            show("登录信息过期");
            DataUtil.quitUser();
            Context context = App.getContext();
            // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
            // removes the screens below so login stays alone.
            context.startActivity(new Intent(context, LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        });
    }
}
