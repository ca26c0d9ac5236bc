/*
 * Adds one wheel and an optional unit label to the base dialog. setPicker turns each option into a
 * label, preferring a public no-argument getPickerViewText found by reflection, and confirm hands
 * the wheel's selected index to the listener with the other two slots fixed at 0.
 */
package com.syrinex.oa.widget.pickview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrinex.oa.widget.CycleWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-level option picker: one wheel of the items' getPickerViewText() (toString() for items
 * without it); confirm reports the chosen index.
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final CycleWheelView wheelView;
    /**
     * Hidden until setLabels gives it text; sits to the right of the wheel and fills the row's
     * height.
     */
    private final TextView labelTv;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
        wheelView = new CycleWheelView(context);
        labelTv = new TextView(context);
        labelTv.setGravity(Gravity.CENTER_VERTICAL);
        labelTv.setVisibility(View.GONE);
        // Width 0 with weight 1 lets the wheel take all the width the unit label does not need.
        wheels.addView(wheelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(labelTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setPicker(ArrayList<T> options) {
        List<String> labels = new ArrayList<>();
        for (T option : options) {
            try {
                // getMethod finds only public methods; any failure to look the method up or invoke
                // it lands in the catch below.
                labels.add(String.valueOf(option.getClass().getMethod("getPickerViewText").invoke(option)));
            } catch (Exception e) {
                // Fallback label; for a null option getClass throws inside the try, and
                // String.valueOf then gives the text "null".
                labels.add(String.valueOf(option));
            }
        }
        wheelView.setLabels(labels);
    }

    /**
     * @param label unit shown after the wheel; null for none
     */
    public void setLabels(String label) {
        labelTv.setText(label);
        labelTv.setVisibility(label == null ? View.GONE : View.VISIBLE);
    }

    public void setCyclic(boolean cyclic) {
        wheelView.setCycleEnable(cyclic);
    }

    /**
     * option1 is an index into the list passed to setPicker.
     */
    public void setSelectOptions(int option1) {
        wheelView.setSelection(option1);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void onConfirm() {
        if (listener != null) {
            // Only the first index carries a value for this single wheel; 0 fills the unused
            // second and third.
            listener.onOptionsSelect(wheelView.getSelection(), 0, 0);
        }
    }
}
