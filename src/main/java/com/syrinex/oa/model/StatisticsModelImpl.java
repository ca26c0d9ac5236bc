/*
 * Turns server statistics responses into chart series, axis settings and summary figures, and
 * reports the results to the presenter held in the inherited worker field. getPointList fetches an
 * outlet point list over the network, and doResult parses it and reports either success or
 * failure. Each converter (caddie, business, booking, bill, player) fills the inherited line-entry
 * lists, bar-entry lists and index-keyed label and id maps, then hands them on: the caddie path
 * through setCaddieCallBack, which builds a ChartBean, and the others through setCallBackData. How
 * x values are placed depends on the inherited dateType, so that must be set before a converter
 * runs.
 */
package com.syrinex.oa.model;

import com.alibaba.fastjson.JSON;
import com.syrinex.oa.entity.ChartBean;
import com.syrinex.oa.entity.ListBean;
import com.syrinex.oa.entity.NetResponse;
import com.syrinex.oa.entity.PointBean;
import com.syrinex.oa.entity.StatisticsBean;
import com.syrinex.oa.inteface.INetCallBack;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.presenter.IStatisticsPresenter;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.TypeUtil;
import com.syrinex.oa.util.Util;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatisticsModelImpl extends StatisticsModel {
   /**
    * Holds the last successfully parsed point list; a failed parse leaves the previous value in
    * place.
    */
   private List<PointBean> listPoint =new ArrayList<>();

    /**
     * Replaced by getBussinessData with the response's outletTimePayDtos, which may be null.
     */
    private List<StatisticsBean.outlet> listOutlet = new ArrayList<>();
    /**
     * Comparison label that setCaddieCallBack puts before every percentage; getCaddieData resets
     * it from dateType, and a date type with no matching case keeps the previous label.
     */
    String timeType="较前日";
    /**
     * These four lists are overwritten by getBillData with the response's own lists, so the
     * initial empty lists only matter before the first bill response.
     */
    private List<StatisticsBean.Line> lineThis = new ArrayList<>();
    private List<StatisticsBean.Line> lineLast = new ArrayList<>();
    private List<StatisticsBean.Bar> BarThis = new ArrayList<>();
    private List<StatisticsBean.Bar> BarLast = new ArrayList<>();


    /**
     * The presenter passed here is the worker that receives every success and failure callback
     * below.
     */
    public StatisticsModelImpl(IStatisticsPresenter worker) {
        super(worker);
    }

    /**
     * Starts an asynchronous GET and returns at once; the response is routed to doResult, which
     * reports back to the worker.
     */
    public void getPointList() {
        Web.getOK(WebAPI.outletList_get, new NetCallBack(new INetCallBack() {
            @Override
            public void onResponse(NetResponse mNetResponse) {
                doResult(mNetResponse);
            }
        }));


    }
    /**
     * Reports exactly one outcome per response: getPointFail for a non-200 status or a parse
     * error, otherwise getPointSuccess with the parsed list.
     */
    private void doResult(NetResponse response)
    {
        if(200!=response.statusCode)
        {
            worker.getPointFail();

        }
        else
        {

        try
        {
            // If parsing throws, the assignment never happens, and the early return stops
            // getPointSuccess from also firing.
            listPoint =JSON.parseArray(response.result,PointBean.class);
        } catch (Exception e)
        {
            worker.getPointFail();
            return;
        }

            worker.getPointSuccess(listPoint);
        }
    }
    /**
     * Each summary block is copied only when the response contains it; a missing block leaves the
     * values from an earlier call in the fields.
     */
    @Override
    public void getCaddieData(StatisticsBean mStatisticsBean)
    {
        if(mStatisticsBean.totalPlayTimes!=null)
        {
            allTimes = mStatisticsBean.totalPlayTimes.totalPlayTimes;
            allTimesCompare = mStatisticsBean.totalPlayTimes.lastPercent;
        }
        if(mStatisticsBean.averagePlayTimes!=null)
        {
            meanTimes = mStatisticsBean.averagePlayTimes.averagePlayTimes;
            timesCompare = mStatisticsBean.averagePlayTimes.lastPercent;
        }
        if(mStatisticsBean.averageTime!=null)
        {
            // averageTime is in milliseconds, shown in minutes
            meanDuration = TypeUtil.parseFloat(mStatisticsBean.averageTime.averageTime)> 0?TextUtil.getDoubleFormat(String.valueOf(TypeUtil.parseFloat(mStatisticsBean.averageTime.averageTime) / 60000), 2):"0.0";
            durationCompare = mStatisticsBean.averageTime.lastPercent;
        }
        listTimes =mStatisticsBean.playTimesCurves;
        listTimesLast = mStatisticsBean.lastPlayTimesCurves;
        listBarThis = mStatisticsBean.levelHistograms;
        listBarLast =mStatisticsBean.lastLevelHistograms;
        // Cleared here so that the line y-axis maximum comes only from this response's current and
        // previous curves, both of which feed this list.
        listTimesMax.clear();

        if(listTimes!=null&&listTimes.size()>0)
        {
            for (int i = 0; i < listTimes.size(); i++) {
                // For hourly, daily, weekly and monthly views, timerShaft itself is the x value.
                // YEAR uses the 1-based position, so the first entry lands at x=1. Any other type
                // uses the 0-based index and records timerShaft as a label in lineNames under i+1.
                switch (dateType) {
                    case CUR:
                    case DAY:
                    case WEEK:
                    case MONTH:
                        thisYearVals.add(
                                new Entry(TypeUtil.getInt(listTimes.get(i).timerShaft), TypeUtil.parseFloat(listTimes.get(i).playTimes)));
                         break;
                    case YEAR:
                        thisYearVals.add(
                                new Entry(i + 1, TypeUtil.parseFloat(listTimes.get(i).playTimes)));
                        break;
                    default:
                        thisYearVals.add(
                                new Entry(i, TypeUtil.parseFloat(listTimes.get(i).playTimes)));
                        lineNames.put(i + 1, listTimes.get(i).timerShaft);
                        break;
                }
                // Every point's playTimes goes into listTimesMax, whichever x mapping was used.
                listTimesMax.add(TypeUtil.getInt(listTimes.get(i).playTimes));
            }
        }
        // The previous-period curve is mapped the same way so that both lines share one x-axis.
        if(listTimesLast!=null&&listTimesLast.size()>0) {
            for (int i = 0; i < listTimesLast.size(); i++) {
                switch (dateType) {
                    case CUR:
                    case DAY:
                    case WEEK:
                    case MONTH:
                        lastYearVals.add(new Entry(
                                TypeUtil.getInt(listTimesLast.get(i).timerShaft), TypeUtil.parseFloat(listTimesLast.get(i).playTimes)));
                        break;
                    case YEAR:
                        lastYearVals.add(new Entry(
                                i + 1, TypeUtil.parseFloat(listTimesLast.get(i).playTimes)));
                        break;
                    default:
                        lastYearVals.add(new Entry(
                                i, TypeUtil.parseFloat(listTimesLast.get(i).playTimes)));
                        lineNames.put(i + 1, listTimesLast.get(i).timerShaft);
                        break;
                }
                listTimesMax.add(TypeUtil.getInt(listTimesLast.get(i).playTimes));
            }
        }
        // Axis range and label count for each period. For example, MONTH gives an axis from 3 to
        // 30 with 10 labels, and YEAR gives 1 to 12 with 12 labels. The default case keeps the
        // previous axis values.
        switch (dateType) {
            case CUR:
            case DAY:
                timeType = "较前日";
                xMin = 2;
                xMax = 24;
                xLableCount = 12;
                break;
            case WEEK:
                timeType = "较上周";
                xMin = 1;
                xMax = 7;
                xLableCount = 7;
                break;
            case MONTH:
                timeType = "较上月";
                xMin = 3;
                xMax = 30;
                xLableCount = 10;
                break;
            case QUARTER:
                timeType = "较上季";
                xMin = 1;
                xMax = 6;
                xLableCount = 6;
                break;
            case YEAR:
                timeType = "较上年";
                xMin = 1;
                xMax = 12;
                xLableCount = 12;
                break;

            default:
                break;
        }
        // The caddie lists and name/id pairs are rebuilt on each call, so levels from an earlier
        // response do not remain.
        listCaddieThis.clear();
        listCaddieLast.clear();
        listNameId.clear();
        if(!Util.listIsNull(listBarThis)) {
            for (int i = 0; i < listBarThis.size(); i++) {

                // A bar whose playTimes is null or not numeric is plotted as 0, not skipped, so
                // bar indexes stay aligned with level positions.
                thisYearPawWayVals.add(new BarEntry(
                        i, !Util.isNull(listBarThis.get(i).playTimes)&&Util.isDouble(listBarThis.get(i).playTimes)? Float.parseFloat(listBarThis.get(i).playTimes) : 0));
                // payNameMap and idMap share the key startStep + i, so one bar position gives both
                // its label (level name plus the level suffix, or empty) and its level id.
                payNameMap.put(startStep + i, Util.isNull(listBarThis.get(i).levelName) ? "" : listBarThis.get(i).levelName + "级");
                idMap.put(startStep + i, listBarThis.get(i).levelId);


                // The caddie histograms of all levels are flattened into one list, in level order.
                if(listBarThis.get(i).caddieHistograms!=null)
                listCaddieThis.addAll(listBarThis.get(i).caddieHistograms);

                ListBean nIdBean=new ListBean();
                nIdBean.idForName=listBarThis.get(i).levelId;
                nIdBean.nameForShow= Util.isNull(listBarThis.get(i).levelName) ? "" : listBarThis.get(i).levelName + "级";
                listNameId.add(nIdBean);
                // A playTimes value that cannot be parsed is logged and left out of listLevelMax
                // only; the bar itself was already added above as 0.
                try {
                    listLevelMax.add((int) Float.parseFloat(listBarThis.get(i).playTimes));
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        // Previous-period level names are used as labels only when the current period put none
        // into payNameMap, so current labels win.
        if(!Util.listIsNull(listBarLast)) {
            boolean useLastNames = payNameMap.isEmpty();
            for (int i = 0; i < listBarLast.size(); i++) {
                // Unlike the current-period loop, previous values go through TypeUtil.parseFloat
                // directly, without the isDouble check.
                lastYearPawWayVals.add(new BarEntry(
                        i, TypeUtil.parseFloat(listBarLast.get(i).playTimes)));
                if (useLastNames)
                    payNameMap.put(startStep + i, Util.isNull(listBarLast.get(i).levelName) ? "" : listBarLast.get(i).levelName + "级");

                if(listBarLast.get(i).caddieHistograms!=null)
                    listCaddieLast.addAll(listBarLast.get(i).caddieHistograms);

                try {
                    listLevelMax.add((int) Float.parseFloat(listBarLast.get(i).playTimes));
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        // When neither curve has points, lineLeftMax keeps its earlier value.
        if(listTimesMax.size()>0)
        {
            lineLeftMax = Collections.max(listTimesMax);
        }
        // When neither histogram has a parsable value, barLeftMax keeps its earlier value.
        if(listLevelMax.size()>0)
        {
            barLeftMax = Collections.max(listLevelMax);
        }
        setCaddieCallBack();
    }

    private void setCaddieCallBack() {
        // Each comparison string is the period label, followed by the percentage formatted to two
        // places, followed by "%".
        allCompare=timeType+TextUtil.getDoubleFormat(allTimesCompare, 2)+"%";
        InCompare=timeType+TextUtil.getDoubleFormat(timesCompare, 2)+"%";
        noCludeCompare=timeType+TextUtil.getDoubleFormat(durationCompare, 2)+"%";
        ChartBean mCallBackBean=new ChartBean();
        // The summary numbers are formatted to two places and parsed back to float, which rounds
        // them for display.
        mCallBackBean.allNum= TypeUtil.parseFloat(TextUtil.getDoubleFormat(allTimes, 2));
        mCallBackBean.inNum= TypeUtil.parseFloat(TextUtil.getDoubleFormat(meanTimes, 2));
        mCallBackBean.noCludeNum= TypeUtil.parseFloat(TextUtil.getDoubleFormat(meanDuration, 2));

        mCallBackBean.allRatio=allCompare;
        mCallBackBean.inRatio=InCompare;
        mCallBackBean.noCludeRatio=noCludeCompare;
        // A maximum below 10 is raised to 12 so that small series still get a usable axis. For
        // example, a maximum of 4 gives 12, and 37.8 is truncated to 37.
        mCallBackBean.lineLeftMax = lineLeftMax < 10 ? 12 : (int) lineLeftMax;
        mCallBackBean.lineXLableCount=xLableCount;
        mCallBackBean.lineYLableCount=7;
        mCallBackBean.lineXMax=xMax;
        mCallBackBean.lineXMin=xMin;

        mCallBackBean.barYLableCount=7;
        mCallBackBean.barLeftMax=barLeftMax < 10 ? 12 : (int) barLeftMax;


        mCallBackBean.BarthisVals=thisYearPawWayVals;
        mCallBackBean.BarlastVals=lastYearPawWayVals;
        mCallBackBean.BarMap=payNameMap;
        // The bar x-label count follows the previous-period histogram size, and is 0 when that
        // histogram is null or empty.
        mCallBackBean.barXLableCount= !Util.listIsNull(listBarLast)?listBarLast.size():0;



        mCallBackBean.LinethisVals=thisYearVals;
        mCallBackBean.LinelastVals=lastYearVals;
        mCallBackBean.dateType=dateType;
        mCallBackBean.lineNames=lineNames;

        mCallBackBean.listCaddieThis=listCaddieThis;
        mCallBackBean.listCaddieLast=listCaddieLast;
        mCallBackBean.listNameId=listNameId;
        mCallBackBean.endTime=endTime;
        mCallBackBean.startTime=startTime;

        // This is the only delivery point for caddie data; setCallBackData is not used on this
        // path.
        worker.getDataSuccess(mCallBackBean);
    }

    /**
     * Parses the outlet totals into floats, copies the comparison strings and the per-series
     * maxima as received, then rebuilds both chart series.
     */
    @Override
    public void getBussinessData(StatisticsBean mBean) {
        if (mBean.outletTotalDto != null) {
            this.allNum = TypeUtil.parseFloat(mBean.outletTotalDto.total);
            this.inCludeNum = TypeUtil.parseFloat(mBean.outletTotalDto.income);
            this.noCludeNum = TypeUtil.parseFloat(mBean.outletTotalDto.nonrevenue);

            this.allCompare = mBean.outletTotalDto.compareTatalPercent;
            this.InCompare = mBean.outletTotalDto.compareIncomePercent;
            this.noCludeCompare = mBean.outletTotalDto.compareNonrevenuePercent;
            this.lastMoneyMax = mBean.outletTotalDto.maxLastTimePay;
            this.thisMoneyMax = mBean.outletTotalDto.maxTimePay;
            this.lastWayMax = mBean.outletTotalDto.maxLastPayWay;
            this.thisWayMax = mBean.outletTotalDto.maxPayWay;


        }
        this.listOutlet = mBean.outletTimePayDtos;
        this.listBarData = mBean.outletPayWayDtos;
        // Both line series are cleared before being refilled, so repeated calls do not add points
        // on top of old ones.
        this.thisYearVals.clear();
        this.lastYearVals.clear();
        if (this.listOutlet != null && this.listOutlet.size() > 0) {
            for (int i = 0; i < this.listOutlet.size(); i++) {
                // CUR, DAY and YEAR keep x as sent. WEEK and QUARTER shift it by 1, and MONTH
                // shifts it by 2, so x=0 lands at 2 for a month. Other types fall back to the list
                // index.
                switch (this.dateType) {
                    case CUR:
                    case DAY:
                    case YEAR:
                        this.thisYearVals.add(new Entry(this.listOutlet.get(i).x, this.listOutlet.get(i).y));
                        this.lastYearVals.add(new Entry(this.listOutlet.get(i).x, this.listOutlet.get(i).lastY));
                        break;
                    case WEEK:
                    case QUARTER:

                        this.thisYearVals.add(new Entry(this.listOutlet.get(i).x + 1, this.listOutlet.get(i).y));
                        this.lastYearVals.add(new Entry(this.listOutlet.get(i).x + 1, this.listOutlet.get(i).lastY));
                        break;
                    case MONTH:

                        this.thisYearVals.add(new Entry(this.listOutlet.get(i).x + 2, this.listOutlet.get(i).y));
                        this.lastYearVals.add(new Entry(this.listOutlet.get(i).x + 2, this.listOutlet.get(i).lastY));
                        break;

                    default:
                        this.thisYearVals.add(new Entry(i, this.listOutlet.get(i).y));
                        this.lastYearVals.add(new Entry(i, this.listOutlet.get(i).lastY));
                        break;
                }

            }
        }
        // The bar series and label map are cleared before refilling; idMap is overwritten key by
        // key rather than cleared.
        this.thisYearPawWayVals.clear();
        this.lastYearPawWayVals.clear();
        this.payNameMap.clear();
        if(!Util.listIsNull(listBarData))
        {

            for(int i=0;i<listBarData.size();i++)
            {
                this.thisYearPawWayVals.add(new BarEntry(
                        i, TypeUtil.parseFloat(listBarData.get(i).y)));
                this.lastYearPawWayVals.add(new BarEntry(
                        i, TypeUtil.parseFloat(listBarData.get(i).lastY)));
                // The label prefers lastX, then x, then an empty string; for example, a null lastX
                // with x "A" gives "A".
                this.payNameMap.put(startStep + i,Util.isNull(listBarData.get(i).lastX)?Util.isNull(listBarData.get(i).x)?"":listBarData.get(i).x:listBarData.get(i).lastX);
                this.idMap.put(startStep + i,TextUtil.Text(listBarData.get(i).xcode));
            }


        }
        setCallBackData();
    }

    /**
     * Booking counts are copied straight from reserveTotalDto; the line x values arrive as strings
     * and are parsed before the same date-type offsets are applied.
     */
    @Override
    protected void getBookData(StatisticsBean mBean) {
        if (mBean.reserveTotalDto != null) {
            this.allNum = mBean.reserveTotalDto.total;
            this.inCludeNum = mBean.reserveTotalDto.come;
            this.noCludeNum = mBean.reserveTotalDto.nocome;
            this.allCompare = mBean.reserveTotalDto.compareTatalPercent;
            this.InCompare = mBean.reserveTotalDto.compareComePercent;
            this.noCludeCompare = mBean.reserveTotalDto.compareNocomnePercent;
            this.lastMoneyMax = mBean.reserveTotalDto.maxLastReserveCount;
            this.thisMoneyMax = mBean.reserveTotalDto.maxReserveCount;
            this.lastWayMax = mBean.reserveTotalDto.maxLastLine;
            this.thisWayMax = mBean.reserveTotalDto.maxLine;
        }
        // Bars come from reserveLineDtos, and line points from reserveTimeDtos.
        this.listBarData = mBean.reserveLineDtos;
        this.listLineData = mBean.reserveTimeDtos;
        if (!Util.listIsNull(this.listLineData)) {
            for (int i = 0; i < this.listLineData.size(); i++) {
                // The offsets match getBussinessData: +1 for WEEK and QUARTER, +2 for MONTH, and
                // the list index for unlisted types.
                switch (this.dateType) {
                    case CUR:
                    case DAY:
                    case YEAR:
                        this.thisYearVals.add(new Entry(TypeUtil.parseFloat(this.listLineData.get(i).x), TypeUtil.parseFloat(this.listLineData.get(i).y)));
                        this.lastYearVals.add(new Entry(TypeUtil.parseFloat(this.listLineData.get(i).x), TypeUtil.parseFloat(this.listLineData.get(i).lastY)));
                        break;
                    case WEEK:
                    case QUARTER:

                        this.thisYearVals.add(new Entry(TypeUtil.parseFloat(this.listLineData.get(i).x) + 1, TypeUtil.parseFloat(this.listLineData.get(i).y)));
                        this.lastYearVals.add(new Entry(TypeUtil.parseFloat(this.listLineData.get(i).x) + 1, TypeUtil.parseFloat(this.listLineData.get(i).lastY)));
                        break;
                    case MONTH:

                        this.thisYearVals.add(new Entry(TypeUtil.parseFloat(this.listLineData.get(i).x) + 2, TypeUtil.parseFloat(this.listLineData.get(i).y)));
                        this.lastYearVals.add(new Entry(TypeUtil.parseFloat(this.listLineData.get(i).x) + 2, TypeUtil.parseFloat(this.listLineData.get(i).lastY)));
                        break;

                    default:
                        this.thisYearVals.add(new Entry(i, TypeUtil.parseFloat(this.listLineData.get(i).y)));
                        this.lastYearVals.add(new Entry(i, TypeUtil.parseFloat(this.listLineData.get(i).lastY)));
                        break;
                }

            }
        }
        if(!Util.listIsNull(listBarData))
        {

            for(int i=0;i<listBarData.size();i++)
            {
                this.thisYearPawWayVals.add(new BarEntry(
                        i, TypeUtil.parseFloat(listBarData.get(i).y)));
                this.lastYearPawWayVals.add(new BarEntry(
                        i, TypeUtil.parseFloat(listBarData.get(i).lastY)));
                // Only x is used as the bar label here; no id is recorded for booking bars.
                this.payNameMap.put(startStep + i,Util.isNull(listBarData.get(i).x)?"":listBarData.get(i).x);
            }


        }
        setCallBackData();
    }

    /**
     * Reads three summary slots, first, second and third, each of which may be null. A missing
     * slot gives 0 and "0%".
     */
    @Override
    public void getBillData(StatisticsBean mBean) {
        if (mBean.listDto != null) {
            this.allNum = mBean.listDto.first != null ? TypeUtil.parseFloat(TextUtil.getDoubleFormat(mBean.listDto.first.totalSigningFee, 2)) : 0;
            this.inCludeNum = mBean.listDto.second != null ? TypeUtil.parseFloat(TextUtil.getDoubleFormat(mBean.listDto.second.totalSigningFee, 2)) : 0;
            this.noCludeNum = mBean.listDto.third != null ? TypeUtil.parseFloat(TextUtil.getDoubleFormat(mBean.listDto.third.totalSigningFee, 2)) : 0;

            // The ratio is current fee divided by previous fee, times 100; 150 against 120 gives
            // 125 before formatting. A previous fee of 0 gives 0, which avoids dividing by zero.
            this.allCompare = mBean.listDto.first != null ? (TypeUtil.parseFloat(mBean.listDto.first.lastTotalSigningFee) != 0 ? TextUtil.getDoubleFormat(TypeUtil.parseFloat(mBean.listDto.first.totalSigningFee) / TypeUtil.parseFloat(mBean.listDto.first.lastTotalSigningFee) * 100 + "", 2) : 0) + "%" : "0%";
            this.InCompare = mBean.listDto.second != null ? (TypeUtil.parseFloat(mBean.listDto.second.lastTotalSigningFee) != 0 ? TextUtil.getDoubleFormat(TypeUtil.parseFloat(mBean.listDto.second.totalSigningFee) / TypeUtil.parseFloat(mBean.listDto.second.lastTotalSigningFee) * 100 + "", 2) : 0) + "%" : "0%";
            this.noCludeCompare = mBean.listDto.third != null ? (TypeUtil.parseFloat(mBean.listDto.third.lastTotalSigningFee) != 0 ? TextUtil.getDoubleFormat(TypeUtil.parseFloat(mBean.listDto.third.totalSigningFee) / TypeUtil.parseFloat(mBean.listDto.third.lastTotalSigningFee) * 100 + "", 2) : 0) + "%" : "0%";
        }
        this.lineThis = mBean.curveList;
        this.lineLast = mBean.lastCurveList;
        // Clears both line series, then fills the current curve first and the previous curve
        // second.
        this.thisYearVals.clear();
        this.lastYearVals.clear();
        getBillLine(this.lineThis, true);
        getBillLine(this.lineLast, false);


        this.BarThis = mBean.histogramList;
        this.BarLast = mBean.lastHistogramList;

        // Clears every bar-related collection once, before both histograms are added, so the two
        // periods share payNameMap, idMap, nameIdMap and listUserIds.
        this.thisYearPawWayVals.clear();
        this.lastYearPawWayVals.clear();
        this.payNameMap.clear();
        this.listUserIds.clear();
        this.nameIdMap.clear();
        this.idMap.clear();

        // The previous-period pass runs second and writes the same startStep + i keys, so its
        // names and ids replace the current ones at matching positions.
        this.getBillBar(this.BarThis,true);
        this.getBillBar(this.BarLast,false);

        setCallBackData();
    }

    /**
     * Returns the longer of the two lists. If either is null or empty, it returns listOld unless
     * listOld is the empty one, in which case it returns listNew. On equal sizes, listOld wins.
     */
    private List<StatisticsBean.Bar> getMaxBarSize(List<StatisticsBean.Bar> listNew, List<StatisticsBean.Bar> listOld) {
        if(Util.listIsNull(listNew)||Util.listIsNull(listOld))
        {
            return Util.listIsNull(listOld)?listNew:listOld;
        }
       return listNew.size()>listOld.size()?listNew:listOld;
    }

    /**
     * isThis selects which bar series receives the signingFee values. x is the position in the
     * list, and a null or empty list adds nothing.
     */
    private void getBillBar(List<StatisticsBean.Bar> listDh,boolean isThis)
    {
        if(Util.listIsNull(listDh))
            return;
        for(int i=0;i<listDh.size();i++)
        {
            if(isThis)
            {
                this.thisYearPawWayVals.add(new BarEntry(
                        i, TypeUtil.parseFloat(listDh.get(i).signingFee)));
            }
            else
            {
                this.lastYearPawWayVals.add(new BarEntry(
                        i, TypeUtil.parseFloat(listDh.get(i).signingFee)));
            }

            // Collects each non-null signing id once, so listUserIds holds distinct ids across
            // both periods.
            if (!Util.isNull(listDh.get(i).signingId)&&!this.listUserIds.contains(listDh.get(i).signingId))
                this.listUserIds.add(TextUtil.Text(listDh.get(i).signingId));
            this.payNameMap.put(this.startStep + i, TextUtil.Text(listDh.get(i).signingName));
            // Keyed by signing name, so two entries with the same name keep the id of the later
            // one.
            this.nameIdMap.put(listDh.get(i).signingName, listDh.get(i).signingId);
            if(!Util.isNull(listDh.get(i).signingId)&&!this.listUserIds.contains(listDh.get(i).signingId))
                this.listUserIds.add(TextUtil.Text(listDh.get(i).signingId));
            this.idMap.put(this.startStep + i, TextUtil.Text(listDh.get(i).signingId));

        }
    }

    /**
     * x is the integer from timerShaft and y is the fee; isThis chooses the current or previous
     * series. A null or empty list adds nothing.
     */
    private void getBillLine(List<StatisticsBean.Line> listThis, boolean isThis) {

        if (!Util.listIsNull(listThis)) {
            for (int i = 0; i < listThis.size(); i++) {
                if (isThis) {
                    this.thisYearVals.add(new Entry(TypeUtil.getInt(listThis.get(i).timerShaft), TypeUtil.parseFloat(listThis.get(i).fee)));

                } else {
                    this.lastYearVals.add(new Entry(TypeUtil.getInt(listThis.get(i).timerShaft), TypeUtil.parseFloat(listThis.get(i).fee)));

                }
            }
        }
    }

    /**
     * Player counts are parsed from customerDto; the line points come from customerComeDtoList and
     * the bars from customerIdentifyDtoList.
     */
    @Override
    protected void covertPlayerData(StatisticsBean mBean) {
        if (mBean.customerDto != null) {
            this.allNum = TypeUtil.parseFloat(mBean.customerDto.totalCount);
            this.inCludeNum = TypeUtil.parseFloat(mBean.customerDto.playCount);
            this.noCludeNum = TypeUtil.parseFloat(mBean.customerDto.noPlayCount);

            this.allCompare = mBean.customerDto.compareTotalPercent;
            this.InCompare = mBean.customerDto.comparePlayPercent;
            this.noCludeCompare = mBean.customerDto.compareNoPlayCountPercent;


        }
        this.listPlayerLine = mBean.customerComeDtoList;
        this.listBarData = mBean.customerIdentifyDtoList;
        if (!Util.listIsNull(this.listPlayerLine)) {
            for (int i = 0; i < this.listPlayerLine.size(); i++) {
                // The same date-type x offsets are used here as in the business and booking
                // converters.
                switch (this.dateType)
                {
                    case CUR:
                    case DAY:
                    case YEAR:
                        this.thisYearVals.add(new Entry(TypeUtil.parseFloat(this.listPlayerLine.get(i).x), TypeUtil.parseFloat(this.listPlayerLine.get(i).y)));
                        this.lastYearVals.add(new Entry(TypeUtil.parseFloat(this.listPlayerLine.get(i).x), TypeUtil.parseFloat(this.listPlayerLine.get(i).lastY)));
                        break;
                    case WEEK:
                    case QUARTER:

                        this.thisYearVals.add(new Entry(TypeUtil.parseFloat(this.listPlayerLine.get(i).x)+1, TypeUtil.parseFloat(this.listPlayerLine.get(i).y)));
                        this.lastYearVals.add(new Entry(TypeUtil.parseFloat(this.listPlayerLine.get(i).x)+1, TypeUtil.parseFloat(this.listPlayerLine.get(i).lastY)));
                        break;
                    case MONTH:

                        this.thisYearVals.add(new Entry(TypeUtil.parseFloat(this.listPlayerLine.get(i).x)+2, TypeUtil.parseFloat(this.listPlayerLine.get(i).y)));
                        this.lastYearVals.add(new Entry(TypeUtil.parseFloat(this.listPlayerLine.get(i).x)+2, TypeUtil.parseFloat(this.listPlayerLine.get(i).lastY)));
                        break;

                    default:
                        this.thisYearVals.add(new Entry(i, TypeUtil.parseFloat(this.listPlayerLine.get(i).y)));
                        this.lastYearVals.add(new Entry(i, TypeUtil.parseFloat(this.listPlayerLine.get(i).lastY)));
                        break;
                }

            }
        }
        if (!Util.listIsNull(this.listBarData)) {
            for (int i = 0; i < this.listBarData.size(); i++) {
                this.thisYearPawWayVals.add(new BarEntry(
                        i, TypeUtil.parseFloat(this.listBarData.get(i).y)));
                this.lastYearPawWayVals.add(new BarEntry(
                        i, TypeUtil.parseFloat(this.listBarData.get(i).lastY)));
                // Bars are labelled by x, or by an empty string when x is null, and idMap records
                // xid under the same startStep + i key.
                this.payNameMap.put(this.startStep + i, Util.isNull(this.listBarData.get(i).x) ? "" : this.listBarData.get(i).x);
                this.idMap.put(this.startStep + i, TextUtil.Text(this.listBarData.get(i).xid));
            }
        }
        // Player data is handed on through the shared setCallBackData, like the business, booking
        // and bill paths.
        setCallBackData();
    }
}
