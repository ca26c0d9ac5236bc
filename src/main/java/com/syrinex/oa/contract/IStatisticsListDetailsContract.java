/*
 * Contract for statistics list details. Presenter and Model share requestData with a loaddata
 * value, an int firId and a ListBean. The View receives Events, and the Waiter offers refresh and
 * loadMore.
 */
package com.syrinex.oa.contract;

import com.syrinex.oa.base.IBaseView;
import com.syrinex.oa.entity.ListBean;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.waiter.IBaseWaiter;

public interface IStatisticsListDetailsContract {

	interface IStatisticsListDetailsView extends IBaseView<Events> {

	}

	interface IStatisticsListDetailsPresenter {
		void requestData(int loaddata, int firId, ListBean listBean);
	}

	interface IStatisticsListDetailsModel {
		void requestData(int loaddata, int firId, ListBean listBean);

	}

	interface IStatisticsListDetailsWaiter extends IBaseWaiter {
		void refresh();

		void loadMore();
	}
}
