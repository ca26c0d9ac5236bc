// Stand-in for the unserved SmartRefreshLayout library (com.scwang.smartrefresh, 1.0.x API).
// A FrameLayout around its content child. A pull down with the content at its top, or autoRefresh(), shows
// the header and calls onRefresh; a pull up with the content at its end, or autoLoadmore(), shows the footer
// and calls onLoadmore. finishRefresh()/finishLoadmore() end the state and hide them again.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Header and footer here are fixed 60dp Views that only switch between GONE and VISIBLE, whereas
 * the library moves them with the finger and animates them in and out.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int spinnerHeight;
    private View header, footer;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true, enableLoadmore = true, refreshing, loading;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinnerHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader refreshHeader) {
        header = replace(header, (View) refreshHeader, Gravity.TOP, refreshing);
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(RefreshFooter refreshFooter) {
        footer = replace(footer, (View) refreshFooter, Gravity.BOTTOM, loading);
        return this;
    }

    private View replace(View old, View view, int gravity, boolean shown) {
        if (old != null) removeView(old);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, spinnerHeight, gravity));
        show(view, shown);
        return view;
    }

    private static void show(View view, boolean shown) {
        if (view != null) view.setVisibility(shown ? VISIBLE : GONE);
    }

    public boolean autoRefresh() {
        // Without a refresh listener this returns false and shows nothing, whereas the library's
        // autoRefresh still refreshes and shows the header when no listener is set.
        if (!enableRefresh || refreshing || loading || refreshListener == null) return false;
        refreshing = true;
        show(header, true);
        refreshListener.onRefresh(this);
        return true;
    }

    public boolean autoLoadmore() {
        if (!enableLoadmore || refreshing || loading || loadmoreListener == null) return false;
        loading = true;
        show(footer, true);
        loadmoreListener.onLoadmore(this);
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        show(header, false);
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        loading = false;
        show(footer, false);
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        refreshListener = listener;
        loadmoreListener = listener;
        return this;
    }

    // Watches every gesture (children may forbid intercepting); fires at most once per gesture. The content is
    // child 0: header and footer are added after it.
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            View content = getChildAt(0);
            float dy = e.getY() - downY;
            // This fires during the drag once it passes 60dp, whereas the library starts
            // refreshing only when the finger is lifted past the trigger height.
            if (dy > spinnerHeight && !content.canScrollVertically(-1) && autoRefresh()
                    || dy < -spinnerHeight && !content.canScrollVertically(1) && autoLoadmore()) {
                downY = Float.NaN;
            }
        }
        return super.dispatchTouchEvent(e);
    }
}
