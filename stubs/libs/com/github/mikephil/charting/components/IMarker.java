// Stand-in for the chart library com.github.mikephil.charting, which no registry serves: what a chart shows over the selected value.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface IMarker {
    /** Called when a value is selected, before the marker is drawn for it. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker for the selected value at pixel (posX, posY). */
    void draw(Canvas canvas, float posX, float posY);
}
