/*
 * Loads one order's details for the screen that opened it and passes them to a presenter.
 * getInitData reads the order id from the intent's "id" extra, then requests the details with a
 * GET and maps them to OrderBean.
 */
package com.syrinex.oa.model;

import android.app.Activity;
import android.content.Intent;

import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.presenter.IPresenterImp;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.viewbean.OrderBean;

public class BillModel extends BaseModel {
    private IPresenterImp worker;
    private String orderId;
    public BillModel(Activity context, IPresenterImp worker){
        this.worker = worker;
        init(context);
    }

    @Override
    protected void getInitData() {
        Intent intent = context.getIntent();
        orderId = DataUtil.getStringExtra(intent, "id");
        getOrderInfo();
    }

    private void getOrderInfo(){
        // For orderId "7" the URL is order_details_get + "/7". A missing extra still builds a URL
        // from whatever getStringExtra returns.
        String url = WebAPI.order_details_get + "/" + orderId;
        worker.showProgress();
        Web.getOK(url, new NetCallBack(res->{
            beanResult(res, OrderBean.class, worker);
        }));
    }
}
