/*
 * Shows one customer's consumption details for a record date. The id and recordDate extras from
 * the launching intent go to the model, and the model reports back through the presenter callbacks
 * below. Success is passed to the view, while both failure callbacks only show the message.
 * Progress uses the shared loading animation instead of the view.
 */
package com.syrinex.oa.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.model.AccountDetailsModel;
import com.syrinex.oa.presenter.IPresenterImp;
import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.views.AccountDetailsView;

/**
 * 消费明细
 */
public class AccountDetails extends BaseActivity implements IPresenterImp {

    private AccountDetailsModel model;
    private AccountDetailsView view;
    private String recordDate;
    private String customerId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_account_details);
    }

    @Override
    protected void findViews() {
        Intent intent = context.getIntent();
        // Both extras are read before the model is built, and loadData later sends them unchanged,
        // so whatever DataUtil returns for a missing key reaches the model as is.
        customerId = DataUtil.getStringExtra(intent,"id");
        recordDate = DataUtil.getStringExtra(intent,"recordDate");

        view = new AccountDetailsView(this,this);
        model = new AccountDetailsModel(this,this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Relies on findViews having already read both extras and created model.
        model.getData(customerId,recordDate);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public String getActivityTitle() {
        return "消费明细";
    }



    /*****************
     * P I: v <--> p
     ******************/
    @Override
    public void showProgress() {
        AnimaUtil.showLoading(context);
    }

    @Override
    public void stopProgress() {
        AnimaUtil.stopLoading();
    }

    @Override
    public void getDataFail(String msg) {
        Util.show(msg);
    }

    @Override
    public void getDataSuccess(Object data) {
        view.getDataSuccess(data);
    }

    @Override
    public void getDataFail(String msg, int code) {
        Util.show(msg);
    }

}
