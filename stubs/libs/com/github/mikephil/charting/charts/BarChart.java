// Stand-in for the chart library com.github.mikephil.charting, which no registry serves: draws each entry as a plain bar; a tap selects the nearest bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return getData();
    }

    /** Bars cast no shadow. */
    public void setDrawBarShadow(boolean enabled) {
    }

    /**
     * Moves the i-th entry of every set into group i: groups are getGroupWidth wide from fromX, each
     * starts with groupSpace / 2 and holds one bar of every set in set order.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        BarData data = getData();
        float width = data.getBarWidth();
        float group = data.getGroupWidth(groupSpace, barSpace);
        for (int j = 0; j < data.getDataSetCount(); j++) {
            List<BarEntry> values = data.getDataSetByIndex(j).getValues();
            for (int i = 0; i < values.size(); i++)
                values.get(i).setX(fromX + i * group + groupSpace / 2 + j * (width + barSpace) + (barSpace + width) / 2);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void drawData(Canvas canvas) {
        BarData data = getData();
        float half = data.getBarWidth() / 2;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarDataSet set = data.getDataSetByIndex(i);
            if (!set.isVisible())
                continue;
            paint.setColor(set.getColor());
            for (BarEntry e : set.getValues()) {
                float top = py(e.getY());
                float base = py(0f);
                canvas.drawRect(px(e.getX() - half), Math.min(top, base), px(e.getX() + half), Math.max(top, base), paint);
            }
        }
    }

    /** Selects the bar nearest to the tap (bars are narrow, so the tap need not hit one exactly). */
    @Override
    protected void onTap(float px) {
        BarData data = getData();
        float x = valueX(px);
        BarEntry best = null;
        int bestSet = 0;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarDataSet set = data.getDataSetByIndex(i);
            if (!set.isVisible())
                continue;
            for (BarEntry e : set.getValues()) {
                if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                    best = e;
                    bestSet = i;
                }
            }
        }
        select(best, best == null ? null : new Highlight(best.getX(), best.getY(), bestSet));
    }
}
