/*
 * Extends the list contract with keyword and user-id loads, and with callbacks for user, user-list
 * and date results; these failures carry only a message, without a code.
 */
package com.syrinex.oa.presenter;

public interface IOrderPresenter extends IListPresenter {
    void showOrderDetails(String orderId);

    void getData(String keyword);

    void reLoad();

    void getDataByUserSuccess(Object response);

    void getDataByUserFail(String msg);

    void getUserListFail(String msg);

    void getUserlistSuccess(Object response);

    void getDataByDateSuccess(Object response);

    void getDataByDateFail(String msg);

    void getDataByUserId(String userId);
}
