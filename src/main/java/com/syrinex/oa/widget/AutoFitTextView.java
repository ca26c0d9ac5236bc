/*
 * Shrinks a TextView's font on each draw until the text fits between its left and right padding.
 * The font drops one pixel at a time and never goes below one pixel. Measuring uses a copy of the
 * view's paint, and the view's own size is set only once at the end.
 */
package com.syrinex.oa.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class AutoFitTextView extends TextView {
    private Paint mTextPaint;
    private float mTextSize;

    public AutoFitTextView(Context context) {
        super(context);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 该方法用于实现缩小TextView的字号
    private void refitText(String text, int textWidth) {
        // Null text or a view not yet laid out (zero width) leaves the size as it is.
        if (text == null || textWidth <= 0) {
            return;
        }

        mTextPaint = new Paint();
        mTextPaint.set(this.getPaint());
        // Example: width 200 with padding 10 each side gives a target of 180 pixels; text
        // measuring 210 at size 30 is shrunk step by step until its measured width is at most 180.
        int targetWidth = this.getWidth() - this.getPaddingLeft()
                - this.getPaddingRight();

        Rect r = new Rect();
        mTextPaint.getTextBounds(text, 0, text.length(), r);
        int textR = r.width();
        mTextSize = this.getTextSize();

        // 这个循环是重点，当文字宽度大于textview宽度的时候，缩小文字大小，然后重新测量文字宽度，再与textview宽度对比
        while (textR > targetWidth && mTextSize > 1) {
            mTextSize -= 1;
            mTextPaint.setTextSize(mTextSize);
            textR = (int) mTextPaint.measureText(text);
        }

        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel size read from getTextSize.
        this.setTextSize(0, mTextSize);

    }

    /**
     * onDraw()的作用就是画textview文字
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        refitText(this.getText().toString(), this.getWidth());
    }

}
