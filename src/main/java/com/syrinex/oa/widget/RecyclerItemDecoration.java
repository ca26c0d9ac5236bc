/*
 * Adds spacing around RecyclerView items from four fixed offsets. Every item gets the same offsets
 * except the one at position 0, which gets none.
 */
package com.syrinex.oa.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Offsets in pixels. The two-argument constructor leaves top and bottom at 0.
     */
    private int left, right, top, bottom;

    /**
     * Arguments come as top, bottom, left, right, which is not the order the fields are declared
     * in.
     */
    public RecyclerItemDecoration(int top, int bottom, int left, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    /**
     * Sets horizontal spacing only, so items get side offsets but no vertical gap.
     */
    public RecyclerItemDecoration(int left, int right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildPosition(view);//第一个item不要添加item间隔
        // For position 0 outRect is left untouched, so the first item keeps the zero insets
        // RecyclerView passes in.
        if (position != 0) {
            outRect.top = top;
            outRect.bottom = bottom;
            outRect.right = right;
            outRect.left = left;
        }
    }

}
