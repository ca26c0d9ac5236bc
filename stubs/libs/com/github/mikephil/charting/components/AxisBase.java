// Stand-in for the chart library com.github.mikephil.charting, which no registry serves: an axis: range, labels, lines.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter formatter;
    private boolean drawLabels = true;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean customMin;
    private boolean customMax;
    private float min;
    private float max;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean centerLabels;
    float spaceMin;
    float spaceTop;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public String getFormattedLabel(float value) {
        if (formatter != null)
            return formatter.getFormattedValue(value, this);
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setAxisMinimum(float min) {
        customMin = true;
        this.min = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        this.max = max;
    }

    public void resetAxisMinimum() {
        customMin = false;
    }

    public void resetAxisMaximum() {
        customMax = false;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force, exactly count labels are spread evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(count, 2);
        forceLabels = force;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerLabels;
    }

    /** Labels are drawn half a label step to the right of the value they name. */
    public void setCenterAxisLabels(boolean enabled) {
        centerLabels = enabled;
    }

    /** {min, max} of the axis for the given data range: set bounds win over the data's plus spacing. */
    public float[] getRange(float dataMin, float dataMax) {
        float lo = customMin ? min : dataMin - spaceMin;
        float hi = customMax ? max : dataMax + (dataMax - lo) * spaceTop / 100f;
        return new float[]{lo, hi > lo ? hi : lo + 1f};
    }

    /** The values that get a label on the range lo..hi. */
    public float[] getLabelValues(float lo, float hi) {
        int n = labelCount;
        float step = (hi - lo) / (forceLabels ? n - 1 : n);
        if (!forceLabels && granularityEnabled && step < granularity) {
            step = granularity;
            n = (int) ((hi - lo) / step);
        }
        float[] values = new float[forceLabels ? n : n + 1];
        for (int i = 0; i < values.length; i++)
            values[i] = lo + i * step;
        return values;
    }
}
