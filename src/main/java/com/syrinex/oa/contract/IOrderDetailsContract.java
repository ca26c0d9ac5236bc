/*
 * Contract for an order details screen. Model and Presenter share requestData by order id with a
 * needPackage flag, plus doCancel and doSubmit, each taking an isSubmit flag and the order id. The
 * View adds isNeedPackage. The Waiter's doCancel and doSubmit take no arguments, and it handles
 * package numbers as lists of Beans.
 */
package com.syrinex.oa.contract;

import com.syrinex.oa.base.IBaseView;
import com.syrinex.oa.entity.Beans;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.waiter.IBaseWaiter;

import java.util.List;

public interface IOrderDetailsContract {

	interface IOrderDetailsView extends IBaseView<Events> {
		void isNeedPackage(boolean isNeedPackage);
	}

	interface IOrderDetailsWaiter extends IBaseWaiter {
		void doCancel();

		void doSubmit();

		void confirmOrderWithPackageNum(List<Beans> beans);

		void addPackageNum(List<Beans> beans);

	}

	interface IOrderDetailsModel {
		void requestData(String orderId, boolean needPackage);

		void doCancel(boolean isSubmit, String orderId);

		void doSubmit(boolean isSubmit, String orderId);
	}

	interface IOrderDetailsPresenter {
		void requestData(String orderId, boolean needPackage);

		void doCancel(boolean isSubmit, String orderId);

		void doSubmit(boolean isSubmit, String orderId);

	}
}
