/*
 * A GridView that measures itself tall enough to show every row at once instead of limiting its
 * height to the space it is offered.
 */
package com.syrinex.oa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewNew extends GridView {
    public GridViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GridViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewNew(Context context) {
        super(context);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so Integer.MAX_VALUE >> 2 is the
        // largest size that still fits. With AT_MOST the grid measures all of its rows, and the
        // parent's height spec is ignored.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
