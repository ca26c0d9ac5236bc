/*
 * Bill history list with initial load, pull-to-refresh and paging. The view triggers reLoad,
 * refresh and loadMore, and each one asks the model for data with a different mode number. The
 * model reports back through the presenter callbacks, each forwarded to the view. Initial and
 * refreshed results share the view's getDataSuccess path, while paged results go to showLoadMore.
 * Selecting an entry opens OrderDetails with its id.
 */
package com.syrinex.oa.activity.bill;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syrinex.oa.R;
import com.syrinex.oa.activity.order.OrderDetails;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.model.BillHistoryModel;
import com.syrinex.oa.presenter.IBillPresenter;
import com.syrinex.oa.views.BillHistoryView;

/**
 * 开单历史
 */
public class BillHistory  extends BaseActivity implements IBillPresenter {

    private BillHistoryView      view;
    private BillHistoryModel model;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_billhistory);
    }

    @Override
    protected void findViews() {
        view = new BillHistoryView(this,this);
        model = new BillHistoryModel(this,this);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public String getActivityTitle() {
        return "开单历史";
    }

    @Override
    public void showProgress() {
        view.showProgress();
    }

    @Override
    public void stopProgress() {
        view.stopProgress();
    }

    @Override
    public void getDataFail(String msg) {
        view.getDataFail(msg);
    }

    @Override
    public void getDataSuccess(Object data) {
        view.getDataSuccess(data);
    }

    @Override
    public void refershSuccess(Object data) {
        view.getDataSuccess(data);
    }

    @Override
    public void loadMoreSuccess(Object data) {
        view.showLoadMore(data);
    }

    @Override
    public void refershFail(String msg, int code) {
        // Refresh and load-more failures reach the same two-argument view call, so the view cannot
        // tell them apart by the call alone.
        view.getDataFail(msg,code);
    }

    @Override
    public void loadMoreFail(String msg, int code) {
        view.getDataFail(msg,code);
    }

    @Override
    public void refresh() {
        // Mode 2 is refresh, 1 is the initial load from reLoad and 3 is load more; the model
        // interprets these numbers, so they must stay in step with what it expects.
        model.getData(2);
    }

    @Override
    public void reLoad() {
        model.getData(1);
    }

    @Override
    public void showDetails(String id) {
        mStartActivity(OrderDetails.class,"id",id);
    }

    @Override
    public void loadMore() {
        model.getData(3);
    }

    @Override
    public void getDataFail(String msg, int code) {
        view.getDataFail(msg,code);
    }
}
