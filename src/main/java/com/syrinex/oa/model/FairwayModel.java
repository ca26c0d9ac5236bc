/*
 * Loads the details of the selected park and passes them to a presenter as a ParkBean through
 * beanResult. The request starts from the constructor.
 */
package com.syrinex.oa.model;

import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.entity.ParkBean;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.presenter.IPresenterImp;

public class FairwayModel extends BaseModel implements IBaseModel{
    private IPresenterImp worker;
    /**
     * The request is sent during construction, so worker must be ready to take showProgress and
     * results immediately.
     */
    public FairwayModel(IPresenterImp worker){
        this.worker = worker;
        getData();
    }

    @Override
    public void getData() {
        worker.showProgress();
        Web.getOK(WebAPI.park_details_select_get, new NetCallBack(res->{
            beanResult(res, ParkBean.class, worker);
        }));
    }
}
