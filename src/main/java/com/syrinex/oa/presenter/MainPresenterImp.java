/*
 * Takes the view in its constructor, builds its own MainModelImp, and forwards refreshes and order
 * confirmations to it.
 */
package com.syrinex.oa.presenter;

import com.syrinex.oa.contract.IMainContract;
import com.syrinex.oa.model.MainModelImp;

public class MainPresenterImp implements IMainContract.IMainPresenter {

    private IMainContract.IMainView view;
    private IMainContract.IMainModel model;

    public MainPresenterImp(IMainContract.IMainView view) {
        this.view = view;
        model = new MainModelImp();
    }

    @Override
    public void refreshAll(boolean isFirst) {
        // Only the first refresh shows progress. isFirst also goes to the menu request, while the
        // other three requests are issued either way.
        if (isFirst) {
            view.showProgress();
        }
        model.refreshUserInfo();
        model.requestMenus(isFirst);
        model.requestMsgNoRead();
        model.requestFirWayLatlon();
    }

    @Override
    public void confirmOrder(String code, String id) {
        view.showProgress();
        model.confirmOrder(code, id);
    }
}
