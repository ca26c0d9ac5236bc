/*
 * Contract for the main screen. The Presenter exposes refreshAll and confirmOrder. The Model has
 * the same confirmOrder, plus separate requests for user info, menus (with an isRefresh flag),
 * FirWay coordinates and the unread message count. The View adds showDownloadTip, and the Waiter
 * gathers user actions such as menu clicks and update-permission requests.
 */
package com.syrinex.oa.contract;

import com.syrinex.oa.base.IBaseView;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.viewbean.OrderBean;
import com.syrinex.oa.waiter.IBaseWaiter;

public interface IMainContract {

	interface IMainView extends IBaseView<Events> {
		void showDownloadTip();
	}

	interface IMainPresenter {
		void refreshAll(boolean isRefresh);

		void confirmOrder(String id, String packageNum);
	}

	interface IMainModel {
		void confirmOrder(String id, String packageNum);

		void refreshUserInfo();

		void requestMenus(boolean isRefresh);

		void requestFirWayLatlon();

		void requestMsgNoRead();
	}

	interface IMainWaiter extends IBaseWaiter {
		void quitOA();

		void showOrderDetails(OrderBean order);

		void onClickMenu(int id);

		void reload();

		void onClickModifyPwd();

		void onClickQrCode();

		void onClickMsg();

		void toSettingGetInstallPermission();

		void requestUpdatePermission();
	}
}
