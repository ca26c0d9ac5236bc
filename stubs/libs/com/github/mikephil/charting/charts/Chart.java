// Stand-in for the chart library com.github.mikephil.charting, which no registry serves: a chart View holding its data, parts and selection.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The description and the legend are held so callers can configure them, but onDraw never
     * draws either, unlike the library, which renders both.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private T data;
    private String noDataText = "No data";
    private int noDataTextColor = Color.BLACK;
    private OnChartValueSelectedListener listener;
    protected IMarker marker;
    protected Entry selected;
    protected boolean touchEnabled = true;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void clear() {
        setData(null);
    }

    /** Drops the selection and redraws; bounds are computed when drawn. */
    public void notifyDataSetChanged() {
        selected = null;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    /** Not animated: the chart is simply redrawn. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Selects e (null: nothing), refreshes the marker and tells the listener. */
    protected void select(Entry e, Highlight h) {
        selected = e;
        if (e != null && marker != null)
            marker.refreshContent(e, h);
        invalidate();
        if (listener == null)
            return;
        if (e == null)
            listener.onNothingSelected();
        else
            listener.onValueSelected(e, h);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Draws only the axes, data, values and marker, or else the no-data text; the library also
     * draws the description and the legend here.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data != null) {
            drawChart(canvas);
        } else if (!TextUtils.isEmpty(noDataText)) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(dp(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
        }
    }

    protected abstract void drawChart(Canvas canvas);
}
