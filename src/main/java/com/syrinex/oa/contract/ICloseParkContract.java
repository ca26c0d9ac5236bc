/*
 * Groups the View, Presenter, Model and Waiter roles for cancelling a park closure by id and
 * adding one from a Beans value. The View receives Events through IBaseView, and the Waiter adds
 * cancelSuccess and addSuccess.
 */
package com.syrinex.oa.contract;

import com.syrinex.oa.BasePresenter;
import com.syrinex.oa.base.IBaseView;
import com.syrinex.oa.entity.Beans;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.waiter.IBaseWaiter;

/**
 * 关闭球场相关的Contract类
 */

public interface ICloseParkContract {

	interface View extends IBaseView<Events> {
	}

	interface Presenter extends BasePresenter<View> {
		void cancelClosePark(String id);

		void addClosePark(Beans beans);
	}

	interface Model {
		void cancelClosePark(String id);

		void addClosePark(Beans beans);
	}

	interface Waiter extends IBaseWaiter {
		void cancelSuccess();

		void cancelClosePark(String id);

		void addClosePark(Beans beans);

		void addSuccess();
	}
}
