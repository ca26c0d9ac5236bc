/*
 * Contract for a player, caddie and car details screen. Presenter and Model share requestData with
 * page, maxValue and a long parkId, and filterPlayerData over a LatLon list and a ParkFair list.
 * The View adds showPlayers for a PlayerBean list. The Waiter's only method, requestTeetimeData,
 * takes a firId.
 */
package com.syrinex.oa.contract;

import com.syrinex.oa.base.IBaseView;
import com.syrinex.oa.entity.LatLon;
import com.syrinex.oa.entity.ParkFair;
import com.syrinex.oa.entity.PlayerBean;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.waiter.IBaseWaiter;

import java.util.List;

public interface IPlayerCaddieCarDetailsContract {

	interface IPlayerCaddieCarDetailsView extends IBaseView<Events> {
		void showPlayers(List<PlayerBean> datas);
	}

	interface IPlayerCaddieCarDetailsPresenter {
		void requestData(int page, int maxValue,long parkId);

		void filterPlayerData(List<LatLon> latLns, List<ParkFair> parkFairs);
	}

	interface IPlayerCaddieCarDetailsModel {
		void requestData(int page, int maxValue,long parkId);

		void filterPlayerData(List<LatLon> latLns, List<ParkFair> parkFairs);
	}

	interface IPlayerCaddieCarDetailsWaiter extends IBaseWaiter {
		void requestTeetimeData(String firId);
	}
}
