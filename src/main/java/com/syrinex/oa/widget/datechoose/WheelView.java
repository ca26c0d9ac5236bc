/*
 * Builds a picker from a vertical LinearLayout holding visibleItems row views, each filled by the
 * adapter. rebuild alone clamps currentItem and matches the rows to the adapter; it runs on
 * adapter, row-count or item changes and on data invalidation. Touch turns drags and taps into
 * setCurrentItem calls, which tell the changed listeners, while scroll listeners hear start and
 * end.
 */
package com.syrinex.oa.widget.datechoose;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.syrinex.oa.widget.datechoose.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 滚轮控件: shows visibleItems rows of the adapter with the current item in the middle;
 * dragging moves one item per row height, a tap on a row selects it.
 */
public class WheelView extends LinearLayout {
    private AbstractWheelTextAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    private final List<View> rows = new ArrayList<>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final int touchSlop;
    private float lastY;
    private boolean scrolling;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        adapter = viewAdapter;
        // Only invalidation triggers a rebuild; onChanged from the adapter does not.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onInvalidated() {
                rebuild();
            }
        });
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes are clamped; listeners hear of a change after the rows show it.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        // Returning on an unchanged index keeps listeners from hearing about a change that did not
        // happen.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        for (OnWheelChangedListener l : changingListeners) {
            l.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void rebuild() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        // With an empty adapter this gives 0, since min gives -1 and max lifts it.
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
        // Rows beyond a reduced visibleItems are removed from both the list and the layout.
        while (rows.size() > visibleItems) {
            removeView(rows.remove(rows.size() - 1));
        }
        for (int r = 0; r < visibleItems; r++) {
            View old = r < rows.size() ? rows.get(r) : null;
            if (count == 0) {
                if (old != null) {
                    // With no items, existing rows are hidden rather than removed, so the wheel
                    // keeps its height.
                    old.setVisibility(INVISIBLE);
                }
                continue;
            }
            // Row r shows the item r minus half the rows away: with 5 rows and current item 7,
            // rows 0 to 4 show items 5 to 9.
            int index = currentItem - visibleItems / 2 + r;
            boolean shown = index >= 0 && index < count;
            // Rows past either end still get item 0 so the row view exists, then are hidden; the
            // old view is passed back for reuse.
            View row = adapter.getItem(shown ? index : 0, old, this);
            // A view is added only for a row that had none, so when given an old view the adapter
            // must fill and return it.
            if (old == null) {
                rows.add(row);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.setVisibility(shown ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || !isEnabled()) {
            return false;
        }
        // Integer row height with a floor of 1 avoids dividing by zero before layout.
        int rowHeight = Math.max(1, getHeight() / visibleItems);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                scrolling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (!scrolling && Math.abs(dy) > touchSlop) {
                    scrolling = true;
                    notifyScrolling(true);
                }
                if (scrolling && Math.abs(dy) >= rowHeight) {
                    int steps = (int) (dy / rowHeight);
                    // Whole rows are consumed and the remainder stays in lastY; dragging down
                    // lowers the current item, and the clamp in setCurrentItem stops it at either
                    // end.
                    lastY += steps * rowHeight;
                    setCurrentItem(currentItem - steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel never counts as a tap.
                if (!scrolling && event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap in row r moves by r minus half the rows: tapping the top row of 5 goes
                    // back 2 items.
                    int target = currentItem + (int) (event.getY() / rowHeight) - visibleItems / 2;
                    if (target != currentItem) {
                        notifyScrolling(true);
                        setCurrentItem(target);
                        // Marking the tap as scrolling makes the block below send the matching
                        // finished event.
                        scrolling = true;
                    }
                }
                if (scrolling) {
                    scrolling = false;
                    notifyScrolling(false);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void notifyScrolling(boolean started) {
        for (OnWheelScrollListener l : scrollingListeners) {
            if (started) {
                l.onScrollingStarted(this);
            } else {
                l.onScrollingFinished(this);
            }
        }
    }
}
