/*
 * Contract for a tee time screen. Presenter and Model declare the same four methods:
 * requestTeetime from a long firstTime and a firWayId, reducePerson and addPerson on one
 * TeeTimeBean.TeeTimes entry, and requestAbCode. The Waiter repeats all of them except
 * requestAbCode and adds refresh and showCloseParkList.
 */
package com.syrinex.oa.contract;

import com.syrinex.oa.BasePresenter;
import com.syrinex.oa.base.IBaseView;
import com.syrinex.oa.entity.TeeTimeBean;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.waiter.IBaseWaiter;

public interface ITeetimeContract {

	interface IView extends IBaseView<Events> {

	}

	interface Presenter extends BasePresenter<IView> {
		void requestTeetime(long firstTime,String firWayId);
		void reducePerson(TeeTimeBean.TeeTimes bean);
		void addPerson(TeeTimeBean.TeeTimes bean);
		void requestAbCode();
	}

	interface Model {
		void requestTeetime(long firstTime,String firWayId);
		void reducePerson(TeeTimeBean.TeeTimes bean);
		void addPerson(TeeTimeBean.TeeTimes bean);
		void requestAbCode();
	}

	interface Waiter extends IBaseWaiter {
		void requestTeetime(long firstTime,String firWayId);
		void refresh();
		void reducePerson(TeeTimeBean.TeeTimes bean);
		void addPerson(TeeTimeBean.TeeTimes bean);
		void showCloseParkList();

	}
}
