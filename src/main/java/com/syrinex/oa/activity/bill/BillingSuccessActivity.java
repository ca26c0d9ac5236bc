/*
 * Confirmation screen shown after a bill is submitted. It builds a BillingView and a BillModel
 * bound to this activity and forwards each presenter callback (progress, success, failure) to the
 * view. This class calls nothing on the model itself. ShoppingActivity opens it with the new
 * bill's id as the id extra, and back simply finishes it.
 */
package com.syrinex.oa.activity.bill;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.model.BillModel;
import com.syrinex.oa.presenter.IPresenterImp;
import com.syrinex.oa.views.BillingView;

/**
 * 开单成功
 */
public class BillingSuccessActivity extends BaseActivity implements IPresenterImp {

    private BillingView      view;
    private BillModel model;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_billingsuccess);
    }

    @Override
    protected void findViews() {
        view = new BillingView(this,this);
        model = new BillModel(this,this);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public String getActivityTitle() {
        return "开单成功";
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
    public void getDataFail(String msg, int code) {
        view.getDataFail(msg,code);
    }
}
