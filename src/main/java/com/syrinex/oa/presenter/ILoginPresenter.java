/*
 * Declares the login steps: checking and submitting the account, password, park code and name,
 * searching parks, receiving the park list, and the success and error callbacks.
 */
package com.syrinex.oa.presenter;

import com.syrinex.oa.entity.ParkBean;

import java.util.List;

public interface ILoginPresenter extends IPresenterImp {

    void checkLoginInfo(String account, String pwd, String parkCode, String parkName);

    void subMit(String account, String pwd, String parkCode, String parkName);

    void doLogin(String account, String pwd);

    void getParkSuccess(List<ParkBean> parks, String msg);

    void loginSuccess();

    void searchPark(String keyWords);

    void onError(String msg);

}
