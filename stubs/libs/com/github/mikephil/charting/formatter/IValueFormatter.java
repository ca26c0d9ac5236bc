// Stand-in for the chart library com.github.mikephil.charting, which no registry serves: turns a data value into the text drawn at its point.
package com.github.mikephil.charting.formatter;

public interface IValueFormatter {
    String getFormattedValue(float value);
}
