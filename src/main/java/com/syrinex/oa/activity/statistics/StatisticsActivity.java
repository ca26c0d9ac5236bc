/*
 * Sits between a StatisticsView and a StatisticsModelImpl for one statistics type taken from the
 * intent. findViews builds both and hands this activity to each as its callback. loadData then
 * asks the model for the current data of that type. Model results come back through the success
 * and fail methods and are pushed to the view. User actions such as date stepping, filtering and
 * point selection are passed on to the model. Tapping a bar opens ListStatisticsActivity with the
 * same type.
 */
package com.syrinex.oa.activity.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syrinex.oa.R;
import com.syrinex.oa.activity.bill.BillListActivity;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.entity.ChartBean;
import com.syrinex.oa.entity.StatisticsBean;
import com.syrinex.oa.model.StatisticsModelImpl;
import com.syrinex.oa.presenter.IStatisticsPresenter;
import com.syrinex.oa.util.ClassUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.views.StatisticsView;

public class StatisticsActivity extends BaseActivity implements IStatisticsPresenter{

    private StatisticsModelImpl model;
    private StatisticsView view;
    private int mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_business_statistics);
    }

    @Override
    protected void findViews() {
        // The type is read first because the view's constructor needs it; a missing extra gives 0.
        mType = DataUtil.getIntExtra(getIntent(), "type", 0);
        view = new StatisticsView(this,this,mType);
        model = new StatisticsModelImpl(this);
        // Runs once, right after the view is built and before loadData asks for data.
        view.setViewInfo();
    }

    @Override
    protected void loadData() {
        model.getCurData(mType);
    }

    @Override
    public void showProgress() {
        view.showLoading();
    }

    @Override
    public void stopProgress() {
        view.stopLoading();
    }

    @Override
    public void getDataFail(String msg) {
        view.showError(msg);
    }

    @Override
    public void getDataFail(String msg, int errorLayout) {

    }

    @Override
    public void getDataSuccess(Object data) {
        // Anything other than a ChartBean would throw here; null is shown as the no-data error.
        ChartBean mData = (ChartBean) data;
        if (mData == null){
            view.showError(ErrorUtil.NODATA);
            return;
        }
        // Both the number summary and the chart are filled from the same ChartBean.
        view.setNumDatas(mData);
        view.setChartData(mData);
    }

    @Override
    public void reset() {
        view.reset();
    }

    @Override
    public void getPointSuccess(Object data) {
        view.setPointData(data);
    }

    @Override
    public void getPointFail() {
        view.setPointFail();
    }

    @Override
    public void getPointList() {
        model.getPointList();
    }

    @Override
    public void getFilterData(int point, int filterDate) {
        model.setFilterDateViews(point, filterDate);
    }

    @Override
    public void getLast(int mFilterDate, int filterDate) {
        model.getLast(mFilterDate, filterDate);
    }

    @Override
    public void getNext(int mFilterDate, int filterDate) {
        model.getNext(mFilterDate, filterDate);
    }

    @Override
    public void getChooseTypeData(int mFilterDate, int filterDate) {
        model.getChooseTypeData(mFilterDate, filterDate);
    }

    @Override
    public void setPoint(String id) {
        model.setPoint(id);
    }

    @Override
    public void getBussinessData() {
        // Makes the same model call as getBillData.
        model.getData();
    }

    @Override
    public void getBillData() {
        model.getData();
    }

    @Override
    public void ClickShowOrder() {
        mStartActivity(BillListActivity.class);
    }

    @Override
    public void showDetails(StatisticsBean sBean) {
        // The "type" and "data" keys match what ListStatisticsActivity.init reads, and it casts
        // "data" back to StatisticsBean.
        ClassUtil.startActivity(context,new Intent(context, ListStatisticsActivity.class).putExtra("type", mType).putExtra("data", sBean));
    }

    @Override
    public void setDate(String startTime) {
        view.setDate(startTime);
    }

    @Override
    public void setNextTvLive(boolean isLive) {
        view.setNextTvLive(isLive);
    }

    @Override
    public void setFilterViews(int filterDate) {
        view.setFilterViews(filterDate);
    }

    @Override
    public String getActivityTitle() {
        // The title is the course name from DataUtil, not a fixed string.
        return DataUtil.getCourseName();
    }

    @Override
    public void back() {
        finish();
    }
}
