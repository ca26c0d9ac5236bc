/*
 * Links the view handed to init with a new CloseParkListModelImpl and forwards requestData to it
 * without showing progress.
 */
package com.syrinex.oa.presenter;

import com.syrinex.oa.contract.ICloseParkListContract;
import com.syrinex.oa.model.CloseParkListModelImpl;

public class CloseParkListPresenterImpl implements ICloseParkListContract.Presenter {
    private ICloseParkListContract.View view;
    private ICloseParkListContract.Model model;


    @Override
    public void init(ICloseParkListContract.View v) {
        view = v;
        model = new CloseParkListModelImpl();
    }

    @Override
    public void requestData() {
        // Needs init first; before that, model is null.
        model.requestData();
    }

    @Override
    public void unInit() {

    }
}
