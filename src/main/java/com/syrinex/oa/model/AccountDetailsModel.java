/*
 * Fetches the details of one account order for a record date and passes the result to a presenter.
 * It checks connectivity, shows progress, sends a GET with the id in the path and the date as a
 * query parameter, then maps a good response to OrderDetailsBean.
 */
package com.syrinex.oa.model;

import android.app.Activity;

import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.entity.OrderDetailsBean;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.presenter.IPresenterImp;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;

import java.util.HashMap;
import java.util.Map;

public class AccountDetailsModel extends BaseModel {
    private IPresenterImp worker;
    public AccountDetailsModel(Activity context, IPresenterImp worker){
        this.worker = worker;
        init(context);
    }
    public void getData(String id, String recordDate){
        // With no network it reports ErrorUtil.NONET and never calls showProgress, so no
        // stopProgress is needed on this path.
        if(!Util.isNetWorkConnected()){
            worker.getDataFail(ErrorUtil.NONET);
            return;
        }
        // For id "42" the URL is account_details_get + "/42".
        String url = WebAPI.account_details_get + "/" + id;
        Map<String,String> params = new HashMap<>(1);
        // TextUtil.Text is applied to recordDate before it is sent as the query value.
        params.put("recordDate", TextUtil.Text(recordDate));
        worker.showProgress();
        Web.getOK(url, params, new NetCallBack(res->{
            // Progress is stopped before the branch, so it closes on both failure and success; on
            // failure getDataFail receives the errorMsg field of BaseModel.
            worker.stopProgress();
            if(!isResOk(res)){
                worker.getDataFail(errorMsg);
                return;
            }
            worker.getDataSuccess(getBean(res, OrderDetailsBean.class));
        }));
    }
}
