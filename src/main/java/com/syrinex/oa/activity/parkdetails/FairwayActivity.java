/*
 * Fairway details screen that sits between FairwayView and FairwayModel. The view gets this
 * activity as its presenter, getData hands requests to the model, and the progress, success and
 * failure callbacks are passed straight through to the view.
 */
package com.syrinex.oa.activity.parkdetails;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.model.FairwayModel;
import com.syrinex.oa.views.FairwayView;

/**
 * 球道详情
 */
public class FairwayActivity extends BaseActivity implements FairwayView.IFairwayPresenter {

    private FairwayView view;
    private FairwayModel model;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_parkway_details);
    }

    @Override
    protected void findViews() {
        // Both fields are created in findViews, not in onCreate. Every callback below dereferences
        // them, so they stay null until findViews has run.
        view = new FairwayView(this, this);
        model = new FairwayModel(this);
    }

    @Override
    public String getActivityTitle() {
        return "球场管理";
    }

    @Override
    public void back() {
        finish();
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
    public void getDataFail(String errorMsg) {
        view.getDataFail(errorMsg);
    }

    @Override
    public void getDataSuccess(Object object) {
        view.getDataSuccess(object);
    }

    /**
     * This overload also carries an error code, and both failure forms reach the view unchanged.
     */
    @Override
    public void getDataFail(String errorMsg, int error_code) {
        view.getDataFail(errorMsg, error_code);
    }

    @Override
    public void getData() {
        model.getData();
    }
}
