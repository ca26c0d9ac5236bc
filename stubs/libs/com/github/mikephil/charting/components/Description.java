// Stand-in for the chart library com.github.mikephil.charting, which no registry serves: the chart's description; it holds no text, so nothing is drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
