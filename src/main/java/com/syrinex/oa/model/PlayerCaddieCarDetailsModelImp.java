/*
 * Builds the park statistics data for the player, caddie and car details screen and hands every
 * result to subscribers by posting an Events object on the EventBus instead of returning it.
 * requestData picks one of four statistics endpoints by request type and posts whatever park bean,
 * tee-time list and statistics list can be parsed from the reply. filterPlayerData runs
 * filterDataBegin2 on a fresh single-thread executor. filterDataBegin2 converts player positions
 * and fairway outlines to map points and groups each player with their caddie names under the
 * fairways whose outline contains them. It then posts one PlayerBean per group with a head count.
 */
package com.syrinex.oa.model;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.contract.IPlayerCaddieCarDetailsContract;
import com.syrinex.oa.entity.LatLon;
import com.syrinex.oa.entity.ParkBean;
import com.syrinex.oa.entity.ParkFair;
import com.syrinex.oa.entity.PlayerBean;
import com.syrinex.oa.entity.StatisticsBean;
import com.syrinex.oa.entity.TeeTimeBean;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.util.CollectionUtil;
import com.syrinex.oa.util.MapUtil;
import com.syrinex.oa.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps no state besides listInWayBack and whatever BaseModel holds; every result leaves through
 * EventBus.getDefault().
 */
public class PlayerCaddieCarDetailsModelImp extends BaseModel implements IPlayerCaddieCarDetailsContract.IPlayerCaddieCarDetailsModel {

    /**
     * Cleared on each filterPlayerData call. filterDataBegin fills it on a worker thread and posts
     * it with msgTarget 30 as one PlayerBean per fairway key; filterDataBegin2 posts a list of its
     * own.
     */
    private List<PlayerBean> listInWayBack = new ArrayList<>();

    @Override
    public void requestData(int requestType, int requestEvent, long teeTimeDate) {
        // Case 1's endpoint is also the default, so a requestType outside 1 to 4 still calls the
        // worker caddie endpoint, with no parameters.
        String url = WebAPI.statistics_park_worker_caddie_get;
        Map<String, String> params = new ArrayMap<>();
        switch (requestType) {
            case 1:         //球童球童统计
                url = WebAPI.statistics_park_worker_caddie_get;
                break;
            case 2:         //球童统计
                url = WebAPI.statistics_park_caddie_get;
                break;
            case 3:         //球员统计
                url = WebAPI.statistics_park_player_reg_details_get;
                // Only player statistics sends a date, as the decimal text of the long passed in.
                params.put("teeTimeDate", String.valueOf(teeTimeDate));     //预定tee time日期
                break;
            case 4:         //车辆统计
                url = WebAPI.statistics_park_car_get;
                break;
        }
        // One reply is parsed three ways because the endpoints differ in shape, and each
        // subscriber uses only the field that applies. msgTarget reuses requestType, so
        // subscribers tell the four kinds apart by the values 1 to 4. errorMsg and errorCode are
        // read after the parsing calls in the same chain, so they carry whatever those calls leave
        // in the inherited fields.
        Web.getOK(url, params, new NetCallBack(netResponse -> {
            EventBus.getDefault().post(new Events.Builder()
                    .msgTarget(requestType)
                    .requestEvent(requestEvent)
                    .parkBean(getBean(netResponse, ParkBean.class))
                    .listTeetime(getList(netResponse, TeeTimeBean.class))
                    .listStatistics(getList(netResponse, StatisticsBean.class))
                    .errorMsg(errorMsg)
                    .errorCode(errorCode)
                    .build());
        }));
    }

    @Override
    public void filterPlayerData(List<LatLon> listPlayers, List<ParkFair> listFair) {
        // The field is cleared before the input check, so a null or empty player or fairway list
        // empties it and returns without posting any event.
        listInWayBack.clear();
        if (Util.listIsNull(listPlayers) || Util.listIsNull(listFair)) {
            return;
        }
        // Each call builds its own pool with one thread and a queue bounded at 1024, and
        // AbortPolicy makes execute throw on rejection. Two calls are therefore not queued behind
        // each other; each gets its own thread and its own post.
        ThreadFactory namedThreadFactory = r -> new Thread(r);
        ExecutorService pool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(1024), namedThreadFactory, new ThreadPoolExecutor.AbortPolicy());
        pool.execute(() -> {
            filterDataBegin2(listPlayers, listFair);
        });
        // shutdown does not wait; the submitted task still runs to the end, then the thread exits.
        pool.shutdown();
    }

    /**
     * Player-major grouping: each player goes to the first fairway whose outline contains them
     * (the break stops the search). A player in none of them is filed under the out-of-fairway key
     * when the last fairway is checked. Each group is the player followed by one LatLon per
     * customer name that holds only userName. The count is the sum of group sizes, e.g. one player
     * with two names plus one with none in fairway A gives 3 + 1 = 4.
     */
    private void filterDataBegin(List<LatLon> listPlayers, List<ParkFair> listFair) {
        // Index a is used in both lists, so this relies on getCovertList giving one point per
        // player in the same order.
        List<LatLng> listLatlngPlayers = MapUtil.getCovertList(listPlayers);
        List<List<LatLng>> listFairLatlngs = MapUtil.geListAllLatlng(listFair);

        Map<String, List<List<LatLon>>> mapData = new ArrayMap<>();
        //每个人需要判断：在哪个球道、如果在球道内同时作为数据value的球童数量
        for (int a = 0; a < listPlayers.size(); a++) {          //球员
            List<LatLon> listFillData = new ArrayList<>();      //同球道相同的
            for (int b = 0; b < listFair.size(); b++) {        //不同的球道
                if (MapUtil.isInRange(listLatlngPlayers.get(a), listFairLatlngs.get(b))) {     //在某个球道内
                    String fairName = listFair.get(b).fairwayName;
                    listFillData.add(listPlayers.get(a));
                    if (!Util.listIsNull(listPlayers.get(a).customerNames)) {
                        for (int c = 0; c < listPlayers.get(a).customerNames.size(); c++) {         //球童
                            LatLon latLon = new LatLon();
                            latLon.userName = listPlayers.get(a).customerNames.get(c);
                            listFillData.add(latLon);
                        }
                    }
                    if (!Util.listIsNull(listFillData)) {
                        if (mapData.containsKey(fairName) && mapData.get(fairName) != null) {
                            mapData.get(fairName).add(listFillData);
                        } else {
                            List<List<LatLon>> listFillDataAll = new ArrayList<>();
                            listFillDataAll.add(listFillData);
                            mapData.put(fairName, listFillDataAll);
                        }
                    }
                    break;
                } else if (b == listFair.size() - 1) {           //不再球道内
                    listFillData.add(listPlayers.get(a));
                    if (!Util.listIsNull(listPlayers.get(a).customerNames)) {
                        for (int c = 0; c < listPlayers.get(a).customerNames.size(); c++) {         //球童
                            LatLon latLon = new LatLon();
                            latLon.userName = listPlayers.get(a).customerNames.get(c);
                            listFillData.add(latLon);
                        }
                    }
                    if (!Util.listIsNull(listFillData)) {
                        if (mapData.containsKey("不在球道内") && mapData.get("不在球道内") != null) {
                            mapData.get("不在球道内").add(listFillData);
                        } else {
                            List<List<LatLon>> listFillDataAll = new ArrayList<>();
                            listFillDataAll.add(listFillData);
                            mapData.put("不在球道内", listFillDataAll);
                        }
                    }
                }
            }
        }

        //封装最终数据给界面显示
        int allNum;
        if (!CollectionUtil.mapIsNull(mapData)) {
            for (Map.Entry<String, List<List<LatLon>>> entryName : mapData.entrySet()) {            //循环先算出球道总数
                if (!Util.listIsNull(entryName.getValue())) {
                    allNum = 0;
                    for (int c = 0; c < entryName.getValue().size(); c++) {
                        if (!Util.listIsNull(entryName.getValue().get(c))) {
                            allNum += entryName.getValue().get(c).size();
                        }
                    }
                } else {
                    allNum = 0;
                }
                PlayerBean playerBean = new PlayerBean.Builder()
                        .setFairwayName(entryName.getKey())
                        .setPersonNum(allNum)
                        .setListAllPerson(entryName.getValue())
                        .build();
                Log.e("tracelog", "是这里传的数字：" + allNum);
                listInWayBack.add(playerBean);
            }
        }
        EventBus.getDefault().post((new Events.Builder().msgTarget(DataManager.STATISTICS_PLAYER_IN_PARK_PERSON_LIST).listPersons(listInWayBack).build()));
    }

    /**
     * Fairway-major grouping. Every fairway gets one group list, empty if nobody is inside, so
     * every fairway name appears in the result even with a count of 0. A player inside two
     * overlapping outlines is added to both. Players outside every fairway are collected
     * afterwards under the out-of-fairway key.
     */
    private void filterDataBegin2(List<LatLon> listPlayers, List<ParkFair> listFair) {
        List<LatLng> listLatlngPlayers = MapUtil.getCovertList(listPlayers);
        List<List<LatLng>> listFairLatlngs = MapUtil.geListAllLatlng(listFair);

        // ArrayMap iterates by key hash, so the posted PlayerBeans come out in that order and not
        // in listFair's order.
        Map<String, List<List<LatLon>>> mapData = new ArrayMap<>();
        List<List<LatLon>> listFillDataAll = null;      //同球道、相同的
        List<LatLon> listFillData = null;     //存临时的数据
        // Copy of the input; index d into it must line up with listLatlngPlayers, which was built
        // from listPlayers in the same order.
        List<LatLon> myList = new ArrayList<>();     //所有球员
        myList.addAll(listPlayers);

        //-----------------这里相当于先在球道内完成筛选-----------------
        for (int c = 0; c < listFair.size(); c++) {        //球道
            String fairName = listFair.get(c).fairwayName;
            listFillData = new ArrayList<>();
            if (!Util.listIsNull(myList)) {
                if (c == 0) {
                    Log.e("tracelog", "球僮数量-球道1-" + myList.size());
                }
                for (int d = 0; d < myList.size(); d++) {           //球员
                    Log.e("tracelog", "循环球僮：" + d);
                    if (MapUtil.isInRange(listLatlngPlayers.get(d), listFairLatlngs.get(c))) {
                        listFillData.add(myList.get(d));
                        if (!Util.listIsNull(myList.get(d).customerNames)) {
                            int size = myList.get(d).customerNames.size();
                            for (int e = 0; e < size; e++) {         //球童
                                LatLon latLon = new LatLon();
                                latLon.userName = myList.get(d).customerNames.get(e);
                                listFillData.add(latLon);
                            }
                            // Pads the player's row to four caddie slots with blank names, e.g.
                            // two names plus two " " entries. The padding sits inside the
                            // non-empty check, so a player with no caddie names gets no blank
                            // slots.
                            if (size < 4) {          //小于四个的没车栏位。这里要填充成4个
                                for (int e = 0; e < 4 - size; e++) {         //只填充球僮位置的不能完全填充。
                                    LatLon latLon = new LatLon();
                                    latLon.userName = " ";
                                    listFillData.add(latLon);
                                }
                            }
                        }
                    }
                }
            }
            //封装同球道的、相同的下球僮的数据
            if (mapData.containsKey(fairName) && mapData.get(fairName) != null) {
                mapData.get(fairName).add(listFillData);
            } else {
                listFillDataAll = new ArrayList<>();
                listFillDataAll.add(listFillData);
                mapData.put(fairName, listFillDataAll);
            }
        }
        //不在球道内的数据
        if (!Util.listIsNull(myList)) {
            listFillData = new ArrayList<>();
            for (int f = 0; f < myList.size(); f++) {
                // Tested against all outlines again instead of recording matches from the loop
                // above, so the in and out decision uses the same isInRange test.
                if (isInAnyFair(listLatlngPlayers.get(f), listFairLatlngs)) {
                    continue;
                }
                listFillData.add(myList.get(f));
                if (!Util.listIsNull(myList.get(f).customerNames)) {
                    for (int g = 0; g < myList.get(f).customerNames.size(); g++) {         //球童
                        LatLon latLon = new LatLon();
                        latLon.userName = myList.get(f).customerNames.get(g);
                        listFillData.add(latLon);
                    }
                }
            }
            listFillDataAll = new ArrayList<>();
            listFillDataAll.add(listFillData);
            mapData.put("不在球道内", listFillDataAll);
        }
        Log.e("tracelog", "最终的总数：" + listFillData.size());
        List<PlayerBean> listBack = new ArrayList<>();

        //封装最终数据给界面显示
        int allNum;
        if (!CollectionUtil.mapIsNull(mapData)) {
            for (Map.Entry<String, List<List<LatLon>>> entryName : mapData.entrySet()) {            //循环先算出球道总数
                if (!Util.listIsNull(entryName.getValue())) {
                    allNum = 0;
                    for (int c = 0; c < entryName.getValue().size(); c++) {
                        if (!Util.listIsNull(entryName.getValue().get(c))) {
                            allNum += entryName.getValue().get(c).size();
                        }
                        // Every entry whose userName trims to empty is subtracted, including the
                        // padding and the player entry itself. E.g. a player with two names in
                        // fairway A gives a list of 5 (player, 2 names, 2 blanks) and a count of 5
                        // − 2 = 3.
                        for (int g = 0; g < entryName.getValue().get(c).size(); g++) {       //如果是空的，不占用总人数栏位
                            if (TextUtils.isEmpty(entryName.getValue().get(c).get(g).userName.trim())) {
                                allNum = allNum - 1;
                            }
                        }
                    }
                } else {
                    allNum = 0;
                }
                PlayerBean playerBean = new PlayerBean.Builder()
                        .setFairwayName(entryName.getKey())
                        .setPersonNum(allNum)
                        .setListAllPerson(entryName.getValue())
                        .build();
                Log.e("tracelog", "是这里传的数字000：" + allNum);
                listBack.add(playerBean);
            }
        }
        // Posts the local listBack, not the listInWayBack field, so the field stays as
        // filterPlayerData left it.
        EventBus.getDefault().post((new Events.Builder().msgTarget(DataManager.STATISTICS_PLAYER_IN_PARK_PERSON_LIST).listPersons(listBack).build()));
    }

    /**
     * Stops at the first outline that contains the point; an empty outline list returns false.
     */
    private boolean isInAnyFair(LatLng point, List<List<LatLng>> listFairLatlngs) {
        for (List<LatLng> fair : listFairLatlngs) {
            if (MapUtil.isInRange(point, fair)) {
                return true;
            }
        }
        return false;
    }
}
