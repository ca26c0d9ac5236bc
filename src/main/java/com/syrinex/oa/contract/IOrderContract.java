/*
 * Contract for orders with a fragment-level variant. Only the fragment pair has methods: the
 * Presenter's getData takes an isLoadMore flag that the Model's getData lacks. The other
 * interfaces are empty.
 */
package com.syrinex.oa.contract;

import com.syrinex.oa.event.Events;
import com.syrinex.oa.views.IBaseFragView;
import com.syrinex.oa.waiter.IBaseWaiter;

public interface IOrderContract {

	interface IOrderWaiter extends IBaseWaiter {


	}

	interface IOrderFragView extends IBaseFragView<Events> {


	}

	interface IOrderView {


	}

	interface IOrderFragPresenter {
		void getData(String date, String endDate, int type, boolean isLoadMore);


	}

	interface IOrderPresenter {

	}

	interface IOrderFragModel {

		void getData(String date, String endDate, int type);

	}

	interface IOrderModel {


	}
}
