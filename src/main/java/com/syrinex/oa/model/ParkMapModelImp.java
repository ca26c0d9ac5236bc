/*
 * Serves the park map. Three GETs (first-hole location points, one caddie's or player's details,
 * park statistics) post their parsed ParkBean on the default EventBus. Three computations work
 * over located people and fairway polygons: filterCaddieNum counts groups per fairway to find busy
 * holes, filterId splits people into caddies and staff and lays out player markers around each
 * caddie, and filterCaddieWorking counts how many fairways have a caddie on them. Each computation
 * runs on its own single-thread pool, which is shut down right after one task is queued, and posts
 * from that pool's thread, not the caller's.
 */
package com.syrinex.oa.model;

import android.support.v4.util.ArrayMap;

import com.amap.api.maps.model.LatLng;
import com.syrinex.oa.base.BaseModel;
import com.syrinex.oa.contract.IParkMapContract;
import com.syrinex.oa.entity.LatLon;
import com.syrinex.oa.entity.ParkBean;
import com.syrinex.oa.entity.ParkWayInfo;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DataManager;
import com.syrinex.oa.net.NetCallBack;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.net.WebAPI;
import com.syrinex.oa.util.CollectionUtil;
import com.syrinex.oa.util.MapUtil;
import com.syrinex.oa.util.TypeUtil;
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

public class ParkMapModelImp extends BaseModel implements IParkMapContract.IParkMapModel {
    /**
     * Offsets in degrees added to a caddie's latitude or longitude to place player markers on
     * different sides of the caddie.
     */
    private final double PLAYER_DIS_1 = 0.00008;
    private final double PLAYER_DIS_2 = 0.0001;
    private final double PLAYER_DIS_3 = 0.00006;
    private final double PLAYER_DIS_4 = 0.00005;

    /**
     * Minimum number of counted tee times on a fairway for it to be reported as in business. With
     * 3, a fairway holding two groups is left out.
     */
    private final int BUSINESS_NUM = 3;

    /**
     * 一洞定位点
     */
    @Override
    public void getFirWayLatlon() {
        Web.getOK(WebAPI.park_map_latlon_get, new NetCallBack(response ->
                EventBus.getDefault().post(new Events.Builder()
                        .msgTarget(DataManager.PARK_MAP_LATLON)
                        .parkBean(getBean(response, ParkBean.class))
                        .errorMsg(errorMsg)
                        .errorCode(errorCode)
                        .build())));
    }

    /*查询球童　球员详情*/
    @Override
    public void requestUserInfo(String erpId, int type) {
        // The type argument is only echoed in the event as mType, so the subscriber can tell which
        // lookup this result answers.
        Web.getOK(WebAPI.userinfo_select_get + erpId, new NetCallBack(response -> {
            EventBus.getDefault().post(new Events.Builder()
                    .msgTarget(DataManager.PARK_MAP_USER_INFO)
                    .parkBean(getBean(response, ParkBean.class))
                    .mType(type)
                    .errorMsg(errorMsg)
                    .errorCode(errorCode)
                    .build());
        }));
    }

    @Override
    public void getStatisticsInfo() {
        Web.getOK(WebAPI.park_details_select_get, new NetCallBack(response -> {
            EventBus.getDefault().post(new Events.Builder()
                    .msgTarget(DataManager.PARK_MAP_STATISTICS)
                    .parkBean(getBean(response, ParkBean.class))
                    .errorMsg(errorMsg)
                    .errorCode(errorCode)
                    .build());
        }));
    }

    /**
     * 按球洞内球童数筛选营业球洞
     *
     * @param parkBean 球道坐标信息　　球童坐标信息
     **/

    @Override
    public void filterCaddieNum(ParkBean parkBean) {
        // When the bean is null or either list is empty, nothing is posted at all, so a subscriber
        // waiting for the filter result gets no event.
        if (null != parkBean
                && !Util.listIsNull(parkBean.ListParkWayInfoCoverted)
                && !Util.listIsNull(parkBean.listCaddieLatLng)) {
            List<ParkWayInfo> listBusinessWays = new ArrayList<>();
            //创建线程工厂
            ThreadFactory namedThreadFactory = r -> new Thread(r);

            //创建线程池
            ExecutorService singleThreadPool = new ThreadPoolExecutor(1, 1,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>(1024),
                    namedThreadFactory,
                    new ThreadPoolExecutor.AbortPolicy());

            singleThreadPool.execute(() -> {
                List<LatLng> listCaddieLatlng = parkBean.listCaddieLatLng;
                List<ParkWayInfo> ListParkWayInfoCoverted = parkBean.ListParkWayInfoCoverted;
                // listCaddie is read by the same index as listCaddieLatLng. Entry i in both must
                // therefore describe the same caddie, and listCaddie must be at least as long.
                List<LatLon> ListCaddieLatlng = parkBean.listCaddie;
                //上场球次
                Map<String, Integer> fairWayCaddieNum = new ArrayMap<>();
                Map<String, Integer> teeTimeNum = new ArrayMap<>();
                for (int i = 0; i < listCaddieLatlng.size(); i++) {
                    for (int j = 0; j < ListParkWayInfoCoverted.size(); j++) {
                        // Each caddie is assigned to the first fairway whose polygon contains it,
                        // and the break stops the search there.
                        if (MapUtil.isInRange(listCaddieLatlng.get(i), ListParkWayInfoCoverted.get(j).fairwayPoints)) {
                            // Only the first caddie seen for a tee time adds to a fairway count.
                            // If caddies A and B share tee time T and both stand on fairway F, F
                            // counts 1, not 2, and B is not counted on any other fairway either.
                            if (!teeTimeNum.containsKey(ListCaddieLatlng.get(i).teeTimeId)) {
                                fairWayCaddieNum.put(ListParkWayInfoCoverted.get(j).fairwayName,
                                        CollectionUtil.getMapInt(fairWayCaddieNum, ListParkWayInfoCoverted.get(j).fairwayName) + 1);
                            }
                            teeTimeNum.put(ListCaddieLatlng.get(i).teeTimeId,
                                    CollectionUtil.getMapInt(teeTimeNum, ListCaddieLatlng.get(i).teeTimeId) + 1);
                            break;
                        }
                    }
                }

                //找出营业球洞
                if (!CollectionUtil.mapIsNull(fairWayCaddieNum)) {
                    for (Map.Entry<String, Integer> fw : fairWayCaddieNum.entrySet()) {
                        for (int m = 0; m < ListParkWayInfoCoverted.size(); m++) {
                            // Counts are matched back to polygons by fairway name. A name that
                            // occurs more than once in the list yields one entry per occurrence.
                            if (Util.isEquals(fw.getKey(), ListParkWayInfoCoverted.get(m).fairwayName)
                                    && TypeUtil.getInt(fw.getValue()) >= BUSINESS_NUM) {
                                ParkWayInfo parkWayInfo = new ParkWayInfo();
                                parkWayInfo.caddieNum = fw.getValue();
                                parkWayInfo.fairwayName = fw.getKey();
                                parkWayInfo.fairwayPoints = ListParkWayInfoCoverted.get(m).fairwayPoints;
                                parkWayInfo.isBussiness =true;
                                listBusinessWays.add(parkWayInfo);
                            }
                        }
                    }
                }
                // Posted even when no fairway reaches the threshold, with an empty list.
                EventBus.getDefault().post(new Events.Builder()
                        .msgTarget(DataManager.PARK_MAP_FILTER_BUSSINESS)
                        .listBusinessWays(listBusinessWays)
                        .build());
            });
            // The already queued task still runs to completion. The thread then ends because the
            // pool accepts no more work.
            singleThreadPool.shutdown();
        }
    }

    @Override
    public void filterId(List<LatLon> latLons) {
        // A null or empty list is answered at once, on the caller's thread, with a ParkBean whose
        // only value set is an in-park player count of 0.
        if (Util.listIsNull(latLons)) {
            EventBus.getDefault().post(new Events.Builder()
                    .msgTarget(DataManager.PARK_MAP_UPDATE_CADDIE_PLAYER_WORKER_LOCATION)
                    .parkBean(new ParkBean.Builder().setInParkPlayerNum(0).build())
                    .build());
        } else {
            List<LatLon> listCaddieInfo = new ArrayList<>();
            List<LatLng> listCaddieLatlng = new ArrayList<>();
            List<LatLon> listWorderInfo = new ArrayList<>();
            List<LatLng> listWorderLatlng = new ArrayList<>();
            List<LatLon> listPlayerInfo = new ArrayList<>();
            List<LatLng> listPlayerLatlng = new ArrayList<>();
            //创建线程工厂
            ThreadFactory namedThreadFactory = r -> new Thread(r);

            //创建线程池
            ExecutorService singleThreadPool = new ThreadPoolExecutor(1, 1,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<>(1024),
                    namedThreadFactory,
                    new ThreadPoolExecutor.AbortPolicy());

            singleThreadPool.execute(() -> {
                //按身份类型区分球童与工作人员
                for (int i = 0; i < latLons.size(); i++) {
                    // People whose identityType is neither CADDIE nor PERSONNEL are dropped from
                    // every list.
                    if (Util.isEquals(latLons.get(i).identityType, "CADDIE")) {
                        //球童
                        listCaddieInfo.add(latLons.get(i));
                        listCaddieLatlng.add(new LatLng(TypeUtil.parseDauble(latLons.get(i).lat),
                                TypeUtil.parseDauble(latLons.get(i).lng)));
                    } else if (Util.isEquals(latLons.get(i).identityType, "PERSONNEL")) {
                        listWorderInfo.add(latLons.get(i));
                        listWorderLatlng.add(new LatLng(TypeUtil.parseDauble(latLons.get(i).lat),
                                TypeUtil.parseDauble(latLons.get(i).lng)));
                    }
                }
                // playernum counts each caddie plus that caddie's customers. Caddies with
                // customerCount 2 and 0 give 3 + 1 = 4.
                int playernum = 0;
                if (!Util.listIsNull(listCaddieInfo)) {
                    for (int i = 0; i < listCaddieInfo.size(); i++) {
                        // listPlayerInfo gets one entry per caddie, while listPlayerLatlng gets
                        // one per customer, so the two lists do not line up by index. A caddie
                        // with 2 customers adds 1 info entry and 2 positions.
                        listPlayerInfo.add(listCaddieInfo.get(i));
                        int playerNum = TypeUtil.getInt(listCaddieInfo.get(i).customerCount);
                        playernum += playerNum + 1;
                        if (playerNum > 0) {
                            for (int j = 0; j < playerNum; j++) {
                                double lat = 0;
                                double lng = 0;
                                // Customers cycle through four positions around the caddie: west
                                // by PLAYER_DIS_1 in longitude, north by PLAYER_DIS_2 in latitude,
                                // east by PLAYER_DIS_3 and south by PLAYER_DIS_4. A fifth customer
                                // reuses the west spot and overlaps the first.
                                switch (j % 4) {
                                    case 0:
                                        lat = TypeUtil.parseDauble(listCaddieInfo.get(i).lat);
                                        lng = TypeUtil.parseDauble(listCaddieInfo.get(i).lng) - PLAYER_DIS_1;
                                        break;
                                    case 1:
                                        lat = TypeUtil.parseDauble(listCaddieInfo.get(i).lat) + PLAYER_DIS_2;
                                        lng = TypeUtil.parseDauble(listCaddieInfo.get(i).lng);
                                        break;
                                    case 2:
                                        lat = TypeUtil.parseDauble(listCaddieInfo.get(i).lat);
                                        lng = TypeUtil.parseDauble(listCaddieInfo.get(i).lng) + PLAYER_DIS_3;
                                        break;
                                    case 3:
                                        lat = TypeUtil.parseDauble(listCaddieInfo.get(i).lat) - PLAYER_DIS_4;
                                        lng = TypeUtil.parseDauble(listCaddieInfo.get(i).lng);
                                        break;
                                    default:
                                        lat = TypeUtil.parseDauble(listCaddieInfo.get(i).lat);
                                        lng = TypeUtil.parseDauble(listCaddieInfo.get(i).lng);
                                        break;
                                }
                                listPlayerLatlng.add(new LatLng(lat, lng));
                            }
                        }
                    }
                }

                EventBus.getDefault().post(new Events.Builder()
                        .msgTarget(DataManager.PARK_MAP_UPDATE_CADDIE_PLAYER_WORKER_LOCATION)
                        .parkBean(new ParkBean.Builder()
                                .setListCaddieInfo(listCaddieInfo)
                                .setListCaddieLatlng(listCaddieLatlng)
                                .setListWorderInfo(listWorderInfo)
                                .setListWorderLatlng(listWorderLatlng)
                                .setListPlayerInfo(listPlayerInfo)
                                .setListPlayerLatlng(listPlayerLatlng)
                                .setInParkPlayerNum(playernum)
                                .build())
                        .build());
            });
            singleThreadPool.shutdown();
        }

    }

    @Override
    public void filterCaddieWorking(ParkBean parkBean) {
        //创建线程工厂
        ThreadFactory namedThreadFactory = r -> new Thread(r);

        //创建线程池
        ExecutorService singleThreadPool = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(1024),
                namedThreadFactory,
                new ThreadPoolExecutor.AbortPolicy());

        // filterParkRatio always ends in backFilterRatio, so one ratio event is posted even for a
        // null bean.
        singleThreadPool.execute(() -> {
            filterParkRatio(parkBean);
        });
        singleThreadPool.shutdown();
    }

    /**
     * 筛选在场
     */
    private void filterParkRatio(ParkBean fbean) {
        // Counts how many distinct fairways hold at least one caddie. The lists are copied, so
        // removing matched fairways leaves the bean unchanged. Each caddie claims the first
        // remaining fairway that contains it, and that fairway is removed so it counts once. With
        // three fairways and caddies on F1, F1 and F3, where the second caddie lies only inside
        // F1, that caddie finds no free fairway and the result is 2 of 3.
        int comParkNum = 0;
        int comeWayNum = 0;
        if (null != fbean
                && !Util.listIsNull(fbean.listCaddieLatLng)
                && !Util.listIsNull(fbean.ListParkWayInfoCoverted)) {
            List<LatLng> listCoverCaddie = new ArrayList<>();
            listCoverCaddie.addAll(fbean.listCaddieLatLng);
            List<ParkWayInfo> ListParkWayInfoCoverted = new ArrayList<>();
            ListParkWayInfoCoverted.addAll(fbean.ListParkWayInfoCoverted);
            comeWayNum = ListParkWayInfoCoverted.size();

            for (int j = 0; j < listCoverCaddie.size(); j++) {
                // Stops early once every fairway has been claimed.
                if (Util.listIsNull(ListParkWayInfoCoverted)) break;
                for (int k = 0; k < ListParkWayInfoCoverted.size(); k++) {
                    if (MapUtil.isInRange(listCoverCaddie.get(j), ListParkWayInfoCoverted.get(k).fairwayPoints)) {
                        comParkNum += 1;
                        // Removing at k is followed at once by break, so the shifted indexes are
                        // never read in this loop.
                        ListParkWayInfoCoverted.remove(k);
                        break;
                    }
                }
            }
        }
        backFilterRatio(comParkNum, comeWayNum);
    }

    private void backFilterRatio(int comparkNum, int comWayNum) {
        String comParkStr = "0";
        // Either count being zero yields the text 0 rather than a fraction. For example, 2
        // occupied fairways out of 3 yields 2/3.
        if (0 != comparkNum && 0 != comWayNum) {
            comParkStr = comparkNum + "/" + comWayNum;
        }
        EventBus.getDefault().post(new Events.Builder()
                .msgTarget(DataManager.STATISTICS_PLAYER_PARKWAY_RATIO)
                .comePare(comParkStr)
                .build());
    }
}
