/*
 * Contract for a statistics list screen. The Model and Presenter declare requestData and
 * filterCaddieData with the same parameter types, so a presenter can forward calls unchanged. The
 * View receives Events. The Waiter repeats both methods and adds paging through loadMoer and
 * refresh, plus showDetails for a ListBean.
 */
package com.syrinex.oa.contract;

import com.syrinex.oa.base.IBaseView;
import com.syrinex.oa.entity.ListBean;
import com.syrinex.oa.entity.StatisticsBean;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.waiter.IBaseWaiter;

public interface IListStatisticsContract {

	interface IListStatisticsView extends IBaseView<Events> {

	}

	interface IListStatisticsModel {

		void requestData(int type, StatisticsBean statisticsBean, int requestTag);

		void filterCaddieData(String firId, StatisticsBean bean, int createType);
	}

	interface IListStatisticsPresenter {
		void requestData(int type, StatisticsBean statisticsBean, int requestTag);

		void filterCaddieData(String firId, StatisticsBean bean, int type);
	}

	interface IListStatisticsWaiter extends IBaseWaiter {
		void loadMoer();

		void refresh();

		void showDetails(ListBean bean);

		void requestData(int type, StatisticsBean statisticsBean, int requestTag);

		void filterCaddieData(String firId, StatisticsBean bean, int createType);
	}
}
