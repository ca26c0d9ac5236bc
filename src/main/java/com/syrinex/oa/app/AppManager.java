/*
 * Keeps one app-wide stack of activities so code can find the front screen or close screens by
 * class. BaseActivity adds each screen in onCreate and removes it in onDestroy. The finish methods
 * both take the matching entries off the stack and finish them.
 */
package com.syrinex.oa.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the open activities; the last one added is the one in front.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getNewInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Null only when no activity is stacked.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishActivity(Class<?> cls) {
        // The loop runs over a copy because it removes from the stack, and removing from the live
        // stack would throw ConcurrentModificationException. The check is exact class equality, so
        // subclasses of cls stay open.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishOthersActivity(Activity keep) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            // keep is compared by identity, so every other instance, even one of the same class,
            // is finished.
            if (activity != keep) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }
}
