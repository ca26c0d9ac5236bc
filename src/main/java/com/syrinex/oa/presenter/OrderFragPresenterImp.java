/*
 * Forwards paged order loads from its view to an OrderFragModelImp made in the constructor.
 */
package com.syrinex.oa.presenter;

import com.syrinex.oa.contract.IOrderContract;
import com.syrinex.oa.model.OrderFragModelImp;

public class OrderFragPresenterImp implements IOrderContract.IOrderFragPresenter {
    private IOrderContract.IOrderFragView view;
    private IOrderContract.IOrderFragModel model;
    public OrderFragPresenterImp(IOrderContract.IOrderFragView v){
        view = v;
        model = new OrderFragModelImp();
    }
    @Override
    public void getData(String model, String data, int page,boolean isFirst) {
        // Progress shows only for page 1 on a first load; isFirst is not passed on to the model.
        if (page == 1 && isFirst) {
            view.showProgress();
        }
        // The model parameter shadows the field, so this.model is required here.
        this.model.getData(model,data,page);
    }
}
