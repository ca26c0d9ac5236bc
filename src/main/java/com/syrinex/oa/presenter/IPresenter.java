/*
 * Base contract covering progress control, one data success and failure pair, back navigation and
 * a title.
 */
package com.syrinex.oa.presenter;

public interface IPresenter {
    void showProgress();

    void stopProgress();

    void getDataSuccess(Object response);

    void getDataFail(String msg);

    void back();

    String getActivityTitle();
}
