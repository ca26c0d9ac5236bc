// Stand-in for the chart library com.github.mikephil.charting, which no registry serves: an x/y chart; draws the axes, the data scaled to the view, values and marker, and scrolls when zoomed.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final RectF content = new RectF();
    private float xLo, xHi, yLo, yHi;
    private boolean dragEnabled = true;
    private float downX, lastX;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** Kept but not drawn: every data set uses the left axis. */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    // Zooming by gestures, fling, borders and the grid background are not rebuilt.
    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    /**
     * Empty: dragging never highlights values here, whereas the library highlights the value under
     * the finger while dragging if this is enabled.
     */
    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    /**
     * Ignores the axis argument and always maps through the left axis range, whereas the library
     * uses the chosen axis's own transformation.
     */
    public MPPointD getPixelForValues(float x, float y, YAxis.AxisDependency axis) {
        return new MPPointD(px(x), py(y));
    }

    protected float px(float x) {
        ViewPortHandler vph = getViewPortHandler();
        return content.left + (x - xLo) / (xHi - xLo) * content.width() * vph.getScaleX() + vph.getTransX();
    }

    /**
     * The viewport's scale and translation are not applied vertically, so only x zooms and scrolls
     * here; the library applies zoom on both axes.
     */
    protected float py(float y) {
        return content.bottom - (y - yLo) / (yHi - yLo) * content.height();
    }

    protected float valueX(float px) {
        ViewPortHandler vph = getViewPortHandler();
        return xLo + (px - content.left - vph.getTransX()) / (content.width() * vph.getScaleX()) * (xHi - xLo);
    }

    protected abstract void drawData(Canvas canvas);

    /** A tap (no drag) at pixel x. */
    protected void onTap(float px) {
    }

    @Override
    protected void drawChart(Canvas c) {
        T data = getData();
        XAxis x = getXAxis();
        YAxis y = axisLeft;
        float[] r = x.getRange(data.extreme(true, false), data.extreme(true, true));
        xLo = r[0];
        xHi = r[1];
        r = y.getRange(data.extreme(false, false), data.extreme(false, true));
        yLo = r[0];
        yHi = r[1];
        float[] xLabels = x.getLabelValues(xLo, xHi);
        float[] yLabels = y.getLabelValues(yLo, yHi);
        boolean xText = x.isEnabled() && x.isDrawLabelsEnabled();
        boolean yText = y.isEnabled() && y.isDrawLabelsEnabled();
        float gap = dp(6f);
        float labelWidth = 0f;
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dp(0.5f));
        paint.setTextSize(dp(y.getTextSize()));
        if (yText)
            for (float v : yLabels)
                labelWidth = Math.max(labelWidth, paint.measureText(y.getFormattedLabel(v)));
        paint.setTextSize(dp(x.getTextSize()));
        content.set(getPaddingLeft() + labelWidth + gap, getPaddingTop() + gap, getWidth() - getPaddingRight() - gap,
                getHeight() - getPaddingBottom() - (xText ? paint.getTextSize() + 2 * gap : gap));

        if (y.isEnabled()) {
            paint.setTextSize(dp(y.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            for (float v : yLabels) {
                if (y.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    c.drawLine(content.left, py(v), content.right, py(v), paint);
                }
                if (yText) {
                    paint.setColor(y.getTextColor());
                    c.drawText(y.getFormattedLabel(v), content.left - gap / 2, py(v) + paint.getTextSize() / 3, paint);
                }
            }
            paint.setColor(Color.GRAY);
            if (y.isDrawAxisLineEnabled())
                c.drawLine(content.left, content.top, content.left, content.bottom, paint);
            paint.setColor(y.getZeroLineColor());
            if (y.isDrawZeroLineEnabled())
                c.drawLine(content.left, py(0f), content.right, py(0f), paint);
        }
        if (x.isEnabled()) {
            paint.setTextSize(dp(x.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            float half = x.isCenterAxisLabelsEnabled() && xLabels.length > 1 ? (xLabels[1] - xLabels[0]) / 2 : 0f;
            for (float v : xLabels) {
                float p = px(v + half);
                if (p < content.left - 1 || p > content.right + 1)
                    continue;
                if (x.isDrawGridLinesEnabled()) {
                    paint.setColor(Color.LTGRAY);
                    c.drawLine(p, content.top, p, content.bottom, paint);
                }
                if (xText) {
                    String s = x.getFormattedLabel(v);
                    float w = paint.measureText(s) / 2;
                    paint.setColor(x.getTextColor());
                    c.drawText(s, Math.max(w, Math.min(getWidth() - w, p)), content.bottom + gap + paint.getTextSize(), paint);
                }
            }
            paint.setColor(Color.GRAY);
            if (x.isDrawAxisLineEnabled())
                c.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }

        int save = c.save();
        c.clipRect(content);
        drawData(c);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(9f));
        paint.setTextAlign(Paint.Align.CENTER);
        IValueFormatter f = data.getValueFormatter();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            DataSet<? extends Entry> set = data.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled())
                continue;
            paint.setColor(set.getColor());
            for (Entry e : set.getValues())
                c.drawText(f != null ? f.getFormattedValue(e.getY()) : String.valueOf(e.getY()), px(e.getX()), py(e.getY()) - gap / 2, paint);
        }
        c.restoreToCount(save);
        if (marker != null && selected != null)
            marker.draw(c, px(selected.getX()), py(selected.getY()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || getData() == null)
            return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a horizontal offset is passed to the viewport, so dragging pans along x
                // alone, unlike the library, which can also pan vertically.
                if (dragEnabled) {
                    getViewPortHandler().translate(ev.getX() - lastX, content.width());
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(ev.getX() - downX) < ViewConfiguration.get(getContext()).getScaledTouchSlop())
                    onTap(ev.getX());
                break;
        }
        lastX = ev.getX();
        return true;
    }
}
