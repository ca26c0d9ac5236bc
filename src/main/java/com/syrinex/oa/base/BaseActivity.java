/*
 * Common base for activities. On create it sets portrait orientation with no title bar and
 * registers the activity with AppManager and the default EventBus; on destroy it undoes both and
 * calls AnimaUtil.stopLoading and PopUtil.release. Starting and finishing screens through this
 * class adds slide transitions, and the back key is routed to onKeyBack so subclasses can change
 * what it does.
 */
package com.syrinex.oa.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.Window;

import com.syrinex.oa.R;
import com.syrinex.oa.app.AppManager;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.PopUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.widget.autolayout.AutoLayoutActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the older screens. A subclass only sets its layout in onCreate; setting it runs
 * findViews, setViews, setListener and loadData, in that order.
 */
public abstract class BaseActivity extends AutoLayoutActivity {

    protected Activity context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before any content is set; subclasses set their layout
        // only after super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // getContext returns this by default, so context is the activity itself unless a subclass
        // overrides getContext.
        context = getContext();
        AppManager.getNewInstance().addActivity(this);
        // Runs in every subclass's onCreate, so a subclass must not register itself with EventBus
        // again, since EventBus throws on a second registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Views exist only after super.setContentView inflates them, so the hooks run after it.
        // Setting content as a View rather than a layout id skips all four hooks, because only
        // this overload is overridden.
        super.setContentView(layoutResID);
        findViews();
        setViews();
        setListener();
        loadData();
    }

    @Override
    protected void onDestroy() {
        AnimaUtil.stopLoading();
        PopUtil.release();
        AppManager.getNewInstance().removeActivity(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected Activity getContext() {
        return this;
    }

    protected void findViews() {
    }

    protected void setViews() {
    }

    protected void setListener() {
    }

    protected void loadData() {
    }

    protected void mStartActivity(Class<?> classz) {
        mStartActivity(classz, null);
    }

    /**
     * Wraps the single pair in a map so all three overloads share one start path.
     */
    protected void mStartActivity(Class<?> classz, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        mStartActivity(classz, map);
    }

    protected void mStartActivity(Class<?> classz, Map<String, String> map) {
        // A null map starts the activity with no extras.
        Intent intent = new Intent(context, classz);
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        startActivity(intent);
        // This must follow startActivity to apply to that change of screen: the new screen enters
        // from the right and this one leaves to the left.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }

    @Override
    public void finish() {
        // The reverse slide plays on every finish, including the back key through the default
        // onKeyBack.
        super.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed whatever onKeyBack does, so the system's default back handling
        // never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onKeyBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onKeyBack() {
        finish();
    }

    /**
     * Main-thread handler for Events that subclasses can override; EventBus registration needs a
     * subscriber method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestOver(Events events) {
    }

    protected void getPermissionSuccess() {
    }

    protected void getPermissionFail() {
    }

    /**
     * One result per permission: getPermissionSuccess for each granted one, getPermissionFail for
     * each denied one.
     */
    protected void requestPermission(List<String> permissions) {
        // Returns with no callback at all when Util.listIsNull is true for the list.
        if (Util.listIsNull(permissions)) {
            return;
        }
        new RxPermissions(this)
                .requestEach(permissions.toArray(new String[0]))
                .subscribe(permission -> {
                    if (permission.granted) {
                        getPermissionSuccess();
                    } else {
                        getPermissionFail();
                    }
                });
    }
}
