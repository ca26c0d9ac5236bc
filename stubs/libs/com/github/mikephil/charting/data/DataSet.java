// Stand-in for the chart library com.github.mikephil.charting, which no registry serves: a labelled list of entries drawn in one colour.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private List<T> values;
    private int color = Color.DKGRAY;
    private boolean drawValues = true;
    private boolean visible = true;

    public DataSet(List<T> values, String label) {
        setValues(values);
    }

    public List<T> getValues() {
        return values;
    }

    public void setValues(List<T> values) {
        this.values = values == null ? new ArrayList<T>() : values;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** All sets are scaled by the left axis (the only dependency callers use). */
    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }
}
