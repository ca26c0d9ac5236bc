/*
 * A plain View with no drawing, measuring or attributes of its own. Its two shorter constructors
 * pass null attributes and a zero style attribute down to the full constructor.
 */
package com.syrinex.oa.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class TopViewDraw extends View {
    public TopViewDraw(Context context) {
        this(context, null);
    }

    public TopViewDraw(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopViewDraw(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
