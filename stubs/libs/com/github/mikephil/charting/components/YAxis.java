// Stand-in for the chart library com.github.mikephil.charting, which no registry serves: a y axis; the chart draws the left one.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT }

    private boolean drawZeroLine;
    private int zeroLineColor;

    /** Space above the data's largest y, in percent of the range, when no maximum is set. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    public void setZeroLineColor(int color) {
        zeroLineColor = color;
    }

    /** There are no limit lines. */
    public void setDrawLimitLinesBehindData(boolean enabled) {
    }
}
