/*
 * Order details screen that acts as the presenter for BillingView and BillModel: the model reports
 * progress, data and failures to this activity, which passes each call unchanged to the view.
 */
package com.syrinex.oa.activity.order;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.model.BillModel;
import com.syrinex.oa.presenter.IPresenterImp;
import com.syrinex.oa.views.BillingView;

public class OrderDetails extends BaseActivity implements IPresenterImp{
	private BillModel model;
	private BillingView view;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_billingsuccess);
		
	}

	@Override
	protected void findViews() {
		// The view is created and switched to order-details mode before the model, so any callback
		// the model makes finds a non-null view.
		view=new BillingView(this, this);
		view.setOrderDetails();
		model= new BillModel(this, this);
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
	public void getDataFail(String msg) {
		view.getDataFail(msg);
	}

	@Override
	public void getDataSuccess(Object data) {
		view.getDataSuccess(data);
	}

	@Override
	public void getDataFail(String error, int type) {
		view.getDataFail(error, type);
	}

	@Override
	public String getActivityTitle() {
		return "订单详情";
	}
}
