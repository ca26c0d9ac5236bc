/*
 * Contract for a park-closure list. Presenter and Model share requestData, and the View receives
 * Events. The Waiter exposes refresh, loadMore, showDetails for one Beans item, and addClosePark.
 */
package com.syrinex.oa.contract;

import com.syrinex.oa.BasePresenter;
import com.syrinex.oa.base.IBaseView;
import com.syrinex.oa.entity.Beans;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.waiter.IBaseWaiter;

/**
 * 关闭球场相关的Contract
 */

public interface ICloseParkListContract {

	interface View extends IBaseView<Events> {

	}

	interface Presenter extends BasePresenter<View> {
		void requestData();
	}

	interface Model {
		void requestData();
	}

	interface Waiter extends IBaseWaiter {
		void refresh();

		void loadMore();

		void showDetails(Beans bean);

		void addClosePark();
	}
}
