/*
 * Lays five wheels side by side for year, month, day, hour and minute, and keeps their positions
 * as offsets: year is startYear plus the year wheel's position, month is its zero-based position,
 * day is its position plus one. Selecting a year or month rebuilds the day labels for that month's
 * length. The constructor fills the fixed wheels, sets the 1900 to 2100 range and then the current
 * time, since setTime needs startYear in place, and confirm turns the offsets back into a Date.
 */
package com.syrinex.oa.widget.pickview.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.syrinex.oa.widget.CycleWheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date-time picker: year, month, day, hour and minute wheels; confirm reports the chosen Date.
 */
public class TimePickerView extends BasePickerView {

    /**
     * ALL: year, month, day, hour and minute.
     */
    public enum Type {ALL}

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * Indices 0 to 4 are year, month, day, hour and minute; every method relies on that order.
     */
    private final CycleWheelView[] wheelViews = new CycleWheelView[5];
    /**
     * Year of the first year label; the year wheel stores only an offset from it.
     */
    private int startYear;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context);
        for (int i = 0; i < wheelViews.length; i++) {
            wheelViews[i] = new CycleWheelView(context);
            wheels.addView(wheelViews[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // Labels run 1 to 12 while position 0 is January, matching the zero-based MONTH field of
        // Calendar.
        wheelViews[1].setLabels(labels(1, 12, "月"));
        wheelViews[3].setLabels(labels(0, 23, "时"));
        wheelViews[4].setLabels(labels(0, 59, "分"));
        wheelViews[0].setOnWheelItemSelectedListener((position, label) -> updateDays());
        wheelViews[1].setOnWheelItemSelectedListener((position, label) -> updateDays());
        // On this first call startYear is still 0, so the year setRange saves is just the wheel's
        // position; setTime then overwrites the selection.
        setRange(1900, 2100);
        setTime(new Date());
    }

    private static List<String> labels(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i + unit);
        }
        return list;
    }

    /**
     * Day labels follow the chosen year and month.
     */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields so only the year and month set below count, on day
        // 1.
        c.clear();
        c.set(startYear + wheelViews[0].getSelection(), wheelViews[1].getSelection(), 1);
        // Example: year 2024 with position 1 (February) gives 29 day labels; 2023 gives 28.
        wheelViews[2].setLabels(labels(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
    }

    public void setRange(int startYear, int endYear) {
        // Captures the shown year under the old start before replacing it so the same year stays
        // selected. Example: start 1900 at position 124 is 2024; with a new start of 2000 the
        // selection becomes 24.
        int year = this.startYear + wheelViews[0].getSelection();
        this.startYear = startYear;
        wheelViews[0].setLabels(labels(startYear, endYear, "年"));
        wheelViews[0].setSelection(year - startYear);
        updateDays();
    }

    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        wheelViews[0].setSelection(c.get(Calendar.YEAR) - startYear);
        wheelViews[1].setSelection(c.get(Calendar.MONTH));
        updateDays();
        // updateDays runs first so the day wheel already has this month's labels; day 31 becomes
        // position 30.
        wheelViews[2].setSelection(c.get(Calendar.DAY_OF_MONTH) - 1);
        wheelViews[3].setSelection(c.get(Calendar.HOUR_OF_DAY));
        wheelViews[4].setSelection(c.get(Calendar.MINUTE));
    }

    public void setCyclic(boolean cyclic) {
        for (CycleWheelView wheelView : wheelViews) {
            wheelView.setCycleEnable(cyclic);
        }
    }

    /**
     * @param colorRes a colour resource id
     */
    public void setPickerBackgroudColor(int colorRes) {
        wheels.setBackgroundResource(colorRes);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void onConfirm() {
        if (listener == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        // Month goes in unchanged because Calendar months start at 0, day adds 1 back to its
        // zero-based position, and seconds stay 0 after clear().
        c.set(startYear + wheelViews[0].getSelection(), wheelViews[1].getSelection(), wheelViews[2].getSelection() + 1,
                wheelViews[3].getSelection(), wheelViews[4].getSelection());
        listener.onTimeSelect(c.getTime());
    }
}
