/*
 * Drives an Android statistics screen with three summary cards, a this-period versus last-period
 * line chart and a grouped bar chart, whose labels and behaviour depend on the integer mType
 * (cases 5 to 9). User actions (date-type buttons, previous and next period, the business-point
 * filter, card taps) only update dateType, dataChooseType or pointCode and forward them to the
 * IStatisticsPresenter worker, which later calls back into public setters such as setChartData,
 * setNumDatas, setDate, setFilterViews and showError. setChartData configures and fills both
 * charts from a ChartBean. The bar part copies the bean's name, id and detail lists into this
 * view's fields, which the axis formatter and the bar tap listener read later. Bar groups are laid
 * out from x = 1000 with a width of 1 per group, so an entry's integer x is its key into nameMap
 * and idMap, and a tapped bar becomes a StatisticsBean passed to worker.showDetails.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseView;
import com.syrinex.oa.entity.ChartBean;
import com.syrinex.oa.entity.ChartData;
import com.syrinex.oa.entity.DateRange;
import com.syrinex.oa.entity.ListBean;
import com.syrinex.oa.entity.PointBean;
import com.syrinex.oa.entity.StatisticsBean;
import com.syrinex.oa.presenter.IStatisticsPresenter;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.CollectionUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.EnumUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.PopUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.TypeUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.MyMarkerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * Every handler and setter here touches injected views, so an instance is only usable once the
 * constructor has finished injection.
 */
public class StatisticsView extends BaseView {

    /**
     * Which summary card is selected; the three values match the all, include and not-include
     * cards and are sent to the worker with every period change and card change.
     */
    private final int ALLTYPE = 0;
    private final int INCLUDE = 1;
    private final int NOTINCLUDE = 2;
    private int dataChooseType = ALLTYPE;

    /**
     * Period granularity; the values double as indexes into filterTypes, so they must stay 0 to 5
     * in this order, and CUR is treated like DAY in LinFormat, getDateUnit and the bar tap
     * listener.
     */
    private final int CUR = 0;
    private final int DAY = 1;
    private final int WEEK = 2;
    private final int MONTH = 3;
    private final int QUARTER = 4;
    private final int YEAR = 5;
    /**
     * Starts as CUR and is overwritten both by the date-type buttons and by setChartData, which
     * takes the bean's dateType.
     */
    private int dateType = CUR;
   
    @ViewInject(R.id.title_tv)
    private TextView topTitle;
    @ViewInject(R.id.topBack_ll)
    private View topBack;
      
    /**
     * Updated by the date-type buttons and setDate; the bar tap listener sends it as the date
     * string when a this-period bar is tapped.
     */
    private String mDateString;         //饼图，折线图的时间显示
    @ViewInject(R.id.a_statistics_money_all_tv)
    private TextView allNumTv;
    @ViewInject(R.id.a_statistics_money_all_compare_tv)
    private TextView allCompareTv;
    @ViewInject(R.id.a_statistics_money_jiru_tv)
    private TextView inCludeNumTv;
    @ViewInject(R.id.a_statistics_money_jiru_compare_tv)
    private TextView inCludeCompareTv;
    @ViewInject(R.id.a_statistics_money_not_clude_tv)
    private TextView noCludeNumTv;
    @ViewInject(R.id.a_statistics_money_not_clude_compare_tv)
    private TextView noCludeCompareTv;
    @ViewInject(R.id.a_statistics_all_ll)
	private View allView;
    @ViewInject(R.id.a_statistics_include_ll)
    private View includeView;
    @ViewInject(R.id.a_statistics_not_include_ll)
    private View notIncludeView;
    @ViewInject(R.id.a_statistics_all_name_tv)
    private TextView allNameTv;
    @ViewInject(R.id.a_statistics_include_name_tv)
    private TextView includeNameTv;
    @ViewInject(R.id.a_statistics_not_include_name_tv)
    private TextView notIncludeNameTv;

    @ViewInject(R.id.a_statistics_yingyedian_filter_ll)
    private View filterPointView;
    @ViewInject(R.id.a_statistics_yingyedian_tv)
    private TextView filterPointTv;

    @ViewInject(R.id.a_statistics_filter_date_type_ll)
    private View filterDateView;
    @ViewInject(R.id.a_statistics_filter_date_type_tv)
    private TextView filterDateTv;
    @ViewInject(R.id.a_statistics_date_tv)
    private TextView dateTv;        //选择日期后的显示
    @ViewInject(R.id.a_statistics_date_last_tv)
    private TextView lastTv;
    @ViewInject(R.id.a_statistics_date_next_tv)
    private TextView nextTv;
    @ViewInject(R.id.a_statistics_day_tv)
    private TextView dayTv;
    @ViewInject(R.id.a_statistics_week_tv)
    private TextView weekTv;
    @ViewInject(R.id.a_statistics_month_tv)
    private TextView monthTv;
    @ViewInject(R.id.a_statistics_quarter_tv)
    private TextView quarterTv;
    @ViewInject(R.id.a_statistics_year_tv)
    private TextView yearTv;
    @ViewInject(R.id.a_statistics_linechart_this_tv)
    private TextView lineThisTv;
    @ViewInject(R.id.a_statistics_linechart_last_tv)
    private TextView lineLastTv;
    @ViewInject(R.id.a_statistics_barchart_this_tv)
    private TextView barThisTv;
    @ViewInject(R.id.a_statistics_barchart_last_tv)
    private TextView barLastTv;

    @ViewInject(R.id.a_statistics_money_this_tv)
    private TextView thisNumTv;         //饼图的本期
    @ViewInject(R.id.a_statistics_money_this_compare_tv)
    private TextView thisCompareTv;
    @ViewInject(R.id.a_statistics_date_ll)
    private View dateTypeChooseView;

    @ViewInject(R.id.a_statistics_money_linechart)
    private LineChart lineChart;
    @ViewInject(R.id.a_statistics_pay_type_barchart)
    private BarChart barChart;
    @ViewInject(R.id.a_statistics_linechart_name_tv)
    private TextView lineChartNameTv;
    @ViewInject(R.id.a_statistics_barchart_name_tv)
    private TextView barChartNameTv;
    @ViewInject(R.id.a_statistics_name_tv)
    private TextView qiuChangNameTv;

    /**
     * Filled only in setBarChartData; keys are bar group x positions counting up from startStep,
     * which the axis formatter and tap listener look up.
     */
    public Map<Integer, String> nameMap = new ArrayMap<>();             //key_index -- value--表名
    /**
     * Same keys as nameMap; the tap listener sends the value at the tapped key as the query id,
     * pay code and signing id.
     */
    public Map<Integer, String> idMap = new ArrayMap<>();               //key_index--value--表ID
    /**
     * Rebuilt on each bar update, either from the bean's list or from its nameIdMap, and passed
     * whole to showDetails.
     */
    public List<ListBean> listNameId = new ArrayList<>();
    /**
     * Detail lists for the current and previous period; the tap listener picks one by which
     * dataset was tapped.
     */
    public List<ChartData.CaddieHistory> listCaddieThis = new ArrayList<>();
    public List<ChartData.CaddieHistory> listCaddieLast = new ArrayList<>();
    /**
     * Copied from the bean and passed unchanged to showDetails.
     */
    private List<ChartData> listBarData = new ArrayList<>();            //一般功能的柱状图
    @ViewInject(R.id.a_statistics_order_tv)
    private TextView barInfoTv;

    /**
     * Presenter that does all loading; this view only reports selections to it and receives
     * results through its public setters.
     */
    private IStatisticsPresenter worker;
    /**
     * Screen kind chosen by the caller; setViewInfo, setNumDatas, the point filter and the
     * barInfoTv hint branch on the values 5 to 9.
     */
    private int mType;

    /**
     * Indexed by dateType, so index 0 (CUR) and 1 (DAY) both read as day; setFilterViews builds
     * the filter label from it, e.g. WEEK gives 按周查看.
     */
    private String[] filterTypes = new String[]{"天", "天", "周", "月", "季", "年"};          //筛选类型

    /**
     * Replaced, not copied, by setPointData; a null or empty list makes the point filter show a
     * message instead of the popup.
     */
    private List<PointBean> listPoint = new ArrayList<>();
    /**
     * Set only by setPointFail and never cleared in this class, so once set the point filter
     * always shows the failure message.
     */
    private boolean pointIsFail ;                                   //营业点请求失败
    /**
     * Null until the user picks a point; the all-points entry sets it to an empty string. Sent to
     * worker.setPoint and to showDetails.
     */
    private String pointCode;                                       //选择的营业点编号

    /**
     * worker and mType are assigned before injection and the base init, so they are already set if
     * init reaches setViews or setListener; setViewInfo is not called here and has to be invoked
     * separately.
     */
    public StatisticsView(Activity activity, IStatisticsPresenter worker, int mType) {
        this.worker = worker;
        this.mType = mType;
        ViewUtils.autoInjectAllField(this, activity);
        super.init(activity);
    }

    /**
     * Fills the static parts: the screen name from the worker, today's date, a disabled next
     * button, and grey no-data text for both charts, shown until data is set.
     */
    @Override
    protected void setViews() {
        qiuChangNameTv.setText(worker.getActivityTitle());
        // Starts with today's date; setViewInfo replaces it with 本周 for type 8.
        mDateString = DateUtil.stampToDate(System.currentTimeMillis(), DateUtil.formatYMD);
        dateTv.setText(mDateString);
        // Next starts disabled; within this class only lastTv's handler enables it again.
        setNextTvLive(false);

        lineChart.setNoDataText(ErrorUtil.NODATA);
        barChart.setNoDataText(ErrorUtil.NODATA);
        lineChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.text_gray));
        barChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.text_gray));
    }

    /**
     * Keeps the colour tied to the enabled state: blue when enabled, hint colour when disabled.
     */
    public void setNextTvLive(boolean isLive) {
        nextTv.setEnabled(isLive);
        nextTv.setTextColor(isLive ? ContextCompat.getColor(context, R.color.bg_blue) : ContextCompat.getColor(context, R.color.text_hint));
    }

    /**
     * Applies the per-type labels to injected views and, for types 5, 8 and 9, starts the point
     * list request whose result comes back through setPointData or setPointFail.
     */
    public void setViewInfo(){
        switch (mType){
            // Business statistics keeps the default card labels and the point filter.
            case 5:
                topTitle.setText("营业统计");
                worker.getPointList();
                break;
            // Booking statistics counts people, so setNumDatas prints whole numbers for it.
            case 6:
                topTitle.setText("预订统计");
                filterPointView.setVisibility(View.GONE);
                allNameTv.setText("总预订(人)");
                includeNameTv.setText("到场(人)");
                notIncludeNameTv.setText("未到场(人)");
                lineChartNameTv.setText("预订人数");
                barChartNameTv.setText("预订渠道");
                break;
            // Caddie appearance statistics; the third card is an average duration in minutes,
            // which setNumDatas labels with 分.
            case 7:
                topTitle.setText("球僮出场统计");
                filterPointView.setVisibility(View.GONE);
                allNameTv.setText("总出场次(次)");
                includeNameTv.setText("平均场次(次)");
                notIncludeNameTv.setText("平均时长(分钟)");
                lineChartNameTv.setText("出场人次");
                barChartNameTv.setText("出场次数");

                // Gives all three cards the selected background and disables them, so card taps
                // are not delivered and the selection stays on ALLTYPE.
                setBackroundGradient();
                break;
            // Signed-bill statistics is week based: the day and quarter buttons are hidden and the
            // period labels name weeks.
            case 8:
                topTitle.setText("签单统计");
                allNameTv.setText("签单总额(元)");
                includeNameTv.setText("会员(元)");
                notIncludeNameTv.setText("非会员(元)");
                lineChartNameTv.setText("签单费用");
                barChartNameTv.setText("签单人");

                nextTv.setText("后一周");
                lastTv.setText("上一周");
                lineThisTv.setText("本周");
                lineLastTv.setText("上周");
                barThisTv.setText("本周");
                barLastTv.setText("上周");
                mDateString = "本周";
                dateTv.setText(mDateString);
                dayTv.setVisibility(View.GONE);
                quarterTv.setVisibility(View.GONE);

                filterPointView.setVisibility(View.GONE);

                setBackroundGradient();
                worker.getPointList();
                break;
            // Golfer statistics counts people and, like type 6, prints whole numbers.
            case 9:
                ViewUtils.setText(topTitle, "打球人统计");
                allNameTv.setText("总人数(人)");
                includeNameTv.setText("下场人数(人)");
                notIncludeNameTv.setText("未下场人数(人)");
                lineChartNameTv.setText("到场总人次");
                barChartNameTv.setText("身份");

                filterPointView.setVisibility(View.GONE);
                worker.getPointList();
                break;
        }
        // Fills the cards from an empty bean so they have text before the first result arrives.
        setNumDatas(new ChartBean());
    }

    /**
     * Paints all three cards as selected at once; resetBackground is reached only through card
     * taps, which these disabled cards do not receive.
     */
    private void setBackroundGradient() {
        allView.setBackgroundResource(R.drawable.gradient_blue_todeep_round5_hori);
        includeView.setBackgroundResource(R.drawable.gradient_blue_todeep_round5_hori);
        notIncludeView.setBackgroundResource(R.drawable.gradient_blue_todeep_round5_hori);
        allView.setEnabled(false);
        includeView.setEnabled(false);
        notIncludeView.setEnabled(false);
    }

    /**
     * 区分金额和数字
     * @param bean
     */
    public void setNumDatas(ChartBean bean){
        // Types 6 and 9 count people, so values go through getInt and print as integers; every
        // other type prints two decimals.
        if (mType == 6 || mType == 9){
            allNumTv.setText(TextUtil.textNumInt(TypeUtil.getInt(bean.allNum)));
            inCludeNumTv.setText(TextUtil.textNumInt(TypeUtil.getInt(bean.inNum)));
            noCludeNumTv.setText(TextUtil.textNumInt(TypeUtil.getInt(bean.noCludeNum)));
        }else {
            allNumTv.setText(TextUtil.textNumFloat(bean.allNum, 2));
            inCludeNumTv.setText(TextUtil.textNumFloat(bean.inNum, 2));
            noCludeNumTv.setText(TextUtil.textNumFloat(bean.noCludeNum, 2));
        }
        // A null ratio clears the compare label so no text from a previous result stays.
        allCompareTv.setText(Util.isNull(bean.allRatio) ? "" : bean.allRatio);
        inCludeCompareTv.setText(Util.isNull(bean.inRatio) ? "" : bean.inRatio);
        noCludeCompareTv.setText(Util.isNull(bean.noCludeRatio) ? "" : bean.noCludeRatio);

        // The large this-period figure copies the text just written to the selected card, so this
        // must follow the three setText calls above; the unit from EnumUtil is appended, except on
        // type 7's duration card, which gets 分.
        String unit = EnumUtil.getStatisticsUnit(mType);
        switch (dataChooseType){
            case ALLTYPE:
                thisNumTv.setText(allNumTv.getText().toString() + unit);
                thisCompareTv.setText(allCompareTv.getText().toString());
                break;
            case INCLUDE:
                thisNumTv.setText(inCludeNumTv.getText().toString() + unit);
                thisCompareTv.setText(inCludeCompareTv.getText().toString());
                break;
            case NOTINCLUDE:
                if (mType == 7){
                    thisNumTv.setText(noCludeNumTv.getText().toString() + "分");
                }else {
                    thisNumTv.setText(noCludeNumTv.getText().toString() + unit);
                }
                thisCompareTv.setText(noCludeCompareTv.getText().toString());
                break;
            // dataChooseType is only ever set to the three values above, so this branch only
            // guards against any other value.
            default:
                thisNumTv.setText("");
                thisCompareTv.setText("");
                break;
        }
    }

    /**
     * The cast is unchecked: o must be a List, and its elements are only treated as PointBean when
     * the filter reads them.
     */
    public void setPointData(Object o) {
        listPoint = (List<PointBean>) o;
    }

    public void setPointFail() {
        pointIsFail = true;
    }

    /**
     * Wires every control; most handlers only change dateType, dataChooseType or pointCode and ask
     * the worker to reload, leaving the views to be updated by the worker's callbacks.
     */
    @Override
    protected void setListener() {
        topBack.setOnClickListener(view -> context.finish());
        barInfoTv.setOnClickListener(view -> worker.ClickShowOrder());
        // Point filter: offers every point except the one currently shown, plus an all-points
        // entry unless that entry is what is shown now.
        filterPointView.setOnClickListener(view -> {
            //选择营业点筛选
            if (dateTypeChooseView.getVisibility() == View.VISIBLE){
                dateTypeChooseView.setVisibility(View.GONE);
            }
            if (pointIsFail){
                Util.show("营业点获取失败");
                return;
            }
            if (Util.listIsNull(listPoint)){
                Util.show("没有营业点");
                return;
            }
			PopUtil.setPopWidthAndHeight(0,0);
			List<PointBean> list = new ArrayList<>();
            String pointNow = filterPointTv.getText().toString();            //当前的营业点名称
            // Matching is by display name; e.g. points A, B and C with B shown give A, C, then the
            // all-points entry.
            for (int i = 0; i < listPoint.size(); i++) {
                if (!Util.isEquals(pointNow, listPoint.get(i).name))
                    list.add(listPoint.get(i));
            }
            // The all-points entry carries an empty code, which is what worker.setPoint receives
            // when it is picked.
            if (!Util.isEquals("所有营业点", pointNow)){
                PointBean bean = new PointBean();
                bean.code = "";
                bean.name = "所有营业点";
                list.add(bean);
            }

            // position refers to the filtered list built above, not to listPoint.
            PopUtil.showPointFilterList(context, filterPointView, list, position -> {
                filterPointTv.setText(list.get(position).name);
                pointCode = list.get(position).code;
                worker.setPoint(pointCode);
                // Type 5 reloads business data; any other type reloads bill data.
                if (mType == 5){
                    worker.getBussinessData();
                }else {
                    worker.getBillData();
                }
            });
        });
        // Toggles the date-type panel; setFilterViews hides it again once a type is applied.
        filterDateView.setOnClickListener(view -> {
            if (dateTypeChooseView.getVisibility() == View.VISIBLE){
                dateTypeChooseView.setVisibility(View.GONE);
            }else {
                dateTypeChooseView.setVisibility(View.VISIBLE);
            }
        });

        // Each date-type button sets dateType and a matching date label, then asks the worker for
        // that period; the on-screen labels are changed by setFilterViews and setDate, not here.
        dayTv.setOnClickListener(view -> {
            dateType = DAY;
            mDateString = DateUtil.stampToDate(System.currentTimeMillis(), DateUtil.formatYMD);
            getFilterData();
        });
        weekTv.setOnClickListener(view -> {
            dateType = WEEK;
            mDateString = "本周";
            getFilterData();
        });
        monthTv.setOnClickListener(view -> {
            dateType = MONTH;
            mDateString = "本月";
            getFilterData();
        });
        quarterTv.setOnClickListener(view -> {
            dateType = QUARTER;
            mDateString = "本季度";
            getFilterData();
        });
        yearTv.setOnClickListener(view -> {
            dateType = YEAR;
            mDateString = "今年";
            getFilterData();
        });
        // Stepping back always leaves a later period, so next is enabled before the request is
        // sent.
        lastTv.setOnClickListener(view -> {
            if (dateTypeChooseView.getVisibility() == View.VISIBLE){
                dateTypeChooseView.setVisibility(View.GONE);
            }
            if (!nextTv.isEnabled()){
                setNextTvLive(true);
            }
            worker.getLast(dateType, dataChooseType);
        });
        // Next does not disable itself; setNextTvLive(false) has to be called for that.
        nextTv.setOnClickListener(view -> {
            if (dateTypeChooseView.getVisibility() == View.VISIBLE){
                dateTypeChooseView.setVisibility(View.GONE);
            }
            worker.getNext(dateType, dataChooseType);
        });

        // Tapping the card that is already selected returns early, so no reload is sent for it.
        allView.setOnClickListener(view -> {
            if (dataChooseType == ALLTYPE)
                return;
            dataChooseType = ALLTYPE;
            setDataTypeChooseView();
        });
        notIncludeView.setOnClickListener(view -> {
            if (dataChooseType == NOTINCLUDE)
                return;
            dataChooseType = NOTINCLUDE;
            setDataTypeChooseView();
        });
        includeView.setOnClickListener(view -> {
            if (dataChooseType == INCLUDE)
                return;
            dataChooseType = INCLUDE;
            setDataTypeChooseView();
        });
    }

    //改变饼图选择数据类型时的颜色变化
    private void setDataTypeChooseView(){
        // Clears all three highlights first, so exactly one card is highlighted after the switch.
        resetBackground();
        switch (dataChooseType){
            case ALLTYPE:
                allView.setBackgroundResource(R.drawable.gradient_blue_todeep_round5_hori);
                // Copies the selected card's text without the unit that setNumDatas appends.
                thisNumTv.setText(allNumTv.getText().toString());
                thisCompareTv.setText(allCompareTv.getText().toString());

                // Only types 6 and 8 rename the line chart per card; other types keep their title.
                if (mType == 6){
                    lineChartNameTv.setText("预订人数");
                }else if (mType == 8){
                    lineChartNameTv.setText("签单总额");
                }
                break;
            case INCLUDE:
                includeView.setBackgroundResource(R.drawable.gradient_blue_todeep_round5_hori);
                thisNumTv.setText(inCludeNumTv.getText().toString());
                thisCompareTv.setText(inCludeCompareTv.getText().toString());

                if (mType == 6){
                    lineChartNameTv.setText("到场人数");
                }else if (mType == 8){
                    lineChartNameTv.setText("访客");
                }
                break;
            case NOTINCLUDE:
                notIncludeView.setBackgroundResource(R.drawable.gradient_blue_todeep_round5_hori);
                thisNumTv.setText(noCludeNumTv.getText().toString());
                thisCompareTv.setText(noCludeCompareTv.getText().toString());

                if (mType == 6){
                    lineChartNameTv.setText("未到场人数");
                }else if (mType == 8){
                    lineChartNameTv.setText("非访客");
                }
                break;
        }
        // Requests data for the new card with the current period type.
        worker.getChooseTypeData(dateType, dataChooseType);
    }

    private void resetBackground(){
        allView.setBackgroundResource(R.drawable.bg_blue_light_round5);
        includeView.setBackgroundResource(R.drawable.bg_blue_light_round5);
        notIncludeView.setBackgroundResource(R.drawable.bg_blue_light_round5);
    }

    /**
     * Sends the newly chosen period type together with the current card.
     */
    private void getFilterData() {
        worker.getFilterData(dateType, dataChooseType);
    }

    /**
     * Rewrites the filter label and seven period labels; the views array and each names array are
     * parallel, so both must stay length 7 in the same order.
     */
    public void setFilterViews(int dateType) {
        // filterTypes is indexed by dateType, so callers must pass 0 to 5.
        filterDateTv.setText("按" + filterTypes[dateType] + "查看");
        TextView[] views = new TextView[]{dateTv, lastTv, nextTv, lineThisTv, lineLastTv, barThisTv, barLastTv};
        // CUR matches no case, so for it only the filter label changes and the panel closes.
        switch (dateType) {
            case DAY:
                // The day view shows today's date as the main label rather than a relative word.
                String curDate = DateUtil.stampToDateyMd3(System.currentTimeMillis()+"");
                // Order is date label, previous, next, then this-period and last-period legends
                // for the line chart and the same two for the bar chart; e.g. index 1 puts 前一天 on
                // lastTv.
                String[] dayNames = new String[]{curDate, "前一天", "后一天", "当日", "上日", "当日", "上日"};
                for (int i = 0; i < views.length; i++) {
                    views[i].setText(dayNames[i]);
                }
                break;
            case WEEK:
                String[] weekNames1 = new String[]{"本周", "上一周", "下一周", "本周", "上周", "本周", "上周"};
                for (int i = 0; i < views.length; i++) {
                    views[i].setText(weekNames1[i]);
                }
                break;
            case MONTH:
                String[] weekNames2 = new String[]{"本月", "上一月", "下一月", "本月", "上月", "本月", "上月"};
                for (int i = 0; i < views.length; i++) {
                    views[i].setText(weekNames2[i]);
                }
                break;
            case QUARTER:
                String[] weekNames3 = new String[]{"本季度", "上季度", "下季度", "本季度", "上季度", "本季度", "上季度"};
                for (int i = 0; i < views.length; i++) {
                    views[i].setText(weekNames3[i]);
                }
                break;
            case YEAR:
                String[] weekNames4 = new String[]{"今年", "上一年", "下一年", "本年", "上年", "本年", "上年"};
                for (int i = 0; i < views.length; i++) {
                    // Index 0 is set to 今年 directly, the same text as weekNames4[0].
                    if (i == 0){
                        views[i].setText("今年");
                    }else {
                        views[i].setText(weekNames4[i]);
                    }
                }
                break;
        }
        // Closes the date-type panel after a type is applied.
        dateTypeChooseView.setVisibility(View.GONE);
    }

    /**
     * Empties both charts and all card texts, so the charts fall back to their no-data text.
     */
    public void reset(){
        lineChart.clear();
        barChart.clear();
        lineChart.notifyDataSetChanged();
        barChart.notifyDataSetChanged();

        allNumTv.setText("");
        allCompareTv.setText("");
        inCludeNumTv.setText("");
        inCludeCompareTv.setText("");
        noCludeNumTv.setText("");
        noCludeCompareTv.setText("");
        thisNumTv.setText("");
        thisCompareTv.setText("");
    }

    /**
     * Stops the loading animation, writes a message into the charts' no-data text and clears them
     * so that message is what is drawn; a network error gets a fixed message saying some periods
     * have no data or are under maintenance, any other error shows its own text.
     */
    public void showError(String error){
        stopLoading();
        if (Util.isEquals(error, ErrorUtil.NETERROR)){
            lineChart.setNoDataText("部分时间段未有数据或数据维护中，请选择其他时间。");
            barChart.setNoDataText("部分时间段未有数据或数据维护中，请选择其他时间。");
        }else {
            lineChart.setNoDataText(TextUtil.Text(error));
            barChart.setNoDataText(TextUtil.Text(error));
        }
        // clear drops the chart data, so the next fill takes the create branch and rebuilds both
        // datasets.
        lineChart.clear();
        barChart.clear();
        lineChart.invalidate();
        barChart.invalidate();
    }

    /**
     * Uses the no-data text as the loading message, so it only appears while a chart holds no
     * data.
     */
    public void showLoading() {
        lineChart.setNoDataText("加载中...");
        barChart.setNoDataText("加载中...");
    }

    public void stopLoading() {
        AnimaUtil.stopLoading();
    }

    /**
     * Stores the period label for later detail queries and shows it; the log line runs on every
     * call.
     */
    public void setDate(String s) {
        mDateString = s;
        Log.e("dateString----------", mDateString + "---");
        dateTv.setText(TextUtil.Text(s));
    }

    /**
     * Main entry for results: dateType is taken from the bean first because LinFormat, getDateUnit
     * and the bar tap listener read it, then each chart is configured and filled, line before bar.
     */
    public void setChartData(ChartBean bean) {
        dateType = bean.dateType;
        stopLoading();
        initLineChart(bean);
        setLinChartData(bean);             //设置线形图数据

        initBarChart(bean);
        setBarChartData(bean);             //设置柱状图数据
    }

    /**
     * Configures the line chart from the bean: the x range and forced label count come from
     * lineXMin, lineXMax and lineXLableCount, and the left axis uses lineYLableCount labels.
     */
    public void initLineChart(ChartBean bean) {
        lineChart.getDescription().setEnabled(false);
        lineChart.setDrawBorders(false);
        lineChart.setDragDecelerationFrictionCoef(0.9f);
        lineChart.setDrawGridBackground(false);

        // Horizontal scaling is off and vertical scaling on, so the x range set below stays fixed
        // while the user stretches values.
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.setTouchEnabled(true);

        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setScaleXEnabled(false);
        lineChart.setScaleYEnabled(true);
        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.setPinchZoom(true);
        lineChart.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        lineChart.animateX(1500);

        // The legend is styled but then disabled a few lines below; the this and last period names
        // are shown by separate TextViews.
        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(11f);
        l.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        lineChart.getLegend().setEnabled(false);
        lineChart.setHardwareAccelerationEnabled(true);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(11f);
        xAxis.setAvoidFirstLastClipping(true);

        // Min and max are cleared and set again on each call, so every result supplies its own x
        // range.
        xAxis.resetAxisMaximum();
        xAxis.resetAxisMinimum();

        xAxis.setAxisMinimum(bean.lineXMin);
        xAxis.setAxisMaximum(bean.lineXMax);
        // true forces exactly lineXLableCount evenly spaced labels between min and max.
        xAxis.setLabelCount(bean.lineXLableCount, true);
        xAxis.setValueFormatter(new LinFormat());

        xAxis.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
        xAxis.setEnabled(true);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.text_gray));

        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setEnabled(true);
        // Values are drawn from 0 upward, and setSpaceTop(20f) adds 20 percent of the range above
        // the highest value.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(bean.lineYLableCount, true);

        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(ContextCompat.getColor(context, R.color.text_gray));
        leftAxis.setSpaceTop(20f);

        // Both datasets depend on the left axis and the right axis is disabled.
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setAxisMaximum(bean.lineLeftMax + 100);
        rightAxis.setAxisMinimum(0f);

        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawZeroLine(false);

        rightAxis.setGranularityEnabled(false);
    }

    /**
     * Makes sure a series has at least one point: an empty list receives the given entry, which
     * callers place at x = startStep with value 0.
     */
    public static void setLineDefaultData(List<Entry> vals, Entry entry) {
        if (vals == null)
            vals = new ArrayList<>();
        if (vals.size() == 0)
            vals.add(entry);
    }

    /**
     * Bar counterpart of setLineDefaultData with the same empty-list rule.
     */
    public static void setBarDefaultData(List<BarEntry> vals, BarEntry entry) {
        if (vals == null)
            vals = new ArrayList<>();
        if (vals.size() == 0)
            vals.add(entry);
    }

    /**
     * Fills the line chart with the this-period and last-period series.
     */
    private void setLinChartData(ChartBean bean) {
        ArrayList<Entry> thisVals = bean.LinethisVals;          //线形图的本周值--本月值--本季度值--本年值
        ArrayList<Entry> lastVals = bean.LinelastVals;

        // Only when both series are empty is the screen switched to the no-data message; a single
        // empty series gets one zero point at x = 1000 instead.
        if (Util.listIsNull(thisVals) && Util.listIsNull(lastVals)){
            showError(ErrorUtil.NODATA);
            return;
        }

        setLineDefaultData(thisVals, new Entry(startStep + 0, 0));
        setLineDefaultData(lastVals, new Entry(startStep + 0, 0));
        // Reuses the existing datasets while the chart still holds data; there are always two
        // because the create branch builds set1 and set2 together.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            LineDataSet set2 = (LineDataSet) lineChart.getData().getDataSetByIndex(1);
            // After setLineDefaultData a non-null list is never empty, so these checks only skip
            // null lists.
            if (!Util.listIsNull(thisVals))
                set1.setValues(thisVals);
            if (!Util.listIsNull(lastVals))
                set2.setValues(lastVals);

            // Both calls are needed: the data recomputes its min and max, then the chart
            // recomputes its axes.
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // set1 is the current period in bg_this_year and set2 the previous period in
            // bg_last_year; point circles are hidden by a zero radius and transparent colour.
            LineDataSet set1 = new LineDataSet(thisVals, "");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(context, R.color.bg_this_year));
            set1.setCircleColor(Color.TRANSPARENT);
            set1.setLineWidth(0.7f);
            set1.setCircleRadius(0f);
            set1.setFillAlpha(100);
            set1.setDrawCircleHole(false);

            set1.setVisible(true);
            set1.setDrawValues(true);
            set1.setDrawFilled(false);

            LineDataSet set2 = new LineDataSet(lastVals, "");
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setColor(ContextCompat.getColor(context, R.color.bg_last_year));
            set2.setCircleColor(Color.TRANSPARENT);
            set2.setLineWidth(0.7f);
            set2.setCircleRadius(0f);
            set2.setFillAlpha(100);
            set2.setDrawCircleHole(false);
            set2.setDrawFilled(false);
            set2.setDrawValues(false);

            // create a data object with the data sets
            LineData data = new LineData(set1, set2);
            // The data-level setDrawValues(false) applies to every set, overriding set1's true, so
            // no values are printed on the lines.
            data.setDrawValues(false);
            lineChart.setData(data);
        }
    }

    /**
     * Turns line x values into labels by dateType: WEEK looks the value up in weeks, where 1 to 7
     * are Monday to Sunday and 0 is blank, e.g. 3.0 gives 周三 and 8 or more gives an empty label;
     * every other type prints the integer part, so 15.0 gives 15.
     */
    class LinFormat implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            String s = "";
            switch (dateType){
                case CUR:
                case DAY:
                    s = String.valueOf((int)value);
                    break;
                case WEEK:
                    if (value < weeks.length) {
                        s = weeks[(int) value];
                    }
                    break;
                case MONTH:
                    s = String.valueOf((int)value);
                    break;
                case QUARTER:
                    s = String.valueOf((int)value);
                    break;
                case YEAR:
                    s = String.valueOf((int)value);
                    break;
            }
            return s;
        }
    }
    /**
     * Index 0 is empty so weekday numbers 1 to 7 can index directly.
     */
    String[] weeks = new String[]{"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * 获取日期单位
     * @return
     */
    private String getDateUnit(){
        // Maps dateType to the unit name sent with detail queries; CUR and DAY both give Day, and
        // any other value keeps the Day default.
        String unit = "Day";
        switch (dateType){
            case CUR:
            case DAY:
                unit = "Day";
                break;
            case WEEK:
                unit = "Week";
                break;
            case MONTH:
                unit = "Month";
                break;
            case QUARTER:
                unit = "Quarter";
                break;
            case YEAR:
                unit = "Year";
                break;
        }
        return unit;
    }

    /**
     * Bar groups start at this x, and nameMap and idMap keys are expected to count up from it one
     * per group; the bar axis formatter hardcodes the same 1000.
     */
    int startStep = 1000;
    /**
     * Configures bar chart behaviour, marker and axes; the value listener and the marker are
     * replaced with new instances on each call.
     */
    private void initBarChart(ChartBean bean) {
        barChart.setOnChartValueSelectedListener(new CharValueListener());
        barChart.getDescription().setEnabled(false);
        barChart.setDrawBorders(false);

        barChart.setPinchZoom(false);
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(true);
        barChart.setScaleEnabled(true);

        barChart.getXAxis().setDrawGridLines(false);
        barChart.animateXY(800, 1000);
        barChart.setClickable(true);
        MyMarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view);
        mv.setChartView(barChart); // For bounds control
        barChart.setMarker(mv); // Set the marker to the chart

        Legend l = barChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(true);
        l.setYOffset(0f);
        l.setXOffset(10f);
        l.setYEntrySpace(0f);
        l.setTextSize(8f);
        l.setEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        // Granularity 1 and centred labels match a group width of 1, so one label sits in the
        // middle of each group.
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setLabelCount(bean.barXLableCount);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
        xAxis.setSpaceMin(10);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        // Bars start at 0 with 35 percent extra space above the tallest one.
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
        leftAxis.setLabelCount(bean.barYLableCount, true);
        barChart.getAxisRight().setEnabled(false);
    }

    /**
     * Time window of the shown period, copied from each bean; the tap listener uses it as is for
     * this-period bars and shifts it back one period for last-period bars.
     */
    private long startTime;
    private long endTime;
    /**
     * Copies the bean's lookup maps and detail lists into this view, then draws two bar series
     * grouped by name.
     */
    private void setBarChartData(ChartBean bean) {
        if (bean == null)
            return;
        ArrayList<BarEntry> thisVals = bean.BarthisVals;        //柱状图的本期值
        ArrayList<BarEntry> lastVals = bean.BarlastVals;

        // Every copy is cleared first, so a bean without a given map or list leaves it empty
        // instead of keeping the previous result's entries.
        nameMap.clear();
        idMap.clear();
        listBarData.clear();
        listNameId.clear();
        listCaddieThis.clear();
        listCaddieLast.clear();

        if (bean.listCaddieThis != null){
            listCaddieThis.addAll(bean.listCaddieThis);
        }
        if (bean.listCaddieLast != null){
            listCaddieLast.addAll(bean.listCaddieLast);
        }

        if (bean.listNameId != null){
            listNameId.addAll(bean.listNameId);
        }
        // Fallback: when the bean has no list, one is built from nameIdMap with the key as the
        // shown name and the value as the id.
        if (Util.listIsNull(listNameId) && !CollectionUtil.mapIsNull(bean.nameIdMap)){      //一般功能统计的名字id
            for (Map.Entry<String, String> entry : bean.nameIdMap.entrySet()) {
                ListBean listBean = new ListBean();
                listBean.idForName = entry.getValue();
                listBean.nameForShow = entry.getKey();
                listNameId.add(listBean);
            }
        }
        // Copies the index-to-name map and logs each pair.
        if (!CollectionUtil.mapIsNull(bean.BarMap)) {
            nameMap.putAll(bean.BarMap);
            Log.e("name not null:", "---------------------------");
            for (Map.Entry<Integer, String> entry : nameMap.entrySet()) {
                Log.e(entry.getKey() + "---------", entry.getValue() + "---------");
            }
        }
        if (!CollectionUtil.mapIsNull(bean.idMap)) {
            idMap.putAll(bean.idMap);
        }
        if (!Util.listIsNull(bean.listBarData)){
            listBarData.addAll(bean.listBarData);
        }
        // Stored before the empty checks, so they hold the new window even when no bars are drawn.
        startTime = bean.startTime;
        endTime = bean.endTime;

        // Both series empty, or no names to label groups with, sends the charts to the no-data
        // message and leaves barInfoTv as it was.
        if (Util.listIsNull(thisVals) && Util.listIsNull(lastVals)){                //数据为空
            showError(ErrorUtil.NODATA);
            return;
        }

        if (DataUtil.mapIsNull(nameMap)){
            showError(ErrorUtil.NODATA);
            return;
        }

        // The hint under the chart says what a tap opens: type 8 names a signer, types 6, 7 and 9
        // a category, others plain details.
        switch (mType){
            case 5:
                ViewUtils.setText(barInfoTv, "点击查看详情");
                break;
            case 6:
                ViewUtils.setText(barInfoTv, "点击类型查看详情");
                break;
            case 7:
                ViewUtils.setText(barInfoTv, "点击类型查看详情");
                break;
            case 8:
                ViewUtils.setText(barInfoTv, "点击名字查看详情");
                break;
            case 9:
                ViewUtils.setText(barInfoTv, "点击类型查看详情");
                break;
            default:
                ViewUtils.setText(barInfoTv, "点击查看详情");
                break;
        }
        ViewUtils.setVisible(barInfoTv, true);

        setBarDefaultData(thisVals, new BarEntry(startStep + 0, 0f));
        setBarDefaultData(lastVals, new BarEntry(startStep + 0, 0f));
        // Widths are fractions of one x unit; with two datasets a group is groupSpace + 2 ×
        // (barWidth + barSpace) wide, which is 1.0 in every branch: 0.75 + 0.25, 0.96 + 0.04, 0.90
        // + 0.10, 0.84 + 0.16. Fewer names get thinner bars and more space.
        float groupSpace = 0.75f;
        float barSpace = 0f;
        float barWidth = 0.125f;

        // Six or more names keep the defaults above.
        switch (nameMap.size()){
            case 1:
                groupSpace = 0.96f;
                barWidth = 0.02f;
                break;
            case 2:
            case 3:
                groupSpace = 0.90f;
                barWidth = 0.05f;
                break;
            case 4:
            case 5:
                groupSpace = 0.84f;
                barWidth = 0.08f;
                break;
        }

        // groupCount comes from nameMap, not from the entry lists, so the x range and the zoom
        // follow the number of names.
        final int groupCount = nameMap.size();
        final int startYear = startStep;

        // Same reuse rule as the line chart: the two existing sets are refilled, otherwise both
        // are built.
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            BarDataSet set2 = (BarDataSet) barChart.getData().getDataSetByIndex(1);

            set1.setValues(thisVals);
            set2.setValues(lastVals);

            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            // create 2 datasets with different types
            BarDataSet set1 = new BarDataSet(thisVals, "Company A");
            // set1 is the current period in bg_blue and set2 the previous period in bg_blue_deep;
            // their labels never show while the legend is disabled.
            set1.setColor(ContextCompat.getColor(context, R.color.bg_blue));
            set1.setDrawValues(false);

            BarDataSet set2 = new BarDataSet(lastVals, "Company B");
            set2.setColor(ContextCompat.getColor(context, R.color.bg_blue_deep));
            set2.setDrawValues(false);

            BarData data = new BarData(set1, set2);
            data.setValueFormatter(new LargeValueFormatter());
            barChart.setData(data);
        }

        // Bar width must be set before getGroupWidth reads it for the axis maximum; e.g. 3 names
        // give 1000 + 1.0 × 3 = 1003.
        barChart.getBarData().setBarWidth(barWidth);
        barChart.getXAxis().setAxisMinimum(startYear);
        barChart.getXAxis().setAxisMaximum(startYear + barChart.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.getXAxis().setLabelCount(nameMap.size());
        // Maps a label position to a name: centred labels sit at 1000.5, 1001.5 and so on, which
        // cast to the group key; the index is clamped to 1000 through 1000 + size, a missing key
        // gives an empty label, and names over four characters are cut to their first four.
        barChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                String string = "";
                if (index < 1000)
                    index = 1000;
                if (index > 1000 + nameMap.size())
                    index = 1000 + nameMap.size();
                if (nameMap.containsKey(index)) {
                    string = nameMap.get(index);
                    if (!Util.isNull(string) && string.length() > 4) {
                        return string.substring(0, 4);
                    } else {
                        return string;
                    }
                }
                return string;
            }
        });

        // groupBars moves each entry's x into its group so group i spans 1000 + i to 1001 + i;
        // with 3 names (groupSpace 0.9, barWidth 0.05) group 1's bars are centred at 1001.475 and
        // 1001.525, both casting back to key 1001 in the tap listener.
        barChart.groupBars(startYear, groupSpace, barSpace);
        // Calls the zoom helper below, not the ChartBean overload.
        setChartData(groupCount);
        barChart.animateX(1500);
        barChart.invalidate();
    }

    /**
     * One sixth, so the zoom makes about six groups fill the width.
     */
    private float scalePercent = 0.16666667f;

    /**
     * Replaces the viewport matrix with a horizontal scale of groupCount × scalePercent; e.g. 12
     * names give 2.0, so about six groups are visible and the rest are reached by dragging.
     */
    private void setChartData(int groupCount) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleNum(groupCount), 1f);
        barChart.getViewPortHandler().refresh(matrix, barChart, true);
    }

    /**
     * 柱状图的缩放
     * @param groupCount
     * @return
     */
    private float scaleNum(int groupCount){
        float num = groupCount * scalePercent;
        return num;
    }

    /**
     * Turns a bar tap into a detail request for that group and period.
     */
    class CharValueListener implements OnChartValueSelectedListener {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            Log.e("hightlight---------", h.toString());
            // The entry's integer x is the group key, since groupBars keeps every bar of group i
            // between 1000 + i and 1001 + i.
            int index = (int) e.getX();
            Log.e("info-------", "e.getX() = " + index + "     e.getY() = " + e.getY());
            // The pixel position is only logged.
            MPPointD posAfter = barChart.getPixelForValues(e.getX(), e.getY(), YAxis.AxisDependency.LEFT);
            Log.e("pos--info--------", "xValuePos = " + posAfter.x + "     yValuePos = " + posAfter.y);
            long startTimeTemp = startTime;
            long endTimeTemp = endTime;
            String dateStrTemp = mDateString;
            // Dataset index 1 is the previous-period series, so the window and label move back one
            // period; dataset 0 keeps startTime, endTime and mDateString.
            if (h.getDataSetIndex() > 0){        //前一次
                switch (dateType){
                    case CUR:
                    case DAY:
                        // Day: both ends move back one day and are snapped to that day's start and
                        // end, and the label is that single date.
                        startTimeTemp = DateUtil.getDayBegin(startTime - DateUtil.getOneDay());
                        endTimeTemp = DateUtil.getDayEnd(endTime - DateUtil.getOneDay());
                        dateStrTemp = DateUtil.stampToDate(startTimeTemp, DateUtil.formatYMDBias);
                        break;
                    case WEEK:
                        // Week: a null range leaves the current window in place while the label is
                        // still built from it.
                        DateRange range = DateUtil.getLastWeekDateRange(startTime);
                        if (range != null){
                            startTimeTemp = range.start;
                            endTimeTemp = range.end;
                        }
                        dateStrTemp = new StringBuffer().append(DateUtil.stampToDate(startTimeTemp, DateUtil.formatYMDBias))
                                .append("-").append(DateUtil.stampToDate(endTimeTemp, DateUtil.formatMDBias)).toString();
                        break;
                    case MONTH:
                        startTimeTemp = DateUtil.getBeginTimeOfLastMonth(startTime);
                        endTimeTemp = DateUtil.getEndTimeOfLastMonth(endTime);
                        dateStrTemp = new StringBuffer().append(DateUtil.stampToDate(startTimeTemp, DateUtil.formatYMDBias))
                                .append("-").append(DateUtil.stampToDate(endTimeTemp, DateUtil.formatMDBias)).toString();
                        break;
                    case QUARTER:
                        startTimeTemp = DateUtil.getLastQuarter(startTime).start;
                        endTimeTemp = DateUtil.getLastQuarter(endTime).end;
                        dateStrTemp = new StringBuffer().append(DateUtil.stampToDate(startTimeTemp, DateUtil.formatYMDBias))
                                .append("-").append(DateUtil.stampToDate(endTimeTemp, DateUtil.formatMDBias)).toString();
                        break;
                    case YEAR:
                        startTimeTemp = DateUtil.getBeginTimeOfLastYear(startTime).getTime();
                        endTimeTemp = DateUtil.getEndTimeOfLastYear(endTime).getTime();
                        dateStrTemp = new StringBuffer().append(DateUtil.stampToDate(startTimeTemp, DateUtil.formatYMDBias))
                                .append("-").append(DateUtil.stampToDate(endTimeTemp, DateUtil.formatMDBias)).toString();
                        break;
                }
            }

            // The query id, pay code and signing id all take the idMap value at the tapped key; a
            // name containing app sets the line type to ON_LINE, otherwise OUT_LINE; pointCode is
            // still null if no point was picked.
            worker.showDetails(
                    new StatisticsBean.Builder()
                            .setBarQueryId(CollectionUtil.getMapString(idMap, index))
                            .setBarQueryName(CollectionUtil.getMapString(nameMap, index))
                            .setStartTime(startTimeTemp)
                            .setEndTime(endTimeTemp)
                            .setDateString(h.getDataSetIndex() <= 0 ? mDateString : dateStrTemp)
                            .setBarData(listBarData)                                              //柱状图的明细数据
                            .setPayCode(CollectionUtil.getMapString(idMap, index))                //签单人Code
                            .setBussinessCode(pointCode)                         //营业点选择项的Code
                            .setPayInCome("")
                            .setLineType(TextUtil.contains(nameMap.get(index), "app") ? "ON_LINE":"OUT_LINE")
                            .setReserveType("")
                            .setDateUnit(getDateUnit())
                            .setSgningId(CollectionUtil.getMapString(idMap, index))
                            .setListNameId(listNameId)
                            .setListCaddie(h.getDataSetIndex() > 0 ? listCaddieLast : listCaddieThis)
                            .build()
            );
        }

        /**
         * Deselecting a bar does nothing.
         */
        @Override
        public void onNothingSelected() {

        }
    }
}
