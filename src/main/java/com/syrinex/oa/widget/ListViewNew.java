/*
 * A ListView that measures itself to the full height of all its items, with touch handling left
 * exactly as in ListView.
 */
package com.syrinex.oa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ListViewNew extends ListView {
    public ListViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewNew(Context context) {
        super(context);
    }
    /**
     * Passes every event straight to ListView and returns its result, so touch and scroll
     * behaviour are unchanged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size clear of the two MeasureSpec mode bits. AT_MOST with
        // this bound makes the list lay out every item rather than a scrollable window.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
