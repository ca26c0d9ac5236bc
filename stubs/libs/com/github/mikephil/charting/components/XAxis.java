// Stand-in for the chart library com.github.mikephil.charting, which no registry serves: the x axis, drawn below the chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition position) {
    }

    /** Labels are always kept inside the chart. */
    public void setAvoidFirstLastClipping(boolean enabled) {
    }

    /** Space below the data's smallest x when no minimum is set. */
    public void setSpaceMin(float space) {
        spaceMin = space;
    }
}
