/*
 * Creates, edits and cancels park closures, each through one HTTP call whose outcome is posted on
 * the default EventBus. addClosePark builds a "closure" JSON object from a Beans and sends it to
 * the create or the edit endpoint, chosen by isEdit. cancelClosePark puts to a URL ending in the
 * closure id. Each event marks success only for status 200.
 */
package com.syrinex.oa.model;

import android.support.v4.util.ArrayMap;

import com.syrinex.oa.contract.ICloseParkContract;
import com.syrinex.oa.entity.Beans;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CloseParkModelImpl implements ICloseParkContract.Model {
    @Override
    public void addClosePark(Beans bean) {
        // A null bean is ignored and no event is posted, so listeners get no reply.
        if(bean == null)
            return;
        Map<String, Object> map = new ArrayMap<>();
        JSONObject dto = new JSONObject();
        try {
            dto.put("endTime", bean.endTime);
            dto.put("reason", bean.reason);
            dto.put("remark", bean.remark);
            dto.put("startTime", bean.startTime);
            // id is sent only when editing; a create request carries no id.
            if(bean.isEdit)
                dto.put("id", bean.id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The server receives the fields nested under a "closure" key, not at the top level.
        map.put("closure", dto);
        if(bean.isEdit)
            editClosePark(map);
        else
            createClosePark(map);
    }

    private void createClosePark(Map<String, Object> map){
        Web.postJsonOk(WebAPI.close_park_create_post, map, new NetCallBack(res->{
            EventBus.getDefault().post(new Events.Builder()
                    .msgTarget(DataManager.CLOSE_PARK_CREATE)
                    .isSuccess(200 == res.statusCode)
                    .errorCode(0)
                    .errorMsg(res.errorMsg)
                    .build());
        }));
    }

    private void editClosePark(Map<String, Object> map){
        Web.putjsonOk(WebAPI.close_park_edit_put, map, new NetCallBack(res->{
            EventBus.getDefault().post(new Events.Builder()
                    .msgTarget(DataManager.CLOSE_PARK_EDIT)
                    .isSuccess(200 == res.statusCode)
                    .errorCode(0)
                    .errorMsg(res.errorMsg)
                    .build());
        }));
    }

    @Override
    public void cancelClosePark(String id) {
        // id is appended straight onto the URL, so any path separator must already end
        // close_park_cancel_put.
        Web.putOk(WebAPI.close_park_cancel_put + id, new NetCallBack(res->{
            EventBus.getDefault().post(new Events.Builder()
                    .msgTarget(DataManager.CLOSE_PARK_CANCEL)
                    .isSuccess(200 == res.statusCode)
                    .errorCode(0)
                    .errorMsg(res.errorMsg)
                    .build());
        }));
    }
}
