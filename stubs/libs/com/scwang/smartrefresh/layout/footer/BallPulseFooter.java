// Stand-in for the unserved SmartRefreshLayout library: a footer shown by SmartRefreshLayout while loading
// more; it draws three dots in the animating colour on the normal colour. The stand-in always shows the footer
// in place, so the spinner style is accepted and has no effect.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class BallPulseFooter extends View implements RefreshFooter {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BallPulseFooter(Context context) {
        super(context);
    }

    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        return this;
    }

    public BallPulseFooter setAnimatingColor(int color) {
        paint.setColor(color);
        invalidate();
        return this;
    }

    public BallPulseFooter setNormalColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 8f, x = getWidth() / 2f, y = getHeight() / 2f;
        for (int i = -1; i <= 1; i++) canvas.drawCircle(x + i * 3 * r, y, r, paint);
    }
}
