/*
 * Bill query screen that acts as the presenter for OrderListView and OrderModel. User actions from
 * the view become model.getData calls tagged with a load mode, and the model's success and failure
 * callbacks are passed back to the matching view method. Filters such as date and customer are
 * stored on the model before the request is made. Tapping an order opens AccountDetails with its
 * id.
 */
package com.syrinex.oa.activity.order;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syrinex.oa.R;
import com.syrinex.oa.activity.bill.AccountDetails;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.model.OrderModel;
import com.syrinex.oa.presenter.IOrderPresenter;
import com.syrinex.oa.views.OrderListView;

public class OrderListActivity extends BaseActivity implements IOrderPresenter{
	private OrderListView view;
	private OrderModel model;
	
	/**
	 * Load modes passed to model.getData to identify the kind of load: initial load,
	 * pull-to-refresh, next page, date change or customer filter.
	 */
	private final int LOAD_INIT=0;
	private final int REFRESH=1;
	private final int LOADMORE=2;
	private final int CHOOSE_DATE=3;
	private final int FILTER_USER=4;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_order_list);
	}

	@Override
	protected void findViews() {
		// The view is created before the model, so callbacks passed on to the view find a non-null
		// view.
		view=new OrderListView(this, this);
		model=new OrderModel(this, this);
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
	public void getDataFail(String error) {
		view.getDataFail(error);
	}

	@Override
	public void getDataSuccess(Object data) {
		view.showData(data);
	}

	@Override
	public void showOrderDetails(String orderId) {
		// The order id goes to AccountDetails as its id extra.
		mStartActivity(AccountDetails.class, "id", orderId);
	}

	@Override
	public void getData(String date) {
		//选择了新的日期.
		model.setTeeTimeDate(date);
		model.getData(CHOOSE_DATE);
	}

	@Override
	public void reLoad() {
		//重新加载数据.即在出错的情况下.重新加载.仍为最初始的加载
		model.getData(LOAD_INIT);
	}
	
	@Override
	public void loadMore() {
		//加载更多
		model.getData(LOADMORE);
	}

	@Override
	public void getDataByUserId(String customerId) {
		//通过会员id查询数据.
		model.setCustomerId(customerId);
		model.getData(FILTER_USER);
	}

	@Override
	public void loadMoreFail(String error, int type) {
		//加载更多出错
		view.getDataFail(error, type);
	}

	@Override
	public void refershFail(String error, int type) {
		//首次加载或者是手动刷新出错
		view.getDataFail(error, type);
	}

	@Override
	public void refershSuccess(Object data) {
		//首次加载或者是手动刷新成功
		view.showData(data);
	}

	@Override
	public void loadMoreSuccess(Object data) {
		//加载更多成功
		view.loadMoreSuccess(data);
	}
	
	@Override
	public void refresh() {
		//下拉刷新
		model.getData(REFRESH);
	}

	@Override
	public void getUserListFail(String error) {
		view.getUserListFail(error);
	}

	@Override
	public void getUserlistSuccess(Object data) {
		view.getUserlistSuccess(data);
	}

	@Override
	public void getDataByDateFail(String error) {
		//选择了新的日期加载出错。
		view.getDataByDateFail(error);
	}

	@Override
	public void getDataByDateSuccess(Object data) {
		//选择了新的日期加载成功
		view.getDataByDateSuccess(data);
	}

	@Override
	public void getDataByUserFail(String error) {
		view.getDataByUserFail(error);
	}

	@Override
	public void getDataByUserSuccess(Object data) {
		view.getDataByUserSuccess(data);
	}
	
	@Override
	public void getDataFail(String error, int type) {
		view.getDataFail(error);
	}

	@Override
	public String getActivityTitle() {
		return "帐单查询";
	}
}
