// Stand-in for the chart library com.github.mikephil.charting, which no registry serves: the data sets a chart shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    private final List<T> sets;
    private IValueFormatter valueFormatter;

    @SafeVarargs
    public ChartData(T... sets) {
        this.sets = Arrays.asList(sets);
    }

    public int getDataSetCount() {
        return sets.size();
    }

    public T getDataSetByIndex(int index) {
        return sets.get(index);
    }

    /** Bounds are computed when drawn, so there is nothing to recompute. */
    public void notifyDataChanged() {
    }

    public void setDrawValues(boolean enabled) {
        for (T set : sets)
            set.setDrawValues(enabled);
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** Smallest (max false) or largest x (ofX) or y of the visible entries; 0 when there are none. */
    public float extreme(boolean ofX, boolean max) {
        Float r = null;
        for (T set : sets) {
            if (!set.isVisible())
                continue;
            for (Entry e : set.getValues()) {
                float v = ofX ? e.getX() : e.getY();
                if (r == null || (max ? v > r : v < r))
                    r = v;
            }
        }
        return r == null ? 0f : r;
    }
}
