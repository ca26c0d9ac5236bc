/*
 * Loads tee times for the tee-time presenter. getInitData sets the start to the beginning of today
 * and fetches the course code types. When they arrive, the first code in sorted order becomes
 * current and the first tee-time request goes out. start and codeType are kept in fields, so
 * refresh, booking and cancelling reload the same day and course.
 */
package com.syrinex.oa.model;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.entity.CodeTypeBean;
import com.syrinex.oa.entity.NetResponse;
import com.syrinex.oa.entity.TeeTimeBean;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.presenter.ITEETIMEPresenter;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TeetimeModel extends BaseModel implements ITEETIMEPresenter.Model {
    private ITEETIMEPresenter worker;
    /**
     * start holds epoch milliseconds as text; codeType is null until the code list has loaded.
     */
    private String start, codeType;

    public TeetimeModel(Activity activity, ITEETIMEPresenter worker) {
        this.worker = worker;
        super.init(activity);
    }

    @Override
    protected void getInitData() {
        // Text of the epoch milliseconds at the beginning of today.
        start = "" + DateUtil.getDayBegin().getTime();
        getCodeType();
    }

    private void getCodeType() {
        Web.getOK(WebAPI.park_coures_select_get, new NetCallBack(netResponse -> {
            List<CodeTypeBean> listCodes = getList(netResponse, CodeTypeBean.class);
            if (Util.listIsNull(listCodes)) {
                worker.getCodeTypeFail(errorMsg, errorCode);
            } else {
                sortCodeList(listCodes);
            }
        }));
    }

    private void sortCodeList(List<CodeTypeBean> listCodes) {
        List<String> listResult = new ArrayList<>();
        for (int x = 0; x < listCodes.size(); x++) {
            listResult.add(listCodes.get(x).codeType);
        }
        Collections.sort(listResult);
        // The list cannot be empty here because an empty one failed above; sorting is by string,
        // e.g. "B", "A" gives "A".
        codeType = listResult.get(0);
        worker.getCodeTypeSuccess(listResult);
        getTeeTime(start, codeType);
    }

    public void refresh() {
        getTeeTime(start, codeType);
    }

    public void getTeeTime(String start, String codeType) {
        // A null or empty argument keeps the stored value, e.g. getTeeTime(null, "B") keeps the
        // day and switches the course.
        this.start = Util.isNull(start) ? this.start : start;
        this.codeType = Util.isNull(codeType) ? this.codeType : codeType;
        // Checked before showProgress, so an offline request never leaves a spinner showing.
        if (!Util.isNetWorkConnected()) {     //网络不可用
            worker.getDataFail(ErrorUtil.NONET, ErrorUtil.NONET_CODE);
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("teeTimeDate", TextUtil.Text(this.start));
        params.put("codeType", TextUtil.Text(this.codeType));
        worker.showProgress();
        Web.getOK(WebAPI.teetime_get, params, new NetCallBack(netResponse -> {
            beanResult(netResponse, TeeTimeBean.class, worker);
        }));
    }

    @Override
    public void addPerson(TeeTimeBean.TeeTimes bean) {
        // The tee-time id is appended straight onto the endpoint path.
        Web.postOk(WebAPI.teetime_book_post + bean.teeTimeId, new NetCallBack(netResponse -> {
            reduceAddResult(netResponse);
        }));
    }

    @Override
    public void reducePerson(TeeTimeBean.TeeTimes bean) {
        Web.deleteOk(WebAPI.teetime_book_delete + bean.teeTimeId, new NetCallBack(netResponse -> {
            reduceAddResult(netResponse);
        }));
    }

    /**
     * Booking and cancelling share this handler: success reloads the list for the stored day and
     * course, and failure falls back to the generic network error when the server sent no message.
     */
    private void reduceAddResult(NetResponse netResponse) {
        if (200 == netResponse.statusCode) {
            getTeeTime(start, codeType);
        } else {            //数据请求失败
            worker.getDataFail(Util.isNull(netResponse.errorMsg) ? ErrorUtil.NETERROR : netResponse.errorMsg);
        }
    }
}
