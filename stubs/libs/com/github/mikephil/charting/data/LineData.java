// Stand-in for the chart library com.github.mikephil.charting, which no registry serves: line data.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet... sets) {
        super(sets);
    }
}
