/*
 * Requests the list of park closures and publishes the parsed result on the default EventBus under
 * DataManager.CLOSE_PARK_LIST. Nothing is returned to the caller.
 */
package com.syrinex.oa.model;

import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.contract.ICloseParkListContract;
import com.syrinex.oa.entity.Beans;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;

import org.greenrobot.eventbus.EventBus;

public class CloseParkListModelImpl extends BaseModel implements ICloseParkListContract.Model {
    @Override
    public void requestData() {
        Web.getOK(WebAPI.close_park_list_get, new NetCallBack(res->{
            // The error code comes from the errorCode field of BaseModel, and the message from the
            // response itself.
            EventBus.getDefault().post(new Events.Builder()
                    .msgTarget(DataManager.CLOSE_PARK_LIST)
                    .listData(getList(res,Beans.class))
                    .errorCode(errorCode)
                    .errorMsg(res.errorMsg)
                    .build());
        }));
    }
}
