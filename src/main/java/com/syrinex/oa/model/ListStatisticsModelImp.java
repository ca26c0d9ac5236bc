/*
 * Loads paged statistics lists and filters caddie lists, reporting every result as an event on the
 * default EventBus rather than through a callback. requestData picks an endpoint and query
 * parameters from a numeric type and adds paging from the shared page counter. It then posts the
 * parsed ListBean list with a target from getMsgTarget and the caller's request tag.
 * filterCaddieData filters caddies already held in a StatisticsBean by level name on a background
 * thread. Caddie events also carry the level name, so subscribers can match results to the request
 * that produced them.
 */
package com.syrinex.oa.model;

import android.support.v4.util.ArrayMap;

import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.contract.IListStatisticsContract;
import com.syrinex.oa.entity.ListBean;
import com.syrinex.oa.entity.StatisticsBean;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class ListStatisticsModelImp extends BaseModel implements IListStatisticsContract.IListStatisticsModel {
    @Override
    public void requestData(int type, StatisticsBean bean, int requestTag) {
        // A null bean shows a toast and returns without posting any event.
        if(bean == null){
            Util.show("sorry,data is null");
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        String url = WebAPI.statistics_player_list_get;
                // An unmatched type keeps the player-list URL and adds no filter parameters. The
                // case labels are literal ints, while getMsgTarget switches on DataManager
                // constants to choose the event target.
                switch (type){
                    case 5: //商务
                        addBussinessParams(params, bean);
                        url = WebAPI.statistics_payway_list_get;
                        break;
                    case 8: //账单记录
                        url = WebAPI.statistics_bill_list_get;
                        addBillParams(params, bean);
                        break;
                    case 6: //预定
                        addBookParams(params, bean);
                        url = WebAPI.statistics_book_list_get;
                        break;
                    case 9: //球员
                        url = WebAPI.statistics_player_list_get;
                        addPlayerParams(params, bean);
                        break;
                    default:
                        break;
                }
            // url starts as the player-list endpoint, so it is null only if a WebAPI constant is.
            if(Util.isNull(url)){
                Util.show("sorry,url is null");
                return;
            }
            params.put("pageSize", String.valueOf(pageSize));
            // Tag 3 asks for the page after the last one asked. Other tags send "0"
            // and reset page to 0.
            params.put("currentPage", String.valueOf(requestTag == 3 ? ++page : (page = 0)));
        Web.getOK(url, params, new NetCallBack(res->{
            // errorMsg and errorCode are fields of BaseModel; they are read inside the callback,
            // after getList has parsed the response.
            EventBus.getDefault().post(new Events.Builder()
                    .msgTarget(getMsgTarget(type))
                    .listStatisticsData(getList(res, ListBean.class))
                    .requestEvent(requestTag)
                    .errorMsg(errorMsg)
                    .errorCode(errorCode)
                    .build());
        }));
    }
    private void addPlayerParams(Map<String, String> params, StatisticsBean bean){
        // Time bounds are added only when positive, so a zero start or end time leaves that side
        // unbounded. id and come are always sent.
        if(bean.startTime > 0)
            params.put("startTime", String.valueOf(bean.startTime));
        if(bean.endTime > 0)
            params.put("endTime", String.valueOf(bean.endTime));
        params.put("id", TextUtil.Text(bean.barQueryId ));
        params.put("come", TextUtil.Text(bean.isCome));
    }
    private void addBussinessParams(Map<String, String> params, StatisticsBean bean){
        // Same time-bound rule as the player parameters, plus code, payWayId and payIncome, which
        // are always sent.
        if(bean.startTime > 0)
            params.put("startTime", String.valueOf(bean.startTime));
        if(bean.endTime > 0)
            params.put("endTime", String.valueOf(bean.endTime));
        params.put("code", TextUtil.Text(bean.code));
        params.put("payWayId", TextUtil.Text(bean.payCode));
        params.put("payIncome", TextUtil.Text(bean.payIncome));
    }
    private void addBookParams(Map<String, String> params, StatisticsBean bean){
        if(bean.startTime > 0)
            params.put("startTime", String.valueOf(bean.startTime));
        if(bean.endTime > 0)
            params.put("endTime", String.valueOf(bean.endTime));
        // lineType and reserveType are always sent, passed through TextUtil.Text.
        params.put("lineType", TextUtil.Text(bean.lineType));
        params.put("reserveType", TextUtil.Text(bean.reserveType));
    }

    private void addBillParams(Map<String, String> params, StatisticsBean bean){
        // endTime is sent as "day" even when it is 0, and startTime is not sent at all, unlike the
        // other builders.
        params.put("day", String.valueOf(bean.endTime));
        params.put("profix", TextUtil.Text(bean.dateUnit));
        params.put("signingId", TextUtil.Text(bean.signingId));
    }
    private int getMsgTarget(int type){
        // A type with no matching case yields target 0.
        int msgTarget = 0;
        switch (type){
            case DataManager.STATISTICS_BUSINESS_ALL: //商务
                msgTarget = DataManager.STATISTICS_BUSINESS_LIST;
                break;
            case DataManager.STATISTICS_BOOK_ALL: //预定
                msgTarget = DataManager.STATISTICS_BOOK_LIST;
                break;
            case DataManager.STATISTICS_BILL_ALL: //账单记录
                msgTarget = DataManager.STATISTICS_BILL_LIST;
                break;
            case DataManager.STATISTICS_PLAYER_ALL: //球员
                msgTarget = DataManager.STATISTICS_PLAYER_LIST;
                break;
            case DataManager.STATISTICS_CADDIE_ALL: //球童筛选
                msgTarget = DataManager.STATISTICS_CADDIE_LIST;
                break;
            default:
                break;
        }
        return msgTarget;
    }

    @Override
    public void filterCaddieData(String key, StatisticsBean data, int requestEvent) {
        // A null bean or an empty caddie list posts a null list at once, on the calling thread.
        if(data == null || Util.listIsNull(data.listCaddie)){
            backCaddieResult(key, null, requestEvent);
            return;
        }
        List<ListBean> list = new ArrayList<>();
        // Each call makes its own single-thread executor with a queue of 1024. shutdown right
        // after execute lets this one task finish, and the thread then ends.
        ExecutorService singleExecutor = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024),
                r -> new Thread(r),
                new ThreadPoolExecutor.AbortPolicy());
        singleExecutor.execute(()->{
                for(int i = 0; i < data.listCaddie.size(); i++){
                    // Keeps only caddies whose levelName equals key under Util.isEquals; for key
                    // "A", a caddie with level "A" is kept and one with level "B" is dropped.
                    if(Util.isEquals(data.listCaddie.get(i).levelName, key))
                        list.add(new ListBean.Builder()
                                .setCaddieId(data.listCaddie.get(i).caddieId)
                                .setCaddieName(data.listCaddie.get(i).caddieName)
                                .setCaddieNo(data.listCaddie.get(i).caddieNo)
                                .setPhone(data.listCaddie.get(i).phone)
                                .setLevelName(data.listCaddie.get(i).levelName)
                                .setPlayTime(data.listCaddie.get(i).playTime + "")
                                .setPlayTimes(data.listCaddie.get(i).playTimes)
                                .setDay(data.endTime + "")
                                .setPostfix(data.dateUnit)
                                .build());
                }
            // Posted from the executor thread, even when no caddie matched and the list is empty.
            backCaddieResult(key,list, requestEvent);
        });
        singleExecutor.shutdown();
    }

    private void backCaddieResult(String key,List<ListBean> list, int requestEvent){
        // errorMsg and errorCode are always the NODATA values, whatever the list holds, so only
        // the list itself tells a match from no match.
        EventBus.getDefault().post(new Events.Builder()
                .msgTarget(getMsgTarget(DataManager.STATISTICS_CADDIE_ALL))
                .listStatisticsData(list)
                .requestEvent(requestEvent)
                .levelName(key)
                .errorMsg(ErrorUtil.NODATA)
                .errorCode(ErrorUtil.NODATA_CODE)
                .build());
    }
}
