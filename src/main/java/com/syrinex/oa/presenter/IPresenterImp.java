/*
 * Overloads getDataFail with an int code, so implementers must supply both versions.
 */
package com.syrinex.oa.presenter;

public interface IPresenterImp extends IPresenter {
    void getDataFail(String msg, int code);
}
