/*
 * Contract for the message center. Presenter and Model share requestData by page number and
 * readMsg by id. The View receives Events, and the Waiter handles readMsg, refresh and load-more.
 */
package com.syrinex.oa.contract;

import com.syrinex.oa.base.IBaseView;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.waiter.IBaseWaiter;

public interface IMessageCenterContract {

	interface IMessageCenterView extends IBaseView<Events> {

	}

	interface IMessageCenterPresenter {
		void requestData(int page);

		void readMsg(String id);

	}

	interface IMessageCenterModel {
		void requestData(int page);

		void readMsg(String id);
	}

	interface IMessageCenterWaiter extends IBaseWaiter {

		void readMsg(String id);

		void onRefresh();

		void onLoadmore();
	}
}
