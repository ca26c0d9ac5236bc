/*
 * Shows a four-wheel picker (year, month-day with weekday, hour, minute) inside a separate styled
 * Dialog and returns the chosen value as a string through DateChooseInterface. The constructor
 * inflates the layout and finds the wheels, then builds one CalendarTextAdapter per wheel from a
 * string list, and only after that registers listeners. Each wheel's change listener copies the
 * selected entry into a string field (mYearStr, mDateStr, mHourStr, mMinuteStr), and turning the
 * year wheel rebuilds the month-day list for that year. On confirm, those fields are joined into
 * dash-separated text, with or without the time part, and both dialogs are dismissed.
 */
package com.syrinex.oa.widget.datechoose;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;
import com.syrinex.oa.widget.datechoose.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * @Description 日期选择器
 */
public class DateChooseWheelViewDialog extends Dialog implements View.OnClickListener {

    /**
     * 日期选择接口
     */
    public interface DateChooseInterface {
        /**
         * Receives the formatted selection and the long-term flag; onClick calls it when the
         * confirm view is tapped, before the dialogs are dismissed.
         */
        void getDateTime(String time, boolean backLongTermFlg);
    }

    /**
     * Weekday suffixes with Sunday at index 0; setDate picks one with a 1-based weekday value
     * minus one, and onClick strips them off again before formatting.
     */
    private String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Used to inflate views and read colours, and cast to Activity in showDateChooseDialog and
     * dismissDialog, so it must be an Activity.
     */
    private Context mContext;

    //控件
    private WheelView mYearWheelView;
    private WheelView mDateWheelView, mHourWheelView, mMinuteWheelView;
    private TextView mTitleTextView;
    private TextView sureTv, cancelTv;

    // 变量
    private String mYearStr, mDateStr, mHourStr, mMinuteStr;
    /**
     * Indexes of the initially selected entry in arry_date, arry_hour, arry_minute and arry_year;
     * each is set while its list is filled, then passed to the adapter and to setCurrentItem.
     */
    private int nowDateId = 0, nowHourId = 0, nowMinuteId = 0, nowYearId = 0;
    /**
     * Text sizes for the highlighted entry and for all other entries, given to every adapter and
     * applied again by setTextViewStyle.
     */
    private int MAX_TEXT_SIZE = 15;
    private int MIN_TEXT_SIZE = 13;

    //适配器
    private CalendarTextAdapter mDateAdapter;
    private CalendarTextAdapter mHourAdapter;
    private CalendarTextAdapter mMinuteAdapter;
    private CalendarTextAdapter mYearAdapter;

    //标志变量
    private boolean mBlnBeLongTerm = false;//长期使用
    /**
     * Set by setTimePickerGone; when true, onClick formats only year and date.
     */
    private boolean mBlnTimePickerGone = false;//时间选择不可见

    //日期选择回调与弹出框
    private DateChooseInterface dateChooseInterface;
    /**
     * The dialog that receives the inflated layout and is actually shown; this object's own window
     * is only read in initView to size the layout, and both are dismissed together.
     */
    private Dialog mDialog;

    /**
     * 构造函数
     *
     * @param context
     */
    public DateChooseWheelViewDialog(Context context, DateChooseInterface dateChooseInterface) {
        super(context);
        this.mContext = context;
        this.dateChooseInterface = dateChooseInterface;
        this.mDialog = new Dialog(context, R.style.mDialog);
        // initView must run first, because every init method in initData uses the wheel views it
        // looks up.
        initView();
        initData();
    }

    /**
     * 初始化参数
     */
    private void initData() {
        initYear();
        initDate();
        initHour();
        initMinute();
        // Listeners are added after all four adapters exist, since the year listener reads
        // mDateAdapter and arry_date.
        initListener();
    }

    /**
     * 初始化监听
     */
    private void initListener() {

        mYearWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Year entries look like 'N年'; removing 年 leaves the numeric year for setDate. A
                // text without 年 leaves year empty, parseInt throws, and the catch only logs, so
                // the date list stays as it was.
                String currentYearText = (String) mYearAdapter.getItemText(wheel.getCurrentItem());
                if (!Util.isNull(currentYearText)) {
                    String year = "";
                    if (currentYearText.contains("年")) {
                        year = currentYearText.replaceAll("年", "");
                    }
                    try {
                        // Rebuilds arry_date in place for the new year: the current year starts at
                        // today, any later year at 1月1日. The adapter already holds the same list
                        // object, so setData mainly fires the invalidation event; then the date
                        // wheel moves to nowDateId and mDateStr is refreshed to match.
                        setDate(Integer.parseInt(year));
                        mDateAdapter.setData(arry_date);
                        mDateWheelView.setCurrentItem(nowDateId);
                        mDateStr = arry_date.get(nowDateId);
                    } catch (Exception e) {
                        Log.e("mYear--catch------", e.toString());
                    }
                }
                setTextViewStyle(currentYearText, mYearAdapter);
                // Read from arry_year, the list the adapter shows, so mYearStr keeps its 年 suffix
                // for strTimeToDateFormat.
                mYearStr = "" + arry_year.get(wheel.getCurrentItem());
                Log.e("mYear--------", "" + mYearStr);
                Log.e("mDateStr--------", "" + mDateStr);
            }
        });

        // Once scrolling stops, the entry at the wheel's current item is highlighted again.
        mYearWheelView.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mYearAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, mYearAdapter);
                Log.e("mYear--currentText----", "" + currentText);
            }
        });

        mDateWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) mDateAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, mDateAdapter);
                // mDateStr keeps its weekday suffix here; onClick removes it.
                mDateStr = arry_date.get(wheel.getCurrentItem());
                Log.e("mDateStr------", "" + mDateStr);
            }

        });

        mDateWheelView.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mDateAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, mDateAdapter);
                Log.e("mDateStr--currentText--", "" + currentText);

            }
        });

        mHourWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) mHourAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, mHourAdapter);
                // Hours are stored unpadded, so nine o'clock is '9'.
                mHourStr = "" + arry_hour.get(wheel.getCurrentItem());

            }
        });

        mHourWheelView.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mHourAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, mHourAdapter);
            }
        });

        mMinuteWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) mMinuteAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, mMinuteAdapter);
                // Minutes are stored unpadded too, e.g. '7' rather than '07'.
                mMinuteStr = "" + arry_minute.get(wheel.getCurrentItem());

            }

        });

        mMinuteWheelView.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mMinuteAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, mMinuteAdapter);
            }
        });
    }

    /**
     * Month-day entries such as '3月5日' plus a weekday suffix, filled by setDate and shared by
     * reference with mDateAdapter.
     */
    private ArrayList<String> arry_date = new ArrayList<>();

    /**
     * 初始化分钟
     */
    private void initMinute() {
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        arry_minute.clear();
        // Entries run from '0' to '59', so each index equals its value and nowMinuteId ends as the
        // current minute, e.g. minute 42 gives index 42.
        for (int i = 0; i <= 59; i++) {
            arry_minute.add(i + "");
            if (minute == i) {
                nowMinuteId = arry_minute.size() - 1;
            }
        }
        mMinuteAdapter = new CalendarTextAdapter(mContext, arry_minute, nowMinuteId, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        mMinuteWheelView.setVisibleItems(5);
        mMinuteAdapter.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray), ContextCompat.getColor(mContext, R.color.bg_blue));
        mMinuteWheelView.setViewAdapter(mMinuteAdapter);
        mMinuteWheelView.setCurrentItem(nowMinuteId);
        this.mMinuteStr = "" + arry_minute.get(nowMinuteId);
        // Applies the large size and highlight colour to the entry matching mMinuteStr and the
        // small size to the rest.
        setTextViewStyle(mMinuteStr, mMinuteAdapter);
    }

    private ArrayList<String> arry_hour = new ArrayList<>();

    /**
     * 初始化小时
     */
    private void initHour() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        arry_hour.clear();
        // 24 entries from '0' to '23'; the index equals the hour, e.g. hour 14 gives nowHourId 14.
        for (int i = 0; i <= 23; i++) {
            arry_hour.add(i + "");
            if (hour == i) {
                nowHourId = arry_hour.size() - 1;
            }
        }
        mHourAdapter = new CalendarTextAdapter(mContext, arry_hour, nowHourId, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        mHourWheelView.setVisibleItems(5);
        mHourAdapter.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray), ContextCompat.getColor(mContext, R.color.bg_blue));
        mHourWheelView.setViewAdapter(mHourAdapter);
        mHourWheelView.setCurrentItem(nowHourId);
        this.mHourStr = "" + arry_hour.get(nowHourId);
        setTextViewStyle(mHourStr, mHourAdapter);
    }

    /**
     * Minute texts '0' to '59', filled by initMinute.
     */
    private ArrayList<String> arry_minute = new ArrayList<>();

    /**
     * Year texts ending in 年, from the current year through 99 years later, filled by initYear.
     */
    private ArrayList<String> arry_year = new ArrayList<>();

    /**
     * 初始化年
     */
    private void initYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        arry_year.clear();
        // 100 entries with the current year first, so nowYearId is 0 and the wheel offers no past
        // years.
        for (int i = year; i <= year + 99; i++) {
            arry_year.add(i + "年");
            if (year == i) {
                nowYearId = arry_year.size() - 1;
            }
        }
        mYearAdapter = new CalendarTextAdapter(mContext, arry_year, nowYearId, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        mYearWheelView.setVisibleItems(5);
        mYearAdapter.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray), ContextCompat.getColor(mContext, R.color.bg_blue));
        mYearWheelView.setViewAdapter(mYearAdapter);
        // Unlike the other wheels, no setTextViewStyle call follows here; the year highlight is
        // applied when the wheel changes or stops scrolling.
        mYearWheelView.setCurrentItem(nowYearId);
        mYearStr = arry_year.get(nowYearId);
        Log.e("year-str:", "" + mYearStr);
    }


    /**
     * 初始化View
     */
    private void initView() {
        View timePickerView = LayoutInflater.from(mContext).inflate(R.layout.dialog_time_group, null);
        View mViewLl = timePickerView.findViewById(R.id.dialog_time_group_layout_ll);
        LinearLayout.LayoutParams l_params = (LinearLayout.LayoutParams) mViewLl.getLayoutParams();
        // The content gets five sixths of the display width, e.g. 1080 px gives 900 px; the layout
        // params of dialog_time_group_layout_ll must be LinearLayout ones or the cast above fails.
        int maxWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth() * 5 / 6;
        l_params.width = maxWidth;
        mViewLl.setLayoutParams(l_params);
        AutoUtil.auto(timePickerView);
        // The content goes into mDialog, which is the dialog showDateChooseDialog shows.
        mDialog.setContentView(timePickerView);

        mYearWheelView = (WheelView) timePickerView.findViewById(R.id.year_wv);
        mDateWheelView = (WheelView) timePickerView.findViewById(R.id.date_wv);
        mHourWheelView = (WheelView) timePickerView.findViewById(R.id.hour_wv);
        mMinuteWheelView = (WheelView) timePickerView.findViewById(R.id.minute_wv);
        mTitleTextView = (TextView) timePickerView.findViewById(R.id.dialog_time_group_title_tv);
        sureTv = (TextView) timePickerView.findViewById(R.id.dialog_time_group_sure_tv);
        cancelTv = (TextView) timePickerView.findViewById(R.id.dialog_time_group_cancel_tv);
        //设置监听
        sureTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
    }

    /**
     * 初始化日期
     */
    private void initDate() {
        int year_num = Calendar.getInstance().get(Calendar.YEAR);
        arry_date.clear();
        // Builds the list for the current year, which begins at today, so the entry at nowDateId
        // is today's date.
        setDate(year_num);
        mDateAdapter = new CalendarTextAdapter(mContext, arry_date, nowDateId, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        mDateWheelView.setVisibleItems(5);
        mDateAdapter.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray), ContextCompat.getColor(mContext, R.color.bg_blue));
        mDateWheelView.setViewAdapter(mDateAdapter);
        mDateWheelView.setCurrentItem(nowDateId);
        mDateStr = arry_date.get(nowDateId);
    }

    /**
     * 设置日期选择框title
     */
    public void setDateDialogTitle(String title) {
        mTitleTextView.setText(title);
    }

    /**
     * 按日期单位不可见
     *
     * @param blngone true 不可见
     */
    public void setTimePickerGone(boolean blngone) {
        // When hiding, the year and date wheels get wrap-content params, the year with a 22 px
        // right margin, and hour and minute are removed from layout; showing again restores only
        // visibility, not the earlier layout params.
        this.mBlnTimePickerGone = blngone;
        if (mBlnTimePickerGone) {
            LinearLayout.LayoutParams l_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            l_params.rightMargin = 22;
            LinearLayout.LayoutParams l_params_2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mYearWheelView.setLayoutParams(l_params);
            mDateWheelView.setLayoutParams(l_params_2);
            mHourWheelView.setVisibility(View.GONE);
            mMinuteWheelView.setVisibility(View.GONE);
        } else {
            mHourWheelView.setVisibility(View.VISIBLE);
            mMinuteWheelView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置日期
     *
     * @param year_num
     */
    private void setDate(int year_num) {
        // Clearing first makes each call replace the list rather than append to it, which the year
        // listener relies on.
        arry_date.clear();
        boolean runNian = isRunNian(year_num);
        Calendar c = Calendar.getInstance();
        //当前日期
        int currentYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to compare with the 1-based month loop.
        int currentMonth = (c.get(Calendar.MONTH) + 1);
        int currentDay = c.get(Calendar.DAY_OF_MONTH);

        for (int i = 1; i <= 12; i++) {
            // In the current year, months before now are skipped and the current month starts at
            // today's day, so no past date is offered; any other year lists every day from 1月1日 to
            // 12月31日.
            if (currentYear == year_num && i < currentMonth) {
                continue;
            }
            // Day counts: 31 for months 1, 3, 5, 7, 8, 10 and 12; 29 or 28 for February depending
            // on isRunNian; 30 for the rest.
            switch (i) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    int begin31 = 1;
                    if (year_num == currentYear && i == currentMonth) {
                        begin31 = currentDay;
                    }
                    for (int j = begin31; j <= 31; j++) {
                        String weekStr = "";
                        try {
                            // A failing lookup or a weekday value outside 1..7 is caught and
                            // ignored, leaving the entry without a weekday, e.g. '3月5日'.
                            int week = DateUtil.getWeek(year_num, i, j);
                            weekStr = weeks[week - 1];
                        } catch (Exception e) {
                        }

                        // Entry format is month, 月, day, 日, weekday, e.g. '3月5日周二'.
                        arry_date.add(i + "月" + j + "日" + weekStr);
                        if (year_num == currentYear && i == currentMonth && j == currentDay) {
                            // Each appended entry overwrites nowDateId, so after the loops it is 0
                            // unless today's entry was the last one appended; since the current
                            // year's list begins at today, index 0 is today's entry either way.
                            nowDateId = arry_date.size() - 1;
                        } else {
                            nowDateId = 0;
                        }
                    }
                    break;
                case 2:
                    if (runNian) {
                        int begin29 = 1;
                        if (year_num == currentYear && i == currentMonth) {
                            begin29 = currentDay;
                        }
                        for (int j = begin29; j <= 29; j++) {
                            String weekStr = "";
                            try {
                                int week = DateUtil.getWeek(year_num, i, j);
                                weekStr = weeks[week - 1];
                            } catch (Exception e) {
                            }

                            arry_date.add(i + "月" + j + "日" + weekStr);
                            if (year_num == currentYear && i == currentMonth && j == currentDay) {
                                nowDateId = arry_date.size() - 1;
                            } else {
                                nowDateId = 0;
                            }
                        }
                    } else {
                        int begin28 = 1;
                        if (year_num == currentYear && i == currentMonth) {
                            begin28 = currentDay;
                        }
                        for (int j = begin28; j <= 28; j++) {
                            String weekStr = "";
                            try {
                                int week = DateUtil.getWeek(year_num, i, j);
                                weekStr = weeks[week - 1];
                            } catch (Exception e) {
                            }
                            arry_date.add(i + "月" + j + "日" + weekStr);
                            if (year_num == currentYear && i == currentMonth && j == currentDay) {
                                nowDateId = arry_date.size() - 1;
                            } else {
                                nowDateId = 0;
                            }
                        }
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    int begin30 = 1;
                    if (year_num == currentYear && i == currentMonth) {
                        begin30 = currentDay;
                    }
                    for (int j = begin30; j <= 30; j++) {
                        String weekStr = "";
                        try {
                            int week = DateUtil.getWeek(year_num, i, j);
                            weekStr = weeks[week - 1];
                        } catch (Exception e) {
                        }
                        arry_date.add(i + "月" + j + "日" + weekStr);
                        if (year_num == currentYear && i == currentMonth && j == currentDay) {
                            nowDateId = arry_date.size() - 1;
                        } else {
                            nowDateId = 0;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * @param year
     * @return
     * @Description: 是否是闰年
     */
    private boolean isRunNian(int year) {
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400; e.g. 1900 gives
        // false and 2000 gives true.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    /**
     * @param currentText
     * @Description: 设置字体大小颜色
     */
    public void setTextViewStyle(String currentText, CalendarTextAdapter calendarTextAdapter) {
        // Matches by text, so every cached item view showing currentText is enlarged and coloured
        // bg_blue and every other one is shrunk and grey; a null currentText would throw
        // NullPointerException.
        ArrayList<View> arrayList = calendarTextAdapter.getTextViews();
        int size = arrayList.size();

        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            String currentText2 = textView.getText().toString();
            if (currentText.equals(currentText2)) {
                textView.setTextSize(MAX_TEXT_SIZE);
                textView.setTextColor(mContext.getResources().getColor(R.color.bg_blue));
            } else {
                textView.setTextSize(MIN_TEXT_SIZE);
                textView.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            }
            textView.invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_time_group_sure_tv:
                if (!Util.isNull(mDateStr)) {
                    // 去掉星期产生的特殊字符部分
                    for (int i = 0; i < weeks.length; i++) {
                        if (mDateStr.contains(weeks[i])) {
                            mDateStr = mDateStr.replace(weeks[i], "");
                            break;
                        }
                    }
                }

                // With the time wheels hidden, only year and date are formatted; otherwise hour
                // and minute are appended.
                if (mBlnTimePickerGone) {
                    dateChooseInterface.getDateTime(strTimeToDateFormat(mYearStr, mDateStr), mBlnBeLongTerm);
                } else {
                    dateChooseInterface.getDateTime(strTimeToDateFormat(mYearStr, mDateStr, mHourStr, mMinuteStr), mBlnBeLongTerm);

                }
                // The callback has already run when the dialogs are dismissed.
                dismissDialog();
                break;
            case R.id.dialog_time_group_cancel_tv:
                dismissDialog();
                break;
            default:
                break;
        }
    }


    /**
     * 关闭弹出框
     */
    private void dismissDialog() {
        // Called from any thread other than the main one, this returns without dismissing
        // anything.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        // Both dialogs are dismissed only when mDialog is showing and the Activity is not
        // finishing; otherwise nothing happens.
        if (mDialog != null && mDialog.isShowing() && mContext != null && !((Activity) mContext).isFinishing()) {
            mDialog.dismiss();
            this.dismiss();
        }
    }

    /**
     * 显示弹出框
     */
    public void showDateChooseDialog() {
        // Off the main thread, or once the Activity is finishing, the call does nothing.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }
        // mDialog is created in the constructor, so this shows the picker content.
        if (mDialog != null) {
            mDialog.show();
        } else if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
        }
    }

    /**
     * @param year
     * @param date
     * @param hour
     * @param minute
     * @return yyyy-M-d H:m
     * @Description: 转换时间
     */
    private String strTimeToDateFormat(String year, String date, String hour, String minute) {
        String returnDate;
        // Replaces 年 and 月 with dashes and 日 with a space, then appends hour and minute unpadded:
        // 'N年' with '3月5日', '9' and '7' gives 'N-3-5 9:7'.
        year = year.replace("年", "-");
        date = date.replace("月", "-");
        date = date.replace("日", " ");
        returnDate = year + date + hour + ":" + minute;
        return returnDate;
    }

    /**
     * @param year
     * @param date
     * @return
     * @Description: 转换时间
     */
    private String strTimeToDateFormat(String year, String date) {
        String returnDate;
        // Like the four-argument form, but 日 is dropped rather than turned into a space: 'N年' and
        // '3月5日' give 'N-3-5'. The date must already be free of its weekday suffix.
        year = year.replace("年", "-");
        date = date.replace("月", "-");
        date = date.replace("日", "");
        returnDate = year + date;
        return returnDate;
    }


    public void showLongTerm(boolean blnbackLongTerm) {
    }

    // 年月日
    private class CalendarTextAdapter extends AbstractWheelTextAdapter {
        /**
         * The list the wheel shows, held by reference, so rebuilding arry_date in place changes
         * what this adapter returns.
         */
        ArrayList<String> list;

        protected CalendarTextAdapter(Context context, ArrayList<String> list, int currentItem, int maxsize, int minsize) {
            // Item views come from item_birth_year with their text in tempValue; the current index
            // and both text sizes go to the base adapter.
            super(context, R.layout.item_birth_year, R.id.tempValue, currentItem, maxsize, minsize);
            this.list = list;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Appending '' turns a null entry into the text 'null' instead of returning null.
            return list.get(index) + "";
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        public void setData(ArrayList<String> list) {
            this.list = list;
            // Fires the inherited invalidation event so the wheel redraws from the new data.
            notifyDataInvalidatedEvent();
        }
    }
}
