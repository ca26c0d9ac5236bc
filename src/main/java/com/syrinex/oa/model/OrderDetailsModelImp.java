/*
 * Sends the requests for one order: a GET for its details, a PUT to confirm it and a DELETE to
 * cancel it. Each URL is an endpoint constant with the order id appended, and the isPlay flag
 * picks between two endpoint families on every call. No method returns data. Every response is
 * posted on the default EventBus with a DataManager target, and a successful confirm or cancel
 * starts a fresh details GET, so the subscriber also receives an ORDER_DETAILS event.
 */
package com.syrinex.oa.model;

import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.contract.IOrderDetailsContract;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.viewbean.OrderBean;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailsModelImp extends BaseModel implements IOrderDetailsContract.IOrderDetailsModel {

    @Override
    public void requestData(String orderId, boolean isPlay) {
        String url;
        if (isPlay) url = WebAPI.order_details_match_single_get + orderId;
        else url = WebAPI.order_details_single_get + orderId;

        Web.getOK(url, new NetCallBack(response ->
                EventBus.getDefault().post(new Events.Builder()
                        .msgTarget(DataManager.ORDER_DETAILS)
                        .orderBean(getBean(response, OrderBean.class))
                        .errorMsg(errorMsg)
                        .errorCode(errorCode)
                        .build())));
    }

    @Override
    public void doSubmit(boolean isPlay, String orderId) {
        String url;
        if (isPlay) url = WebAPI.order_hotel_confirm_put + orderId;
        else url = WebAPI.order_combo_confirm_put + orderId;

        Web.putjsonOk(url, new NetCallBack(response -> {
            // Success here means exactly status 200. isHotelOrder repeats isPlay so the subscriber
            // can tell which kind of order was confirmed.
            EventBus.getDefault().post(new Events.Builder()
                    .msgTarget(DataManager.ORDER_DETAILS_CONFIRM)
                    .isConfirmSuccess(200 == response.statusCode)
                    .isHotelOrder(isPlay)
                    .errorMsg(response.errorMsg)
                    .errorCode(errorCode)
                    .build());

            // The reload after a 200 always passes isPlay false, so it uses the plain details
            // endpoint whatever kind of order was confirmed.
            if (200 == response.statusCode) requestData(orderId, false);
        }));
    }

    @Override
    public void doCancel(boolean isPlay, String orderId) {
        String url;
        if (isPlay) url = WebAPI.order_hotel_cancel_delete + orderId;
        else url = WebAPI.order_combo_cancel_delete + orderId;

        // Cancel follows the same pattern as confirm: a 200 counts as success, and a reload
        // follows through the plain details endpoint.
        Web.deleteOk(url, new NetCallBack(response -> {
            EventBus.getDefault().post(new Events.Builder()
                    .msgTarget(DataManager.ORDER_DETAILS_CANCEL)
                    .isCancelSuccess(200 == response.statusCode)
                    .isHotelOrder(isPlay)
                    .errorMsg(response.errorMsg)
                    .errorCode(errorCode)
                    .build());

            if (200 == response.statusCode) requestData(orderId, false);
        }));
    }
}
