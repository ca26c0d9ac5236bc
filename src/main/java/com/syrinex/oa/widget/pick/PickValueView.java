/*
 * Single-column wheel over arbitrary objects: setValueData shows each value's String.valueOf label
 * and selects the default, and the listener maps the wheel's selected position back to the
 * original object in values.
 */
package com.syrinex.oa.widget.pick;

import android.content.Context;
import android.util.AttributeSet;

import com.syrinex.oa.widget.CycleWheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A single-column value wheel.
 */
public class PickValueView extends CycleWheelView {

    /**
     * value is the selected entry of setValueData; this one-column wheel passes null for the
     * middle and right values.
     */
    public interface onSelectedChangeListener {
        void onSelected(PickValueView view, Object value, Object middleValue, Object rightValue);
    }

    /**
     * Kept parallel to the wheel's labels so a selected position indexes straight back into it;
     * empty until setValueData runs.
     */
    private Object[] values = new Object[0];

    public PickValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValueData(Object[] values, Object defaultValue) {
        this.values = values;
        List<String> labels = new ArrayList<>();
        for (Object value : values) {
            labels.add(String.valueOf(value));
        }
        setLabels(labels);
        // indexOf matches with equals and returns -1 when defaultValue is absent, so Math.max
        // falls back to the first entry; e.g. default 7 in [1, 2, 3] selects index 0.
        setSelection(Math.max(0, Arrays.asList(values).indexOf(defaultValue)));
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        // values is read when the callback fires, so the listener follows a later setValueData
        // without being registered again.
        setOnWheelItemSelectedListener((position, label) -> listener.onSelected(this, values[position], null, null));
    }
}
