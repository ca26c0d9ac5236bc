// Stand-in for the chart library com.github.mikephil.charting, which no registry serves: a marker made from a layout, drawn centred above the selected value.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout implements IMarker {
    private Chart<?> chart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** The chart whose width keeps the marker inside. */
    public void setChartView(Chart<?> chart) {
        this.chart = chart;
    }

    /** Subclasses fill the layout's views for the selected value here. */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        float x = posX - getWidth() / 2f;
        if (chart != null)
            x = Math.min(x, chart.getWidth() - getWidth());
        int save = canvas.save();
        canvas.translate(Math.max(0f, x), Math.max(0f, posY - getHeight()));
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
