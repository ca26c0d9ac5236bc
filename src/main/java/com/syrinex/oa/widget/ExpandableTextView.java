/*
 * Switches between a three-line view ending in an ellipsis and the full text by changing the
 * maximum line count; the click listener set in the constructor flips the stored state.
 */
package com.syrinex.oa.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Long text that shows COLLAPSED_LINES lines with an ellipsis while collapsed; a tap toggles it.
 */
@SuppressLint("AppCompatCustomView")
public class ExpandableTextView extends TextView {
    private static final int COLLAPSED_LINES = 3;
    private boolean collapsed;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> setCollapsed(!collapsed));
    }

    public void setText(CharSequence text, boolean collapsed) {
        setText(text);
        // The state is applied after the text, so new text starts in the requested state instead
        // of keeping the previous one.
        setCollapsed(collapsed);
    }

    private void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
    }
}
