/*
 * Finds the first TextView in the inflated marker layout by a depth-first search and adds one if
 * there is none. On each highlight it writes the entry's y value there with at most two decimals,
 * e.g. 3.0 shows as 3 and 2.75 as 2.75.
 */
package com.syrinex.oa.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

/**
 * Tooltip of the statistics bar chart: the selected value goes into the first TextView of
 * layoutResource (one is added when the layout has none).
 */
public class MyMarkerView extends MarkerView {
    private final TextView contentTv;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        TextView tv = findTextView(this);
        if (tv == null) {
            tv = new TextView(context);
            addView(tv);
        }
        contentTv = tv;
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order, each subtree fully before the next, so the first
            // match in layout order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView tv = findTextView(((ViewGroup) view).getChildAt(i));
                if (tv != null) {
                    return tv;
                }
            }
        }
        return null;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        contentTv.setText(new DecimalFormat("#.##").format(e.getY()));
        // The text is set before the superclass call so the marker refreshes with the new value.
        super.refreshContent(e, highlight);
    }
}
