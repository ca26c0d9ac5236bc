/*
 * Loads the paged list of account orders for one customer and tee-time date, and reports results
 * straight to an IOrderPresenter instead of through EventBus. getInitData reads the customer id
 * from the launching intent, then fires the first list request and a separate bill-user list
 * request. The two setters change the filters used by the next getData call. The request type
 * passed to getData decides which presenter callback receives the outcome and whether the page
 * counter advances or resets.
 */
package com.syrinex.oa.model;

import android.app.Activity;

import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.entity.AccountOrderBean;
import com.syrinex.oa.entity.BillUserBean;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.presenter.IOrderPresenter;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderModel extends BaseModel {
    /**
     * Zero-based index of the last page requested. Only getData and reducePage change it.
     */
    private int page = 0;
    private int pageSize = 15;
    private IOrderPresenter worker;
    private String customerId;//客户Id
    private String teeTimeDate; //上球日期 不填写那就是当前日期

    /**
     * Request types passed to getData. Each maps to its own success and failure callback in
     * setRequestSuccess and setFail.
     */
    private final int LOAD_INIT = 0;
    private final int REFRESH = 1;
    private final int LOADMORE = 2;
    private final int CHOOSE_DATE = 3;
    private final int FILTER_USER = 4;

    public OrderModel(Activity ctx, IOrderPresenter iOrderPresenter) {
        this.worker = iOrderPresenter;
        super.init(ctx);
    }

    @Override
    protected void getInitData() {
        customerId = DataUtil.getStringExtra(context.getIntent(), "customerId");
        getData(LOAD_INIT);
        getUsers();
    }


    private void getUsers() {
        Web.getOK(WebAPI.billuser_list_get, new NetCallBack(response -> {
            if (200 != response.statusCode) worker.getUserListFail(response.errorMsg);
            else worker.getUserlistSuccess(getList(response, BillUserBean.class));
        }));
    }

    /*筛选 上场时间*/
    public void setTeeTimeDate(String date) {
        teeTimeDate = date;
    }

    /*筛选 消费人*/
    public void setCustomerId(String id) {
        customerId = id;
    }

    public void getData(int requestType) {
        String url = WebAPI.order_list_get;
        Map<String, String> field = new HashMap<>();
        field.put("signingId", TextUtil.Text(customerId)); // 客户Id
        // A null tee-time date falls back to the current time in epoch milliseconds, sent as a
        // decimal string.
        field.put("teeTimeDate", Util.isNull(teeTimeDate) ?
                String.valueOf(System.currentTimeMillis()) : TextUtil.Text(teeTimeDate));

        field.put("pageSize", TextUtil.textNumInt(pageSize));
        // Load-more pre-increments page, so from 0 it sends 1. Every other type sends "0" and
        // resets page.
        if (LOADMORE != requestType) page = 0;
        field.put("currentPage", LOADMORE == requestType ? TextUtil.textNumInt(++page) : 0 + "");
        field.put("token", DataUtil.getToken());

        worker.showProgress();
        Web.getOK(url, field, new NetCallBack(response -> {
            // Progress is stopped before the status check, so it ends on both success and failure.
            worker.stopProgress();
            if (200 != response.statusCode) setFail(requestType, response.errorMsg);
            else setRequestSuccess(requestType, getList(response, AccountOrderBean.class));
        }));
    }

    /**
     * A request type outside the five constants matches no case, so the presenter hears nothing.
     */
    private void setRequestSuccess(int requestType, List<AccountOrderBean> list) {
        switch (requestType) {
            case LOAD_INIT:
                worker.getDataSuccess(list);
                break;
            case REFRESH:
                worker.refershSuccess(list);
                break;
            case LOADMORE:
                worker.loadMoreSuccess(list);
                break;
            case CHOOSE_DATE:
                worker.getDataByDateSuccess(list);
                break;
            case FILTER_USER:
                worker.getDataByUserSuccess(list);
                break;
        }

    }

    private void setFail(int requestType, String msg) {
        switch (requestType) {
            case LOAD_INIT:
                worker.getDataFail(msg);
                break;
            case REFRESH:
                // Refresh and load-more failures pass ErrorUtil.NETERROR_CODE whatever status the
                // server returned.
                worker.refershFail(msg, ErrorUtil.NETERROR_CODE);
                break;
            case LOADMORE:
                // Undoes the increment made in getData. After a failed load-more from page 2, the
                // counter returns to 1, so a retry asks for page 2 again.
                reducePage();
                worker.loadMoreFail(msg, ErrorUtil.NETERROR_CODE);
                break;

            case CHOOSE_DATE:
                worker.getDataByDateFail(msg);
                break;
            case FILTER_USER:
                worker.getDataByUserFail(msg);
                break;
        }
    }

    private void reducePage() {
        if (page > 0) {
            page--;
        } else page = 0;
    }


}
