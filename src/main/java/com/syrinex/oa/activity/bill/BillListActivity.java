/*
 * Bill query screen that pages through orders and can narrow them by date or by customer. The view
 * calls reLoad, refresh, loadMore, getData(time) and getDataByUserId. Each one sets any filter on
 * the model and then calls model.getData with one of the mode constants. The model answers through
 * the matching success or fail callback, and each callback is forwarded to the view. Initial and
 * refreshed lists both go to view.showData. Choosing an order opens AccountDetails with only its
 * id.
 */
package com.syrinex.oa.activity.bill;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.model.OrderModel;
import com.syrinex.oa.presenter.IOrderPresenter;
import com.syrinex.oa.views.OrderListView;

/**
 * 帐单查询
 */
public class BillListActivity extends BaseActivity implements IOrderPresenter {

    private OrderModel model;
    private OrderListView view;

    /**
     * Mode numbers passed to model.getData; the model decides what each one means, so these values
     * must match it.
     */
    private final int LOAD_INIT = 0;
    private final int REFRESH = 1;
    private final int LOADMORE = 2;
    private final int CHOOSE_DATE = 3;
    private final int FILTER_USER = 4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_order_list);
    }

    @Override
    protected void findViews() {
        view = new OrderListView(this,this);
        model = new OrderModel(this,this);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public String getActivityTitle() {
        return "帐单查询";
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
        view.showData(data);
    }

    @Override
    public void refershFail(String msg, int code) {
        view.getDataFail(msg,code);
    }

    @Override
    public void loadMoreFail(String msg, int code) {
        view.getDataFail(msg,code);
    }

    @Override
    public void refershSuccess(Object data) {
        view.showData(data);
    }

    @Override
    public void loadMoreSuccess(Object data) {
        view.loadMoreSuccess(data);
    }

    @Override
    public void refresh() {
        model.getData(REFRESH);
    }

    @Override
    public void reLoad() {
        model.getData(LOAD_INIT);
    }

    @Override
    public void loadMore() {
        model.getData(LOADMORE);
    }

    @Override
    public void getUserListFail(String msg) {
        view.getUserListFail(msg);
    }

    @Override
    public void getUserlistSuccess(Object data) {
        view.getUserlistSuccess(data);
    }

    @Override
    public void getDataByUserId(String id) {
        // The customer id has to be stored on the model before getData runs, because the
        // FILTER_USER request is made right after.
        model.setCustomerId(id);
        model.getData(FILTER_USER);
    }

    @Override
    public void getDataByDateFail(String msg) {
        view.getDataByDateFail(msg);
    }

    @Override
    public void getDataByDateSuccess(Object data) {
        view.getDataByDateSuccess(data);
    }

    @Override
    public void getDataByUserFail(String msg) {
        view.getDataByUserFail(msg);
    }

    @Override
    public void getDataByUserSuccess(Object data) {
        view.getDataByUserSuccess(data);
    }

    @Override
    public void showOrderDetails(String id) {
        // Only the id extra is sent, and the recordDate extra that AccountDetails also reads is
        // left unset by this call.
        mStartActivity(AccountDetails.class,"id",id);
    }

    @Override
    public void getData(String time) {
        // Same order as getDataByUserId: the date is stored on the model before the CHOOSE_DATE
        // request.
        model.setTeeTimeDate(time);
        model.getData(CHOOSE_DATE);
    }

    @Override
    public void getDataFail(String msg, int code) {
        // Unlike the refresh and load-more failures, the code is dropped here and only the message
        // reaches the view.
        view.getDataFail(msg);
    }


}
