/*
 * Requests one page of the order list, filtered by order state and classification, and posts the
 * parsed OrderBean list on the default EventBus under ORDER_LIST. The page counter and page size
 * are not declared here, so paging state carries over between calls on the same instance.
 */
package com.syrinex.oa.model;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.contract.IOrderContract;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.manager.OrderManager;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.viewbean.OrderBean;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderFragModelImp extends BaseModel implements IOrderContract.IOrderFragModel {

    @Override
    public void getData(String orderState, String orderClassification, int requestEvent) {
        String url = WebAPI.order_all_list_get;
        Map<String, String> fields = new ArrayMap<>();
        fields.put("orderState", orderState);
        fields.put("orderClassification", orderClassification);
        // Both filter values are written to the error log through OrderManager lookups. These
        // lines do not change the request.
        Log.e("orderState--------", OrderManager.getOrderState(orderState));
        Log.e("orderType--------", OrderManager.getOrderType(orderClassification));
        fields.put("pageSize", pageSize + "");
        int cur = 0;
        // Event 3 pre-increments the inherited page counter, so the first load-more from page 0
        // requests page 1. Any other event requests page 0 and resets the counter to 0.
        if (3 == requestEvent) cur = ++page;
        else page = 0;
        fields.put("currentPage", String.valueOf(cur));

        // The event echoes orderState, orderClassification and requestEvent so a subscriber can
        // route the list to the tab and action that asked for it.
        Web.getOK(url, fields, new NetCallBack(response ->
                EventBus.getDefault().post(new Events.Builder()
                        .listOrder(getList(response, OrderBean.class))
                        .requestEvent(requestEvent)
                        .msgTarget(DataManager.ORDER_LIST)
                        .orderState(orderState)
                        .orderType(orderClassification)
                        .errorMsg(errorMsg)
                        .errorCode(errorCode)
                        .build())));
    }


}
