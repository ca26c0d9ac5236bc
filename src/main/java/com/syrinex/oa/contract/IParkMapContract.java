/*
 * Contract for a park map screen. Presenter and Model declare the same six methods: caddie filters
 * over a ParkBean, filterId over a LatLon list, requestUserInfo by firId and type, and fetches of
 * FirWay coordinates and statistics. The View adds showParkWayRatio for an Events value and
 * showPlayerNumInPark for a count. The Waiter triggers refresh, the location update from a
 * ParkBean, and the filtered displays.
 */
package com.syrinex.oa.contract;

import com.syrinex.oa.base.IBaseView;
import com.syrinex.oa.entity.LatLon;
import com.syrinex.oa.entity.ParkBean;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.waiter.IBaseWaiter;

import java.util.List;

public interface IParkMapContract {

	interface IParkMapView extends IBaseView<Events> {
		void showParkWayRatio(Events events);

		void showPlayerNumInPark(int num);
	}

	interface IParkMapPresenter {
		void filterCaddieWorking(ParkBean parkBean);

		void filterCaddieNum(ParkBean parkBean);

		void filterId(List<LatLon> arrayList);

		void requestUserInfo(String firId, int type);

		void getFirWayLatlon();

		void getStatisticsInfo();
	}

	interface IParkMapModel {
		void filterCaddieWorking(ParkBean bean);

		void filterCaddieNum(ParkBean parkBean);

		void filterId(List<LatLon> arrayList);

		void requestUserInfo(String firId, int type);

		void getFirWayLatlon();

		void getStatisticsInfo();
	}

	interface IParkMapWaiter extends IBaseWaiter {
		void showCaddieOfWorking();

		void upDataCaddiePlayerWorkerLocation(ParkBean bean);

		void refresh();

		void showCarOfUsing();

		void showPlayerOfNoReg();

		void showPlayerPlaying();
	}
}
