/*
 * A statistics dashboard screen whose title, summary-card labels, chart captions, period buttons
 * and filter rows depend on an integer type passed to the constructor.
 * ViewUtils.autoInjectAllField fills the annotated fields before the base init. setViews sets the
 * title, course name and current time, greys out the next-period button, runs the per-type setup
 * in setViewInfo, and gives both charts a grey no-data message. Types 5, 8 and 9 ask the worker
 * for the point list, while types 6 and 7 do not.
 */
package com.syrinex.oa.views;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseViewNew;
import com.syrinex.oa.contract.IStatisticsContract;
import com.syrinex.oa.entity.ChartBean;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.ViewUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import org.xutils.view.annotation.ViewInject;

public class StatisticsNewView extends BaseViewNew implements IStatisticsContract.IStatisticsView {
    @ViewInject(R.id.topBack_ll)
    private View topBack;

    @ViewInject(R.id.title_tv)
    private TextView titleTv;
    @ViewInject(R.id.a_statistics_name_tv)
    private TextView parkNameTv;
    @ViewInject(R.id.a_statistics_date_tv)
    private TextView dateTv;
    @ViewInject(R.id.a_statistics_date_last_tv)
    private TextView lastTv;
    @ViewInject(R.id.a_statistics_date_next_tv)
    private TextView nextTv;
    @ViewInject(R.id.a_statistics_all_name_tv)
    private TextView allNameTv;
    @ViewInject(R.id.a_statistics_include_name_tv)
    private TextView includeNameTv;
    @ViewInject(R.id.a_statistics_not_include_name_tv)
    private TextView notIncludeNameTv;
    @ViewInject(R.id.a_statistics_money_this_tv)
    private TextView thisNumTv;
    @ViewInject(R.id.a_statistics_money_this_compare_tv)
    private TextView thisCompareTv;
    @ViewInject(R.id.a_statistics_money_jiru_tv)
    private TextView inCludeNumTv;
    @ViewInject(R.id.a_statistics_money_jiru_compare_tv)
    private TextView inCludeCompareTv;
    @ViewInject(R.id.a_statistics_money_not_clude_tv)
    private TextView noCludeNumTv;
    @ViewInject(R.id.a_statistics_money_not_clude_compare_tv)
    private TextView noCludeCompareTv;
    @ViewInject(R.id.a_statistics_money_all_tv)
    private TextView allNumTv;
    @ViewInject(R.id.a_statistics_money_all_compare_tv)
    private TextView allCompareTv;
    @ViewInject(R.id.a_statistics_linechart_name_tv)
    private TextView lineChartNameTv;
    @ViewInject(R.id.a_statistics_barchart_name_tv)
    private TextView barChartNameTv;
    @ViewInject(R.id.a_statistics_year_tv)
    private TextView yearTv;
    @ViewInject(R.id.a_statistics_quarter_tv)
    private TextView quarterTv;
    @ViewInject(R.id.a_statistics_month_tv)
    private TextView monthTv;
    @ViewInject(R.id.a_statistics_week_tv)
    private TextView weekTv;
    @ViewInject(R.id.a_statistics_day_tv)
    private TextView dayTv;
    @ViewInject(R.id.a_statistics_order_tv)
    private TextView orderTv;
    /**
     * Row that holds the day, week, month, quarter and year choices; type 8 hides the day and
     * quarter entries inside it.
     */
    @ViewInject(R.id.a_statistics_date_ll)
    private View dateTypeChooseView;
    @ViewInject(R.id.a_statistics_pay_type_barchart)
    private BarChart barChart;
    @ViewInject(R.id.a_statistics_barchart_last_tv)
    private TextView barLastTv;
    @ViewInject(R.id.a_statistics_barchart_this_tv)
    private TextView barThisTv;
    /**
     * allView, includeView and notIncludeView are the three summary cards that
     * setBackroundGradient restyles and disables.
     */
    @ViewInject(R.id.a_statistics_all_ll)
    private View allView;
    @ViewInject(R.id.a_statistics_include_ll)
    private View includeView;
    @ViewInject(R.id.a_statistics_not_include_ll)
    private View notIncludeView;

    @ViewInject(R.id.a_statistics_money_linechart)
    private LineChart lineChart;
    @ViewInject(R.id.a_statistics_linechart_last_tv)
    private TextView lineLastTv;
    @ViewInject(R.id.a_statistics_linechart_this_tv)
    private TextView lineThisTv;
    /**
     * Point filter row, hidden for types 6 through 9, so only type 5 keeps it visible.
     */
    @ViewInject(R.id.a_statistics_yingyedian_filter_ll)
    private View filterPointView;
    @ViewInject(R.id.a_statistics_yingyedian_tv)
    private TextView filterPointTv;
    @ViewInject(R.id.a_statistics_filter_date_type_ll)
    private View filterDateView;
    @ViewInject(R.id.a_statistics_filter_date_type_tv)
    private TextView filterDateTv;


    private IStatisticsContract.IStatisticsWaiter worker;
    /**
     * Types 5 to 9 each have a case in setViewInfo; any other value keeps the layout's own labels.
     */
    private int mType;

    public StatisticsNewView(Activity activity, IStatisticsContract.IStatisticsWaiter worker, int type) {
        this.worker = worker;
        this.mType=type;
        // Injection must run before super.init, because setViews reads these fields.
        ViewUtils.autoInjectAllField(this,activity);
        super.init(activity);
    }

    @Override
    protected void setViews() {
        // This title stays only for types without a case in setViewInfo, because types 5 to 9
        // overwrite it with fixed text.
        ViewUtils.setText(titleTv,worker.getActivityTitle());
        ViewUtils.setText(parkNameTv,DataUtil.getCourseName());
        // The current time goes into dateTv, but type 8 replaces it with the week label.
        ViewUtils.setText(dateTv,DateUtil.stampToDateyMdHm2(System.currentTimeMillis()));
        setNextTvLive(false);
        setViewInfo();
        // Until data is set, both charts show ErrorUtil.NODATA in text_gray.
        lineChart.setNoDataText(ErrorUtil.NODATA);
        barChart.setNoDataText(ErrorUtil.NODATA);
        lineChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.text_gray));
        barChart.setNoDataTextColor(ContextCompat.getColor(context, R.color.text_gray));
    }

    /**
     * Enabled state and color change together: bg_blue when the button can be pressed, text_hint
     * when it cannot.
     */
    public void setNextTvLive(boolean live){
        nextTv.setEnabled(live);
        nextTv.setTextColor(live? ContextCompat.getColor(context, R.color.bg_blue):ContextCompat.getColor(context, R.color.text_hint));
    }

    /**
     * 设置页面样式
     * */
    public void setViewInfo() {
        // Type 5 changes only the title and requests points, keeping the layout's default labels.
        switch (mType) {
            case 5:
                ViewUtils.setText(titleTv, "营业统计");
                worker.getPointList();
                break;
            // Types 6 and 7 request no point list.
            case 6:
                ViewUtils.setText(titleTv, "预订统计");
                filterPointView.setVisibility(View.GONE);
                allNameTv.setText("总预订(人)");
                includeNameTv.setText("到场(人)");
                notIncludeNameTv.setText("未到场(人)");
                lineChartNameTv.setText("预订人数");
                barChartNameTv.setText("预订渠道");
                break;
            case 7:
                ViewUtils.setText(titleTv, "球僮统计");
                filterPointView.setVisibility(View.GONE);
                allNameTv.setText("总出场次(次)");
                includeNameTv.setText("平均场次(次)");
                notIncludeNameTv.setText("平均时长(分钟)");
                lineChartNameTv.setText("出场人次");
                barChartNameTv.setText("出场次数");
                setBackroundGradient();
                break;
            case 8:
                ViewUtils.setText(titleTv, "签单统计");
                allNameTv.setText("签单总额(元)");
                includeNameTv.setText("会员(元)");
                notIncludeNameTv.setText("非会员(元)");
                lineChartNameTv.setText("签单费用");
                barChartNameTv.setText("签单人");
                // Type 8 moves every period label to weeks and hides the day and quarter choices,
                // so only week, month and year remain.
                nextTv.setText("后一周");
                lastTv.setText("上一周");
                lineThisTv.setText("本周");
                lineLastTv.setText("上周");
                barThisTv.setText("本周");
                barLastTv.setText("上周");
                dateTv.setText("本周");
                dayTv.setVisibility(View.GONE);
                quarterTv.setVisibility(View.GONE);
                filterPointView.setVisibility(View.GONE);
                setBackroundGradient();
                // The point list is requested even though this type hides the point filter row.
                worker.getPointList();
                break;
            case 9:
                ViewUtils.setText(titleTv, "打球人统计");
                allNameTv.setText("总人数(人)");
                includeNameTv.setText("下场人数(人)");
                notIncludeNameTv.setText("未下场人数(人)");
                lineChartNameTv.setText("到场总人次");
                barChartNameTv.setText("身份");
                filterPointView.setVisibility(View.GONE);
                setBackroundGradient();
                worker.getPointList();
                break;
            default:
                break;
        }
        // Runs for every type, including the default case, with an empty ChartBean.
        setNumDatas(new ChartBean());
    }

    /**
     * All three cards get the same horizontal blue gradient and are disabled, so they no longer
     * act on clicks.
     */
    private void setBackroundGradient() {
        allView.setBackgroundResource(R.drawable.gradient_blue_todeep_round5_hori);
        includeView.setBackgroundResource(R.drawable.gradient_blue_todeep_round5_hori);
        notIncludeView.setBackgroundResource(R.drawable.gradient_blue_todeep_round5_hori);
        allView.setEnabled(false);
        includeView.setEnabled(false);
        notIncludeView.setEnabled(false);

    }


    public void setNumDatas(ChartBean bean) {
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void stopProgress() {

    }

    @Override
    public void requestFail(String errorMsg, int errorCode) {

    }

    @Override
    public void requestOver(Events e) {

    }


}
