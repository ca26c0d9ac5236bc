/*
 * Takes a view in init and creates its own CloseParkModelImpl. For both add and cancel, it shows
 * the view's progress indicator and then passes the argument to the model unchanged.
 */
package com.syrinex.oa.presenter;

import com.syrinex.oa.contract.ICloseParkContract;
import com.syrinex.oa.entity.Beans;
import com.syrinex.oa.model.CloseParkModelImpl;

public class CloseParkPresenterImpl implements ICloseParkContract.Presenter {
    private ICloseParkContract.View view;
    private ICloseParkContract.Model model;

    @Override
    public void init(ICloseParkContract.View v) {
        view = v;
        model = new CloseParkModelImpl();
    }

    @Override
    public void addClosePark(Beans beans) {
        // Progress is never stopped in this class.
        view.showProgress();
        model.addClosePark(beans);
    }

    @Override
    public void cancelClosePark(String closeId) {
        view.showProgress();
        model.cancelClosePark(closeId);
    }

    @Override
    public void unInit() {

    }
}
