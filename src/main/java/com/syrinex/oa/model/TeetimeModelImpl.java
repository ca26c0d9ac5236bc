/*
 * Loads the tee-time slots for one day and one code type, and books or releases a place in a slot,
 * reporting each outcome as an EventBus event. requestAbCode fetches the code types, sorts them,
 * keeps the first one and then asks for that day's slots, so the screen can start without choosing
 * a code. mTime and mAbCode hold the day and code of the last request. requestTeetime stores its
 * resolved values back into them, and a booking change reloads with requestTeetime(0, null).
 * Results go out under TEETIME_AB_CODE, TEETIME_DATA or TEETIME_ADD_REDUCE_FAIL.
 */
package com.syrinex.oa.model;

import android.support.v4.util.ArrayMap;

import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.contract.ITeetimeContract;
import com.syrinex.oa.entity.CodeTypeBean;
import com.syrinex.oa.entity.NetResponse;
import com.syrinex.oa.entity.TeeTimeBean;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.TypeUtil;
import com.syrinex.oa.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TeetimeModelImpl extends BaseModel implements ITeetimeContract.Model {
    /**
     * Starts at the value DateUtil.getDayBegin returns when the model is built, and is replaced on
     * each requestTeetime.
     */
    private long mTime = DateUtil.getDayBegin().getTime();
    /**
     * Code type of the current request; null until sortCodeList or a caller sets it.
     */
    private String mAbCode;

    /**
     * Sends a GET with no query data and parses the reply as a list of CodeTypeBean. sortCodeList
     * then carries the flow on to the tee-time request.
     */
    @Override
    public void requestAbCode() {
        Web.getOK(WebAPI.park_coures_select_get,new NetCallBack(
                response -> {
                   sortCodeList(getList(response,CodeTypeBean.class));
                }
        ));
    }

    /**
     * Sorts the codeType strings in natural String order, so a server list of ["B", "A"] becomes
     * ["A", "B"] and "A" becomes mAbCode.
     */
    private void sortCodeList(List<CodeTypeBean> list){
        // A missing or empty list posts a null code list and stops here, so no tee-time request
        // follows.
        if(Util.listIsNull(list)){
            backAbCodeResult(null);
            return;
        }
        ArrayList<String> codes = new ArrayList<>();
        for(int i = 0;i < list.size();i ++){
            codes.add(list.get(i).codeType);
        }
        Collections.sort(codes);
        mAbCode = codes.get(0);
        // The code list is posted before the tee-time request is sent, so listeners get the codes
        // before any TEETIME_DATA event for this load.
        backAbCodeResult(codes);
        requestTeetime(mTime,mAbCode);

    }
    /**
     * errorMsg and errorCode are inherited model fields, not values taken from this call.
     */
    private void backAbCodeResult(ArrayList<String> codeBeans){
        EventBus.getDefault().post(new Events.Builder()
                .msgTarget(DataManager.TEETIME_AB_CODE)
                .listString(codeBeans)
                .errorMsg(errorMsg)
                .errorCode(errorCode)
                .build());
    }

    @Override
    public void requestTeetime(long time, String abCode) {
        // The resolved day and code are written back into the fields, so the next call, including
        // the requestTeetime(0, null) reload after a booking change, starts from them.
        mTime = TypeUtil.zeroLong(time,mTime);
        mAbCode = TextUtil.Text(abCode,mAbCode);
        Map<String,String> data = new ArrayMap<>();
        // The day goes out as its millisecond value in text. Web.getOK URL-encodes it and the code
        // type into the query string.
        data.put("teeTimeDate",TextUtil.Text(Long.valueOf(mTime)));
        data.put("codeType",TextUtil.Text(mAbCode));
        Web.getOK(WebAPI.teetime_get,data,new NetCallBack(
                response -> backTeetimeResult(response)
        ));
    }

    /**
     * A reply that yields no bean gives a null slot list and a hasPermission of false. The flag is
     * stored through DataUtil and is also sent as the text "true" or "false".
     */
    private void backTeetimeResult(NetResponse response){
        TeeTimeBean dataBean = getBean(response,TeeTimeBean.class);
        List<TeeTimeBean.TeeTimes> teeTime = dataBean != null?dataBean.teeTimes:null;
        DataUtil.setHasPermission(dataBean != null && dataBean.hasPermission);
        EventBus.getDefault().post(new Events.Builder()
                .msgTarget(DataManager.TEETIME_DATA)
                .ListTeetime2(teeTime)
                .hasPermission((dataBean != null && dataBean.hasPermission) + "")
                .errorMsg(getErrorMsg(response))
                .errorCode(errorCode)
                .build());
    }

    @Override
    public void addPerson(TeeTimeBean.TeeTimes teeTimes) {
        // The slot id is appended straight onto the endpoint path, and the POST carries an empty
        // form body. The reply is handled by reduceAddResult, the same handler that removal uses.
        Web.postOk(WebAPI.teetime_book_post + teeTimes.teeTimeId,new NetCallBack(response -> reduceAddResult(response)));
    }

    @Override
    public void reducePerson(TeeTimeBean.TeeTimes teeTimes) {
        // Sends a DELETE for the slot id appended to the path, and shares reduceAddResult with
        // booking.
        Web.deleteOk(WebAPI.teetime_book_delete + teeTimes.teeTimeId,new NetCallBack(response -> reduceAddResult(response)));
    }
    /**
     * NetCallBack reports 200 for any 2xx reply without a status envelope, or for an envelope
     * whose status is 200. In that case the current day and code are reloaded. Any other status
     * posts TEETIME_ADD_REDUCE_FAIL with the response's error text.
     */
    private void reduceAddResult(NetResponse response) {
        if(200 == response.statusCode){
            requestTeetime(0,null);
        }else{
            EventBus.getDefault().post(new Events.Builder()
                    .msgTarget(DataManager.TEETIME_ADD_REDUCE_FAIL)
                    .errorMsg(getErrorMsg(response))
                    .errorCode(errorCode)
                    .build());
        }

    }

}
