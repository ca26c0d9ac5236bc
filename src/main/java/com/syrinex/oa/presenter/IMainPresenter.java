/*
 * Declares main-screen actions, and nests a model interface that confirms an order by code and id,
 * plus a view interface told of finished requests through Events.
 */
package com.syrinex.oa.presenter;

import com.syrinex.oa.event.Events;
import com.syrinex.oa.viewbean.OrderBean;

public interface IMainPresenter extends IPresenterImp {
    void setUserInfo();

    void onClickModifyPwd();

    void quitOA();

    void gotoQrCodeActivity();

    void showMessage();



    void onClickMenu(int positon);

    void showOrderDetails(OrderBean bean);

    void reload();



    interface IMainModel {
        void confirmOrder(String code, String id);
    }

    interface IMainView {
        void requestOver(Events event);
    }
}
