// Stand-in for the chart library com.github.mikephil.charting, which no registry serves: the horizontal zoom (never below 1) and scroll of a chart.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    private float scaleX = 1f;
    private float transX;

    /** Takes the x scale of newMatrix and scrolls back to the start. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        float[] v = new float[9];
        newMatrix.getValues(v);
        scaleX = Math.max(1f, v[Matrix.MSCALE_X]);
        transX = 0f;
        if (invalidate)
            chart.invalidate();
        return newMatrix;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getTransX() {
        return transX;
    }

    /** Scrolls by dx pixels, kept within the zoomed content of the given width. */
    public void translate(float dx, float contentWidth) {
        transX = Math.min(0f, Math.max(contentWidth - contentWidth * scaleX, transX + dx));
    }
}
