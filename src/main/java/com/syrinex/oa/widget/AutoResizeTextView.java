/*
 * Keeps a base text size. Whenever the text or the view size changes, the real size is lowered one
 * pixel at a time from that base until the text measures no wider than the space inside the
 * padding.
 */
package com.syrinex.oa.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text shrinks from its base size until it fits on one line of the padded width.
 */
@SuppressLint("AppCompatCustomView")
public class AutoResizeTextView extends TextView {
    private float baseSize;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size from XML or the theme becomes the starting point for every fit.
        baseSize = getTextSize();
    }

    /**
     * @param size base text size in px, used again before each fit
     */
    public void resetSize(float size) {
        baseSize = size;
        refit();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refit();
    }

    private void refit() {
        if (baseSize <= 0) {
            return;
        }
        float size = baseSize;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width > 0) {
            // A copy of the paint is measured so trial sizes do not change the size the view draws
            // with.
            TextPaint paint = new TextPaint(getPaint());
            paint.setTextSize(size);
            String text = getText().toString();
            // Stops at 1 px even if the text still overflows; before the view has a width, the
            // base size is used unchanged.
            while (size > 1 && paint.measureText(text) > width) {
                paint.setTextSize(--size);
            }
        }
        // Setting the size only when it differs avoids a relayout on every call.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
