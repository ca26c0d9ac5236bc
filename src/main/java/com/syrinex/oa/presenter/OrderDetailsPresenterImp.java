/*
 * Passes order detail loading, submission and cancellation from its view to an
 * OrderDetailsModelImp built in the constructor. It shows progress before each call and passes the
 * isHotel flag through unchanged.
 */
package com.syrinex.oa.presenter;

import com.syrinex.oa.contract.IOrderDetailsContract;
import com.syrinex.oa.model.OrderDetailsModelImp;

public class OrderDetailsPresenterImp implements IOrderDetailsContract.IOrderDetailsPresenter {
    private IOrderDetailsContract.IOrderDetailsModel model;
    private IOrderDetailsContract.IOrderDetailsView view;

    public OrderDetailsPresenterImp(IOrderDetailsContract.IOrderDetailsView v){
        view = v;
        model = new OrderDetailsModelImp();
    }
    @Override
    public void requestData(String code, boolean isHotel) {
        view.showProgress();
        model.requestData(code,isHotel);
    }

    @Override
    public void doSubmit(boolean isHotel, String msg) {
        view.showProgress();
        model.doSubmit(isHotel,msg);
    }

    @Override
    public void doCancel(boolean isHotel, String id) {
        // Progress is started here but never stopped in this class.
        view.showProgress();
        model.doCancel(isHotel,id);
    }
}
