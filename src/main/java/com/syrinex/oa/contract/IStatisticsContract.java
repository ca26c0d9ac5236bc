/*
 * Contract for a statistics screen: Model, Presenter and Waiter each declare only getPointList,
 * and the View receives Events.
 */
package com.syrinex.oa.contract;

import com.syrinex.oa.base.IBaseView;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.waiter.IBaseWaiter;

public interface IStatisticsContract {

	interface IStatisticsView extends IBaseView<Events> {

	}

	interface IStatisticsModel {
		void getPointList();
	}

	interface IStatisticsPresenter {
		void getPointList();
	}

	interface IStatisticsWaiter extends IBaseWaiter {
		void getPointList();
	}
}
