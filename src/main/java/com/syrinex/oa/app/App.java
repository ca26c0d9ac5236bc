/*
 * Runs once per process to set the app up. It stores the application context, starts xUtils,
 * installs a crash handler and registers with the cloud push service. The context and the
 * DaoConfig are static, so any class can reach them through the getters. The public static fields
 * are shared state that other classes can read and set.
 */
package com.syrinex.oa.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.syrinex.oa.activity.publiz.ExceptionShowActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * Holds the application context, the local database config, the push service and the update
 * flow flags. An uncaught exception opens ExceptionShowActivity with the stack trace.
 */
public class App extends Application {

    public static boolean isUpDataCheckPermission;
    public static boolean isUpDataCanceled;
    public static boolean isUpdataShowDownLoad;
    public static boolean pushBindSuccess;
    /**
     * Set in onCreate, so it is null until the Application has been created.
     */
    public static CloudPushService pushService;

    private static Context context;
    /**
     * DbManager instances built from getDaoConfig open this database file at this schema version.
     */
    private static final DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("oa.db")
            .setDbVersion(1);

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // xUtils must be initialised before its APIs, such as the database, are used.
        x.Ext.init(this);
        // Replaces the default handler for every thread, so the system crash dialog does not
        // appear and showException starts the error screen instead.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> showException(e));
        PushServiceFactory.init(this);
        pushService = PushServiceFactory.getCloudPushService();
        // Only a failed registration is reported, to the log under the tag OaDebug; the success
        // callback does nothing.
        pushService.register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e("OaDebug", "push register failed: " + errorCode + " " + errorMessage);
            }
        });
    }

    private void showException(Throwable e) {
        StringWriter writer = new StringWriter();
        // The full stack trace goes in the "message" extra and the short text in "lmsg". NEW_TASK
        // lets the activity start from the Application context, and CLEAR_TASK drops the screens
        // that are already open.
        e.printStackTrace(new PrintWriter(writer));
        startActivity(new Intent(this, ExceptionShowActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("message", writer.toString())
                .putExtra("lmsg", e.getLocalizedMessage()));
        // The process is ended after the error screen's intent has been sent, so the crashed state
        // does not run on.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static Context getContext() {
        return context;
    }

    public static DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }
}
