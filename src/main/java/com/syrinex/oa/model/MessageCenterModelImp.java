/*
 * Loads the message center list one page at a time and posts each page to MESSAGE_ALL_LIST on the
 * default EventBus. Each post is tagged with the caller's requestEvent, so the receiver can tell a
 * next-page load from a fresh one. The page counter is the inherited page field, kept across
 * calls.
 */
package com.syrinex.oa.model;

import android.support.v4.util.ArrayMap;

import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.contract.IMessageCenterContract;
import com.syrinex.oa.entity.MessageBean;
import com.syrinex.oa.entity.NetResponse;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.inteface.INetCallBack;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessageCenterModelImp extends BaseModel implements IMessageCenterContract.IMessageCenterModel {

    @Override
    public void requestData(int requestEvent) {
        Map<String, String> params = new ArrayMap<>();
        params.put("pageSize", pageSize + "");
        params.put("messageType", "");
        // requestEvent 3 moves to the next page and requests it. Any other value requests page 0
        // and starts paging again from there.
        int pages = 0;
        if (requestEvent == 3) {
            page++;
            pages = page;
        } else {
            page = 0;
        }
        // Example: after a reset the counter is 0, so two following calls with 3 request pages 1
        // and 2, and any other value requests 0 again.
        params.put("currentPage", String.valueOf(pages));

        Web.getOK(WebAPI.message_all_get, params, new NetCallBack(new INetCallBack() {

            @Override
            public void onResponse(NetResponse response) {
                EventBus.getDefault().post(new Events.Builder()
                        .msgTarget(DataManager.MESSAGE_ALL_LIST)
                        .listMsg(getList(response, MessageBean.class, requestEvent))
                        .requestEvent(requestEvent)
                        .errorMsg(errorMsg)
                        .errorCode(errorCode)
                        .build());
            }
        }));
    }

    @Override
    public void readMsg(String id) {
        // The message id is appended directly onto the details path.
        Web.getOK(WebAPI.message_details_get + id, new NetCallBack(new INetCallBack() {

            @Override
            public void onResponse(NetResponse response) {
            }
        }));
    }

}
