/*
 * Tracks the time window and filter for one statistics screen, turns them into a GET request and
 * passes the parsed result to an IStatisticsPresenter. A caller starts with getCurData, which
 * fixes the report kind (mType 5 to 9) and today's range. The caller then moves with getNext or
 * getLast, switches the period with setFilterDateViews, or changes the filter with
 * getChooseTypeData. Each of these rewrites the shared startTime, endTime and dateType fields and
 * then calls loadData. loadData clears the per-request totals, checks the network and runs
 * getData, which picks the endpoint and parameters from mType and dateType. The response goes
 * through setData and getTheDatas to a per-type hook, and setCallBackData packs the shared fields
 * into a ChartBean for worker.getDataSuccess.
 */
package com.syrinex.oa.model;

import android.support.v4.util.ArrayMap;

import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.entity.ChartBean;
import com.syrinex.oa.entity.ChartData;
import com.syrinex.oa.entity.DateRange;
import com.syrinex.oa.entity.ListBean;
import com.syrinex.oa.entity.NetResponse;
import com.syrinex.oa.entity.StatisticsBean;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.presenter.IStatisticsPresenter;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Navigation state lives in mutable fields that each public call rewrites and that getData and
 * setCallBackData read later. The five protected hooks are empty in this class and are the only
 * places where a response bean is read.
 */
public class StatisticsModel extends BaseModel {
    /**
     * Set only by getCurData. getData maps 5, 6, 7, 8 and 9 to endpoints, and getTheDatas maps
     * them to hooks. Any other value sends only the token to the default book endpoint and
     * dispatches nowhere.
     */
    protected int mType;

    /**
     * Holds ALLTYPE, INCLUDE or NOTINCLUDE. For mType 6 it indexes dataTypes, for 5 it becomes
     * payIncome, and for 9 it becomes the come flag.
     */
    protected int dataChooseType;  //全部 接待 未接待

    protected IStatisticsPresenter worker;

    /**
     * getCurData resets it to 23:59:59 today, and getNext compares the stepped day against it to
     * decide whether to disable the next control.
     */
    protected Calendar curCalendar = Calendar.getInstance();//获取当前时间
    protected Calendar dayCalendar = Calendar.getInstance();
    protected Calendar weekCalendar = Calendar.getInstance();
    protected Calendar monthCalendar = Calendar.getInstance();
    protected Calendar quarterCalendar = Calendar.getInstance();
    protected Calendar yearCalendar = Calendar.getInstance();

    /**
     * Anchor for day navigation. Each getNext or getLast step in DAY or CUR mode stores the new
     * day's midnight here.
     */
    protected long day = System.currentTimeMillis();

    protected final int CUR = 0;
    protected final int DAY = 1;
    protected final int WEEK = 2;
    protected final int MONTH = 3;
    protected final int QUARTER = 4;
    protected final int YEAR = 5;

    /**
     * Offsets in whole periods from the current one, where 0 is the current period.
     * setLastWeekDate, setMonthDate and setYearDate read them, but setNextWeekDate steps from
     * lastMonday instead.
     */
    protected int weekIndex; //时间索引
    protected int monthIndex;
    protected int yearIndex;

    /**
     * CUR and DAY take the same branches in navigation, in getData (the day caddie endpoint) and
     * in the "较前日" label.
     */
    protected int dateType = CUR;//时间选择方式

    protected final int ALLTYPE = 0; //全部
    protected final int INCLUDE = 1; //接待
    protected final int NOTINCLUDE = 2; //非接待

    /**
     * Epoch milliseconds. lastMonday and lastSunday bound the last non-current week that was
     * shown, and quarter is the reference time passed to the DateUtil quarter steps.
     */
    protected long startTime, endTime, lastMonday, lastSunday, quarter;

    /**
     * The order must match ALLTYPE, INCLUDE and NOTINCLUDE (0, 1, 2), because dataChooseType
     * indexes this array directly.
     */
    protected String[] dataTypes = {"TOTAL", "COME", "NOCOME"};

    protected String allTimesCompare;//总人次
    protected String allTimes;

    protected String timesCompare;  //人均消费次数
    protected String meanTimes;

    protected String meanDuration; //人均打球时间
    protected String durationCompare;

    protected List<ChartData> listLineData = new ArrayList<>();

    protected List<ChartData.CaddieHistory> listCaddieThis = new ArrayList<>();
    protected List<ChartData.CaddieHistory> listCaddieLast = new ArrayList<>();

    /**
     * setCallBackData hands these list objects to the ChartBean by reference, so the clear in
     * resetData also empties the lists held by the previous ChartBean.
     */
    ArrayList<Entry> thisYearVals = new ArrayList<>();
    ArrayList<Entry> lastYearVals = new ArrayList<>();
    ArrayList<BarEntry> thisYearPawWayVals = new ArrayList<>();
    ArrayList<BarEntry> lastYearPawWayVals = new ArrayList<>();
    //支付方式
    Map<Integer, String> payNameMap = new HashMap<>();
    List<ListBean> listNameId = new ArrayList<>();
    ArrayMap<String, String> nameIdMap = new ArrayMap<>();
    Map<Integer, String> idMap = new ArrayMap<>();
    TreeMap<Integer, String> lineNames = new TreeMap<>();

    // total   inCludes noCludes
    float allNum, inCludeNum, noCludeNum;

    List<String> listUserIds = new ArrayList<>();

    /**
     * Sent as the "code" parameter, and only for mType 5.
     */
    protected String point = "";

    int startStep = 1000;
    protected List<StatisticsBean.PersonNum> listTimes = new ArrayList<>();
    protected List<StatisticsBean.PersonNumLast> listTimesLast = new ArrayList<>();
    protected List<ChartData> listBarThis = new ArrayList<>();
    protected List<ChartData> listBarLast = new ArrayList<>();
    protected List<ChartData> listPlayerLine = new ArrayList<>();
    protected List<ChartData> listBarData = new ArrayList<>();

    protected List<Integer> listTimesMax = new ArrayList<>();
    protected List<Integer> listLevelMax = new ArrayList<>();

    float lineLeftMax = 100f;
    float barLeftMax = 100f;

    String allCompare = "";
    String InCompare = "";
    String noCludeCompare = "";

    /**
     * setCallBackData takes the larger of each this/last pair as the axis maximum. resetData
     * zeroes them before each fetch.
     */
    int lastMoneyMax = 0;
    int thisMoneyMax = 0;
    int lastWayMax = 0;
    int thisWayMax = 0;

    /**
     * Set per dateType in setCallBackData. If dateType matches no case there, they keep their
     * previous values, starting from 0, 1 and 12.
     */
    int xLableCount = 0;
    int xMin = 1;
    int xMax = 12;

    /**
     * Every date label, enable flag, progress state and result or failure is reported through this
     * presenter.
     */
    public StatisticsModel(IStatisticsPresenter statisticsPresenter) {
        this.worker = statisticsPresenter;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    /**
     * Moves one period forward for the given period type, updates startTime and endTime, and
     * reloads. In DAY and CUR mode, day 14:30 becomes 00:00:00 of the following day, with endTime
     * at 23:59:59 of that day.
     */
    public void getNext(int dateType, int dataChooseType) {  //入参点击拿的值
        this.dateType = dateType;
        this.dataChooseType = dataChooseType;
        switch (dateType) {
            case DAY:
            case CUR:
                dayCalendar.setTimeInMillis(day);
                dayCalendar.add(Calendar.DATE, 1);//把日期往后增加一天.整数往后推,负数往前移动
                dayCalendar.set(Calendar.HOUR_OF_DAY, 0);
                dayCalendar.set(Calendar.MINUTE, 0);
                dayCalendar.set(Calendar.SECOND, 0);
                day = dayCalendar.getTimeInMillis();
                startTime = dayCalendar.getTimeInMillis();
                dayCalendar.set(Calendar.HOUR_OF_DAY, 23);
                dayCalendar.set(Calendar.MINUTE, 59);
                dayCalendar.set(Calendar.SECOND, 59);
                endTime = dayCalendar.getTimeInMillis();
                worker.setDate(DateUtil.stampToDateyMd3(day + ""));
                // Only the month and day of month are compared with curCalendar. When the stepped
                // day falls in today's month on or after today, the next control is disabled.
                if (curCalendar.get(Calendar.MONTH) == dayCalendar.get(Calendar.MONTH) && curCalendar.get(Calendar.DAY_OF_MONTH) <= dayCalendar.get(Calendar.DAY_OF_MONTH)) {
                    worker.setNextTvLive(false);
                }
                break;
            case WEEK:
                weekIndex++;
                setNextWeekDate();
                break;
            case MONTH:
                monthIndex++;
                setMonthDate();
                break;
            case QUARTER:
                setNextQuarter();
                break;
            case YEAR:
                yearIndex++;
                setYearDate();
                break;
        }
        // Runs after the range fields are rewritten, so getData sends the new window.
        loadData();
    }

    /**
     * Asks DateUtil for the quarter after the one containing quarter. A current or future result
     * shows "本季度" and disables next. A past result shows a start-end label, and quarter moves to
     * its start.
     */
    protected void setNextQuarter() {
        DateRange range = DateUtil.getNextQuarter(quarter);
        if (range != null) {
            startTime = range.start;
            endTime = range.end;
            // True when now is at or before startTime or inside the range, that is, when the new
            // quarter is not wholly past.
            if (System.currentTimeMillis() <= startTime || System.currentTimeMillis() >= startTime && System.currentTimeMillis() <= endTime) {
                worker.setDate("本季度");
                worker.setNextTvLive(false);
                // Resetting quarter to now keeps later steps anchored on the current quarter. The
                // return skips the assignment below.
                quarter = System.currentTimeMillis();
                return;
            }
            if (startTime > 0 && endTime > 0) {
                String start = DateUtil.stampToDateyMd3(startTime + "");
                String end = DateUtil.stampToDateMd(endTime + "");
                worker.setDate(start + "-" + end);
            }
        }
        // If DateUtil returns null, startTime keeps its previous value and quarter is moved to it.
        if (startTime > 0) {
            quarter = startTime;
        }
    }

    /**
     * Shifts lastMonday and lastSunday by 7 days. A week that does not contain now becomes the new
     * anchor and shows a start-end label. If it contains now, the anchors stay unchanged and "本周"
     * is shown.
     */
    protected void setNextWeekDate() {
        Calendar calendarEnd = Calendar.getInstance();
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeInMillis(lastMonday);
        calendarEnd.setTimeInMillis(lastSunday);
        calendarStart.add(Calendar.DATE, 7);
        calendarEnd.add(Calendar.DATE, 7);
        startTime = calendarStart.getTimeInMillis();
        endTime = calendarEnd.getTimeInMillis();
        // True for any week entirely before or after the current moment.
        if (calendarStart.getTimeInMillis() > System.currentTimeMillis() || calendarEnd.getTimeInMillis() < System.currentTimeMillis()) {
            lastMonday = calendarStart.getTimeInMillis();
            lastSunday = calendarEnd.getTimeInMillis();
            String start = DateUtil.stampToDateyMd3(lastMonday + "");
            String end = DateUtil.stampToDateMd(lastSunday + "");
            worker.setDate(start + "-" + end);
        } else {
            worker.setDate("本周");
            worker.setNextTvLive(false);
            // For mType 8, both bounds collapse to the current moment. Otherwise the window runs
            // from the shifted Monday to the end of the current week as given by DateUtil.
            endTime = mType == 8 ? System.currentTimeMillis() : DateUtil.getEndDayOfWeek().getTime();
            startTime = mType == 8 ? System.currentTimeMillis() : startTime;
        }
    }

    /**
     * Mirror of getNext that moves one period back. It never calls setNextTvLive, so the next
     * control's state is left to the caller.
     */
    public void getLast(int dateType, int dataChooseType) {
        this.dataChooseType = dataChooseType;
        this.dateType = dateType;
        switch (dateType) {
            case DAY:
            case CUR:
                dayCalendar.setTimeInMillis(day);
                dayCalendar.add(Calendar.DATE, -1);//整数往后推,负数往前移动
                dayCalendar.set(Calendar.HOUR_OF_DAY, 0);
                dayCalendar.set(Calendar.MINUTE, 0);
                dayCalendar.set(Calendar.SECOND, 0);
                dayCalendar.set(Calendar.MILLISECOND, 0);
                day = dayCalendar.getTimeInMillis();
                startTime = dayCalendar.getTimeInMillis();
                dayCalendar.set(Calendar.HOUR_OF_DAY, 23);
                dayCalendar.set(Calendar.MINUTE, 59);
                dayCalendar.set(Calendar.SECOND, 59);
                endTime = dayCalendar.getTimeInMillis();
                worker.setDate(DateUtil.stampToDateyMd3(day + ""));
                //设置视图
                break;
            case WEEK:
                weekIndex--;
                setLastWeekDate(weekIndex);
                break;
            case MONTH:
                monthIndex--;
                setMonthDate();
                break;
            case QUARTER:
                setLastQuarterDate();
                break;
            case YEAR:
                yearIndex--;
                setYearDate();
                break;
        }
        loadData();
    }

    /**
     * Builds January 1 00:00:00 to December 31 23:59:59 for the year yearIndex years from now. For
     * example, -1 gives the whole of last year.
     */
    protected void setYearDate() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        calendar.add(calendar.YEAR, yearIndex);
        calendar.set(calendar.MONTH, 0);
        calendar.set(calendar.DATE, 1);
        calendar.set(calendar.HOUR_OF_DAY, 0);
        calendar.set(calendar.MINUTE, 0);
        calendar.set(calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        startTime = calendar.getTimeInMillis();
        calendar.set(calendar.MONTH, 11);
        calendar.set(calendar.DATE, 31);
        calendar.set(calendar.HOUR_OF_DAY, 23);
        calendar.set(calendar.MINUTE, 59);
        calendar.set(calendar.SECOND, 59);
        endTime = calendar.getTimeInMillis();
        // Because startTime < now is also required, this branch is taken only when the whole year
        // is past. The current or a future year falls to the else branch.
        if (startTime < System.currentTimeMillis() && (System.currentTimeMillis() < startTime || System.currentTimeMillis() > endTime)) {
            worker.setDate(DateUtil.stampToDateyMd3(startTime + "") + "-" + DateUtil.stampToDateMd(endTime + ""));
        } else {//本年
            // For the current year, the label ends at today rather than December 31, while endTime
            // stays at December 31.
            worker.setDate(DateUtil.stampToDateyMd3(startTime + "") + "-" + DateUtil.stampToDateMd(System.currentTimeMillis() + ""));
            worker.setNextTvLive(false);
        }
    }

    /**
     * Takes the quarter before the one containing quarter. Storing the new endTime in quarter
     * makes the next call step back from inside this quarter.
     */
    protected void setLastQuarterDate() {
        DateRange range = DateUtil.getLastQuarter(quarter);
        if (range != null) {
            startTime = range.start;
            endTime = range.end;
            if (startTime > 0 && endTime > 0) {
                String start = DateUtil.stampToDateyMd3(startTime + "");
                String end = DateUtil.stampToDateMd(endTime + "");
                worker.setDate(start + "-" + end);
            }
        }
        if (endTime > 0) {
            quarter = endTime;
        }
    }

    /**
     * Shifts the current date by monthIndex months and builds that month's first day 00:00:00 to
     * last day 23:59:59. For example, in a 30-day month the range ends on day 30 at 23:59:59.
     */
    protected void setMonthDate() {
        Calendar calendarEnd = Calendar.getInstance();
        Calendar calendarStart = Calendar.getInstance();
        calendarEnd.add(Calendar.MONTH, monthIndex);
        calendarStart.add(Calendar.MONTH, monthIndex);
        // getActualMaximum is read after the month shift, so the last day matches the target month
        // (28 to 31).
        int lastDay = calendarEnd.getActualMaximum(Calendar.DATE);
        int firstDay = calendarEnd.getActualMinimum(Calendar.DATE);
        calendarStart.set(calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH), firstDay, 0, 0, 0);
        calendarEnd.set(calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH), lastDay, 23, 59, 59);
        startTime = calendarStart.getTimeInMillis();
        // In practice only the second part can hold: the month contains now. In that case the
        // label is "本月" and endTime comes from DateUtil.
        if (calendarStart.getTimeInMillis() > System.currentTimeMillis() && calendarEnd.getTimeInMillis() < System.currentTimeMillis() || calendarStart.getTimeInMillis() <= System.currentTimeMillis() && calendarEnd.getTimeInMillis() >= System.currentTimeMillis()) {
            worker.setNextTvLive(false);
            worker.setDate("本月");
            endTime = DateUtil.getEndDayOfMonth().getTime();
        } else {
            endTime = calendarEnd.getTimeInMillis();
            // The label takes the form yyyy/MM/dd-dd, with the year and month taken only from the
            // start date.
            SimpleDateFormat dftStart = new SimpleDateFormat("yyyy/MM/dd");
            SimpleDateFormat dftEnd = new SimpleDateFormat("dd");
            String starDay = dftStart.format(calendarStart.getTime());
            String endDay = dftEnd.format(calendarEnd.getTime());
            worker.setDate(starDay + "-" + endDay);
        }
    }

    /**
     * Builds the Monday 00:00:00 to Sunday 23:59:59 week that contains today shifted by index*7
     * days. It also stores lastMonday and lastSunday, which setNextWeekDate steps from.
     */
    protected void setLastWeekDate(int index) {
        Calendar calendarEnd = Calendar.getInstance();
        Calendar calendarStart = Calendar.getInstance();
        // Without Monday as the first day, setting DAY_OF_WEEK to SUNDAY could land on the Sunday
        // before the Monday.
        calendarEnd.setFirstDayOfWeek(Calendar.MONDAY);
        calendarStart.setFirstDayOfWeek(Calendar.MONDAY);
        int day = index * 7;
        calendarStart.add(Calendar.DATE, day);
        calendarEnd.add(Calendar.DATE, day);
        // For index -1, today minus 7 days is snapped to that week's Monday, and calendarEnd is
        // snapped to the Sunday of the same week.
        calendarStart.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendarStart.set(Calendar.HOUR_OF_DAY, 0);
        calendarStart.set(Calendar.MINUTE, 0);
        calendarStart.set(Calendar.SECOND, 0);
        calendarEnd.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
        calendarEnd.set(Calendar.MINUTE, 59);
        calendarEnd.set(Calendar.SECOND, 59);
        lastMonday = calendarStart.getTimeInMillis();
        lastSunday = calendarEnd.getTimeInMillis();
        String start = DateUtil.stampToDateyMd3(lastMonday + "");
        String end = DateUtil.stampToDateMd(lastSunday + "");
        worker.setDate(start + "-" + end);
        startTime = calendarStart.getTimeInMillis();
        endTime = calendarEnd.getTimeInMillis();
    }

    /**
     * Entry point. It resets the filter to ALLTYPE, records the report kind, sets today's bounds
     * and loads data.
     */
    public void getCurData(int type) {
        dataChooseType = ALLTYPE;
        mType = type;
        // mType 8 starts in WEEK mode, yet the bounds below are still today's. For this type
        // getData sends only endTime as "day".
        if (mType == 8) {
            dateType = WEEK;
            weekCalendar.setTimeInMillis(System.currentTimeMillis());
        } else {
            dateType = CUR;
        }
        curCalendar.setTimeInMillis(System.currentTimeMillis());
        curCalendar.set(Calendar.HOUR_OF_DAY, 0);
        curCalendar.set(Calendar.MINUTE, 0);
        curCalendar.set(Calendar.SECOND, 0);
        curCalendar.set(Calendar.MILLISECOND, 0);
        startTime = curCalendar.getTimeInMillis();
        curCalendar.set(Calendar.HOUR_OF_DAY, 23);
        curCalendar.set(Calendar.MINUTE, 59);
        curCalendar.set(Calendar.SECOND, 59);
        endTime = curCalendar.getTimeInMillis();
        loadData();
    }

    /**
     * Called after every range or filter change.
     */
    protected void loadData() {
        resetData();
        // When offline, no request is sent and the presenter receives ErrorUtil.NONET. The totals
        // have already been reset.
        if (!Util.isNetWorkConnected()) {
            worker.getDataFail(ErrorUtil.NONET);
        } else {
            getData();
        }
    }

    /**
     * Rebuilds the caddie compare strings with the prefix of the current dateType, empties the
     * three card ratios (setCallBackData adds the prefix) and zeroes counts and maxima before
     * every fetch. listBarData, listUserIds, idMap and nameIdMap are not cleared
     * here.
     */
    private void resetData() {
        String title;
        switch (dateType) {
            case WEEK:
                title = "较上周";
                break;
            case MONTH:
                title = "较上月";
                break;
            case YEAR:
                title = "较上年";
                break;
            case QUARTER:
                title = "较上季";
                break;
            case DAY:
            case CUR:
            default:
                title = "较前日";
                break;
        }
        allTimesCompare = title +"0%";
        allTimes = "0";

        meanTimes = "0";
        timesCompare = title +"0%";

        meanDuration = "0";
        durationCompare = title +"0%";
        allNum = 0;
        inCludeNum = 0;
        noCludeNum = 0;

        lastMoneyMax = 0;
        thisMoneyMax = 0;
        lastWayMax = 0;
        thisWayMax = 0;

        allCompare = "";
        InCompare = "";
        noCludeCompare = "";

        lineLeftMax = 0;
        barLeftMax = 0;
        thisYearVals.clear();
        lastYearVals.clear();
        thisYearPawWayVals.clear();
        lastYearPawWayVals.clear();
        lineNames.clear();
        payNameMap.clear();
    }

    /**
     * Puts every period offset back at the current period. Only setFilterDateViews calls it.
     */
    protected void resetIndex() {
        weekIndex = 0;
        monthIndex = 0;
        yearIndex = 0;
    }

    /**
     * Switches the period type and returns to the current period. The next control is disabled
     * first, because the current period is the latest one.
     */
    public void setFilterDateViews(int type, int dataType) {
        this.dataChooseType = dataType;
        this.dateType = type;
        worker.setNextTvLive(false);
        worker.setFilterViews(type);
        resetIndex();
        getTheTime();
        loadData();
    }

    //获取当前时间点的时间戳
    public void getTheTime() {
        // CUR has no case here, so for CUR startTime and endTime keep their previous values.
        switch (dateType) {
            case DAY:
                day = System.currentTimeMillis();
                dayCalendar.setTimeInMillis(System.currentTimeMillis());
                dayCalendar.set(Calendar.HOUR_OF_DAY, 0);
                dayCalendar.set(Calendar.MINUTE, 0);
                dayCalendar.set(Calendar.SECOND, 0);
                dayCalendar.set(Calendar.MILLISECOND, 0);
                startTime = dayCalendar.getTimeInMillis();
                dayCalendar.set(Calendar.HOUR_OF_DAY, 23);
                dayCalendar.set(Calendar.MINUTE, 59);
                dayCalendar.set(Calendar.SECOND, 59);
                endTime = dayCalendar.getTimeInMillis();
                // dayCalendar is moved back to now after the bounds are taken.
                dayCalendar.setTimeInMillis(System.currentTimeMillis());
                worker.setDate(DateUtil.stampToDateyMd3(System.currentTimeMillis() + ""));
                break;
            case WEEK:
                weekCalendar.setTimeInMillis(System.currentTimeMillis());
                startTime = DateUtil.getBeginDayOfWeek().getTime();
                endTime = DateUtil.getEndDayOfWeek().getTime();
                // For mType 8, the current week, month or year ends at the present moment rather
                // than at the period's end.
                if (mType == 8) {
                    endTime = System.currentTimeMillis();
                }
                break;
            case MONTH:
                monthCalendar.setTimeInMillis(System.currentTimeMillis());
                startTime = DateUtil.getBeginDayOfMonth().getTime();
                endTime = DateUtil.getEndDayOfMonth().getTime();
                if (mType == 8) {
                    endTime = System.currentTimeMillis();
                }
                break;
            case QUARTER:
                // Anchors the quarter steps on now, so getNext and getLast move relative to the
                // current quarter.
                quarter = System.currentTimeMillis();
                quarterCalendar.setTimeInMillis(System.currentTimeMillis());
                DateRange range = DateUtil.getThisQuarter();
                if (range != null) {
                    startTime = range.start;
                    endTime = range.end;
                }
                break;
            case YEAR:
                yearCalendar.setTimeInMillis(System.currentTimeMillis());
                startTime = DateUtil.getBeginDayOfYear().getTime();
                endTime = DateUtil.getEndDayOfYear().getTime();
                if (mType == 8) {
                    endTime = System.currentTimeMillis();
                }
                break;
        }
    }

    /**
     * Changes only the filter and period type and reloads. The existing startTime and endTime are
     * reused.
     */
    public void getChooseTypeData(int type, int dataType) {
        this.dataChooseType = dataType;
        this.dateType = type;
        loadData();
    }

    /**
     * Chooses the endpoint and query from mType and dateType, adds the token, shows progress and
     * issues the GET. The result arrives asynchronously in setData.
     */
    public void getData() {
        worker.reset();
        String url = WebAPI.book_statistics_get;
        Map params = new HashMap();
        switch (mType) {
            case 5:
                url = WebAPI.outletTotal_get;
                params.put("startTime", TextUtil.Text(startTime));
                params.put("endTime", TextUtil.Text(endTime));
                params.put("code", point);
                String payIncome = "";
                // ALLTYPE leaves payIncome as an empty string rather than leaving the parameter
                // out.
                if (dataChooseType == INCLUDE) {
                    payIncome = "YES";
                } else if (dataChooseType == NOTINCLUDE) {
                    payIncome = "NO";
                }
                params.put("payIncome", payIncome);
                break;
            case 6:
                url = WebAPI.book_statistics_get;
                params.put("startTime", startTime + "");
                params.put("endTime", endTime + "");
                // The bounds check skips reserveType when dataChooseType is 3 or above.
                if (dataChooseType < dataTypes.length) {
                    params.put("reserveType", dataTypes[dataChooseType]);
                }
                break;
            case 7:  //球童球僮工作统计
                url = WebAPI.caddie_statistics_day_get;
                switch (dateType) {
                    case WEEK:
                        url = WebAPI.caddie_statistics_week_get;
                        break;
                    case MONTH:
                        url = WebAPI.caddie_statistics_month_get;
                        break;
                    case QUARTER:
                        url = WebAPI.caddie_statistics_quarter_get;
                        break;
                    case YEAR:
                        url = WebAPI.caddie_statistics_year_get;
                        break;
                }
                // The caddie endpoints get no start bound, only endTime as "day". The endpoint
                // itself carries the period.
                params.put("day", TextUtil.Text(endTime));
                break;
            case 8:
                url = WebAPI.billdata_select_byweek_get;
                // Any dateType other than MONTH or YEAR, including QUARTER and DAY, keeps the
                // weekly bill endpoint.
                if (dateType == MONTH) {
                    url = WebAPI.billdata_select_bymonth_get;
                } else if (dateType == YEAR) {
                    url = WebAPI.billdata_select_byyear_get;
                }
                params.put("day", TextUtil.Text(endTime));
                break;
            case 9:  //用户
                url = WebAPI.statistics_player_get;
                params.put("startTime", TextUtil.Text(startTime));
                params.put("endTime", TextUtil.Text(endTime));
                // String.valueOf yields "true" for INCLUDE, "false" for NOTINCLUDE and ""
                // otherwise.
                params.put("come", String.valueOf(dataChooseType == INCLUDE ? true : (dataChooseType == NOTINCLUDE ? false : "")));
                break;
        }
        params.put("token", DataUtil.getToken());
        worker.showProgress();
        // Progress is stopped before parsing, so it ends whether setData succeeds or fails.
        Web.getOK(url, params, new NetCallBack(response -> {
            worker.stopProgress();
            setData(response);
        }));
    }

    /**
     * A non-200 status passes the server's errorMsg to the presenter. A body that does not parse
     * to a StatisticsBean reports ErrorUtil.NODATA.
     */
    protected void setData(NetResponse response) {
        if (200 != response.statusCode) {
            worker.getDataFail(response.errorMsg);
        } else {
            StatisticsBean bean = getBean(response, StatisticsBean.class);
            if (bean == null) {
                worker.getDataFail(ErrorUtil.NODATA);
            } else {
                getTheDatas(bean);
            }
        }
    }

    /**
     * Dispatches on mType to the matching hook. An mType outside 5 to 9 sends no success or
     * failure callback.
     */
    private void getTheDatas(StatisticsBean bean) {
        switch (mType) {
            case 5:  //营业额
                getBussinessData(bean);
                break;
            case 6:  //预定项目
                getBookData(bean);
                break;
            case 7:  //球童统计
                getCaddieData(bean);
                break;
            case 8:
                getBillData(bean);
                break;
            case 9:  //用户统计
                covertPlayerData(bean);
                break;
        }
    }

    /**
     * Empty in this class, as are the four hooks below, so without an override a successful
     * response produces no result callback.
     */
    protected void getBussinessData(StatisticsBean bean) {
    }

    protected void getBookData(StatisticsBean bean) {
    }

    protected void getCaddieData(StatisticsBean bean) {
    }

    protected void getBillData(StatisticsBean bean) {
    }

    protected void covertPlayerData(StatisticsBean bean) {
    }

    /**
     * Sets the comparison prefix and x-axis range for dateType, builds a ChartBean from the shared
     * fields and passes it to the presenter.
     */
    protected void setCallBackData() {
        String title = "较前日";
        switch (dateType) {
            case WEEK:
                title = "较上周";
                xLableCount = 7;
                xMin = 1;
                xMax = 7;
                break;
            case MONTH:
                title = "较上月";
                xLableCount = 10;
                xMin = 3;
                xMax = 30;
                break;
            case YEAR:
                title = "较上年";
                xLableCount = 12;
                xMin = 1;
                xMax = 12;
                break;
            case QUARTER:
                title = "较上季";
                xLableCount = 6;
                xMin = 1;
                xMax = 6;
                break;
            case DAY:
            case CUR:
                title = "较前日";
                xLableCount = 12;
                xMin = 2;
                xMax = 24;
                break;
        }
        // resetData clears these strings, so a value not filled in since then becomes the prefix
        // plus "0%", for example "较上周0%".
        allCompare = Util.isNull(allCompare) ? title + "0%" : title + allCompare;
        InCompare = Util.isNull(InCompare) ? title + "0%" : title + InCompare;
        noCludeCompare = Util.isNull(noCludeCompare) ? title + "0%" : title + noCludeCompare;
        // Takes the larger money maximum of this and last period for the line chart's y-axis, and
        // the larger payment maximum for the bar chart.
        int lastMax = thisMoneyMax > lastMoneyMax ? thisMoneyMax : lastMoneyMax;
        int wayMax = thisWayMax > lastWayMax ? thisWayMax : lastWayMax;
        ChartBean chartBean = new ChartBean();
        chartBean.allNum = allNum;
        chartBean.inNum = inCludeNum;
        chartBean.noCludeNum = noCludeNum;
        chartBean.allRatio = allCompare;
        chartBean.inRatio = InCompare;
        chartBean.noCludeRatio = noCludeCompare;
        // Maxima below 10 are raised to 12. For example, this 8 and last 5 give 12, while 35 and
        // 20 give 35.
        chartBean.lineLeftMax = lastMax < 10 ? 12 : lastMax;
        chartBean.lineXLableCount = xLableCount;
        chartBean.lineYLableCount = 7;
        chartBean.lineXMax = xMax;
        chartBean.lineXMin = xMin;
        chartBean.barYLableCount = 7;
        chartBean.barLeftMax = wayMax < 10 ? 12 : wayMax;

        chartBean.BarthisVals = thisYearPawWayVals;
        chartBean.BarlastVals = lastYearPawWayVals;
        chartBean.BarMap = payNameMap;

        chartBean.idMap = idMap;
        chartBean.nameIdMap = nameIdMap;

        // One x label per bar item, or 0 when listBarData is null or empty.
        chartBean.barXLableCount = !Util.listIsNull(listBarData) ? listBarData.size() : 0;
        chartBean.LinethisVals = thisYearVals;
        chartBean.LinelastVals = lastYearVals;
        chartBean.dateType = dateType;
        chartBean.listUserId = listUserIds;
        chartBean.startTime = startTime;
        chartBean.endTime = endTime;
        chartBean.listBarData = listBarData;
        // Maps, lists and user ids are passed by reference, not copied.
        worker.getDataSuccess(chartBean);
    }

}
