/*
 * Holds only a view and an OrderModelImp created in its constructor; it declares no methods of its
 * own.
 */
package com.syrinex.oa.presenter;

import com.syrinex.oa.contract.IOrderContract;
import com.syrinex.oa.model.OrderModelImp;

public class OrderPresenterImp implements IOrderContract.IOrderPresenter {
    private IOrderContract.IOrderView view;
    private IOrderContract.IOrderModel model;
    public OrderPresenterImp(IOrderContract.IOrderView v){
        view = v;
        model = new OrderModelImp();
    }
}
