/*
 * Contract for a package manager screen. Presenter, Model and Waiter each declare requestData by
 * position, and the View receives Events. The Waiter adds doSubmit.
 */
package com.syrinex.oa.contract;

import com.syrinex.oa.BasePresenter;
import com.syrinex.oa.base.IBaseView;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.waiter.IBaseWaiter;

public interface IPackageManagerContract {

	interface IView extends IBaseView<Events> {


	}

	interface Presenter extends BasePresenter<IView> {
		void requestData(int position);
	}

	interface Model {
		void requestData(int position);
	}

	interface Waiter extends IBaseWaiter {
		void doSubmit();

		void requestData(int position);
	}
}
