/*
 * Fetches one detail record or list for the statistics detail screens. requestData picks an
 * endpoint and query parameters from the request type and the clicked ListBean. backResult posts
 * the reply on EventBus, parsed both as a single ListBean and as a list. getMsgTarget maps the
 * request type to a details target, and the request event is passed along so subscribers can match
 * the reply to the request.
 */
package com.syrinex.oa.model;

import android.support.v4.util.ArrayMap;

import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.contract.IStatisticsListDetailsContract;
import com.syrinex.oa.entity.ListBean;
import com.syrinex.oa.entity.NetResponse;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class StatisticsListDetailsModelImp extends BaseModel implements IStatisticsListDetailsContract.IStatisticsListDetailsModel {

    @Override
    public void requestData(int requestType, int requestEvent, ListBean listBean) {
        // A null bean shows a toast and posts no event.
        if (listBean == null) {
            Util.show("sorry,data is null");
            return;
        }
        String URL;
        Map<String, String> params = new ArrayMap<>();
        switch (requestType) {
            case 5:            //明细界面可以根据点击Id找到对应球员
            case 9:            //明细界面可以根据点击Id找到对应球员
                // The id is appended with no separator, unlike case 8, which adds "/" before the
                // customer id.
                URL = WebAPI.statistics_player_info_get + listBean.id;
                break;
            case 6:             //订单
                URL = WebAPI.statistics_book_details_get + listBean.id;
                params.put("orderClassification", TextUtil.Text(listBean.orderClassification));
                break;
            case 7:            //球童
                URL = WebAPI.statistics_caddie_details_get + listBean.caddieId;
                params.put("day", TextUtil.Text(listBean.day));
                params.put("postfix", TextUtil.Text(listBean.postfix));
                // Caddie details are paged 30 at a time using the inherited page counter.
                params.put("pageSize", "30");
                // Only requestEvent 3 advances the page counter and sends it. Every other
                // event asks for page 0 and resets the counter.
                params.put("currentPage", requestEvent == 3 ? String.valueOf(++page) : String.valueOf(page = 0));
                break;
            case 8:         //对账单
                URL = WebAPI.account_details_get + "/" + listBean.customerId;
                // A zero or negative endTime sends an empty recordDate.
                params.put("recordDate", listBean.endTime > 0 ? String.valueOf(listBean.endTime) : "");     //查询某个月的对账单，只需传任意一天的开始时间
                break;
            default:
                URL = "www.baidu.com";
                break;
        }

        // An empty URL skips the network and posts a result built from a null response, so
        // subscribers still get an event.
        if (Util.isNull(URL)) {
            backResult(requestType, null, requestEvent);
            return;
        }
        Web.getOK(URL, params, new NetCallBack(netResponse -> {
            backResult(requestType, netResponse, requestEvent);
        }));
    }

    /**
     * The parsing calls run before errorMsg and errorCode are read in the same chain, so the event
     * carries whatever those calls leave in the inherited fields.
     */
    private void backResult(int requestType, NetResponse netResponse, int requestEvent) {
        EventBus.getDefault().post(new Events.Builder()
                .msgTarget(getMsgTarget(requestType))
                .playerData(getBean(netResponse, ListBean.class))
                .listCaddie(getList(netResponse, ListBean.class))
                .requestEvent(requestEvent)
                .errorMsg(errorMsg)
                .errorCode(errorCode).build());
    }

    /**
     * Any request type other than the five listed constants maps to 0.
     */
    private int getMsgTarget(int requestType) {
        int msgTarget = 0;
        switch (requestType) {
            case DataManager.STATISTICS_BUSINESS_ALL:             //明细界面可以根据点击Id找到对应球员
                msgTarget = DataManager.STATISTICS_BUSINESS_DETAILS;
                break;
            case DataManager.STATISTICS_BOOK_ALL:
                msgTarget = DataManager.STATISTICS_BOOK_DETAILS;
                break;
            case DataManager.STATISTICS_CADDIE_ALL:
                msgTarget = DataManager.STATISTICS_CADDIE_DETAILS;
                break;
            case DataManager.STATISTICS_BILL_ALL:
                msgTarget = DataManager.STATISTICS_BILL_DETAILS;
                break;
            case DataManager.STATISTICS_PLAYER_ALL:             //明细界面可以根据点击Id找到对应球员
                msgTarget = DataManager.STATISTICS_PLAYER_DETAILS;
                break;
        }
        return msgTarget;
    }
}
