/*
 * Fetches package-manager data and, whenever a response arrives, posts an EventBus event targeted
 * at PACKAGE_MANAGER_LIST. It implements the contract directly rather than extending BaseModel.
 */
package com.syrinex.oa.model;

import com.syrinex.oa.contract.IPackageManagerContract;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;

import org.greenrobot.eventbus.EventBus;

public class PackageManagerModelImpl implements IPackageManagerContract.Model {
    /**
     * 获取后台数据
     */
    @Override
    public void requestData(int type) {
        String url = "123456";
        Web.getOK(url, new NetCallBack(response -> {
            // The event is posted without checking the status code.
            EventBus.getDefault().post(new Events.Builder()
                    .msgTarget(DataManager.PACKAGE_MANAGER_LIST)
                    .build());
        }));
    }
}
