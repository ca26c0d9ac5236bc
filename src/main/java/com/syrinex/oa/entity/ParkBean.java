/*
 * Serializable course snapshot. It holds departure, tee-off, cart and caddie counts, per-fairway
 * stats, people positions as LatLon and AMap LatLng lists, fairway geometry and status statistics.
 * Nested classes are non-static, and their getX methods return new empty instances without filling
 * the matching fields. The static Builder sets only the people lists, their LatLng lists, the
 * in-park count, personInfo, player and statisticsInfo, and build returns its one shared bean.
 */
package com.syrinex.oa.entity;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

public class ParkBean implements Serializable {
    /**
     * 基础信息
     */
    public List<CustomBean> customerInfo;

    /**
     * 离场记录
     */
    public leaveData leaveData;

    public leaveData getLeaveData() {
        return new leaveData();
    }

    public class leaveData implements Serializable {
        public int partitionNum;
        public int groupNum;
        public int leaveNum;
    }

    /**
     * 发球情况
     */
    public RecordData recordData;

    /**
     * Despite its name, returns a blank RecordData unrelated to the recordData field.
     */
    public RecordData getNoRecordData() {
        return new RecordData();
    }

    public class RecordData implements Serializable {
        public int recordNum;
        public int tomorrowNum;
    }

    /**
     * 球车
     */
    public carRecordData carRecordData;

    public carRecordData getCarRecordData() {
        return new carRecordData();
    }

    /**
     * Same freeNum and usedNum shape as caddieRecordData, kept as a separate type.
     */
    public class carRecordData implements Serializable {
        public int freeNum;
        public int usedNum;
    }

    /**
     * 球僮
     */
    public int inParkPlayerNum;
    public caddieRecordData caddieRecordData;

    public caddieRecordData getCaddieRecordData() {
        return new caddieRecordData();
    }

    public class caddieRecordData implements Serializable {
        public int freeNum;
        public int usedNum;
    }

    /**
     * 发球统计
     */
    public List<fairway> fairwayDataList;

    public fairway getFairway() {
        return new fairway();
    }

    public class fairway implements Serializable {
        public int groupNum;
        /**
         * holeNum is a string, while groupNum is an int.
         */
        public String holeNum;
        public String fairwayCondition;
    }

    /**
     * 球洞信息
     */
    public String id;
    public String userId;
    public String userName;
    public String phone;
    public String createdDate;
    public String userAccount;
    public String lastUpdate;
    /**
     * 消费者18人
     * 球童13人
     * 球具30人
     * 工作人员0人
     * 球僮为空
     */
    public String identityType;
    public String levelName;
    public List<LatLon> listPlayer;

    /**
     * One person's location, held apart from the three people lists.
     */
    public LatLon personInfo;

    public List<LatLon> listCaddie;
    public List<LatLon> listWorder;

    public List<LatLon> listLatLonAll;

    /**
     * AMap LatLng lists parallel to the LatLon lists above; nothing in this class keeps the two in
     * step.
     */
    public List<LatLng> listPlayerLatLng;
    public List<LatLng> listCaddieLatLng;
    public List<LatLng> listWorderLatlng;

    //用于查询消费者信息打开关联会员页
    public PlayerBean.Player player;

    /**
     * 球场数据
     */
    public String courseName;
    public String courseId;
    /**
     * Fairway entries as ParkWayInfo, which keeps LatLng points, unlike ParkFair, which keeps
     * LatLon.
     */
    public List<ParkWayInfo> ListParkWayInfoCoverted;


    /**
     * 球场所有球道详情
     */
    public CourseFairwayInfo courseFairwayInfo;

    public CourseFairwayInfo getCourseFairwayInfo() {
        return new CourseFairwayInfo();
    }

    /**
     * Bounding corners plus the fairway list; the corner coordinates are strings, not LatLng.
     */
    public class CourseFairwayInfo implements Serializable {
        public LeftUpPoints leftUpPoints;

        public LeftUpPoints getLeftUpPoints() {
            return new LeftUpPoints();
        }

        public class LeftUpPoints implements Serializable {
            public String lat;
            public String lng;

        }

        public RightDownPoints rightDownPoints;

        public RightDownPoints getRightDownPoints() {
            return new RightDownPoints();
        }

        public class RightDownPoints implements Serializable {
            public String lat;
            public String lng;

        }

        /**
         * Per-fairway polygon and center data as ParkFair entries.
         */
        public List<ParkFair> fairwayInfo;

    }



    /**
     * 状态统计
     */
    public StatisticsInfo statisticsInfo;

    /**
     * Static builder over one ParkBean; each setter assigns a single field and returns this for
     * chaining.
     */
    public static class Builder implements Serializable{
        /**
         * Created with the builder, so calling build twice returns the same object.
         */
        ParkBean bean = new ParkBean();
        public Builder setListCaddieInfo(List<LatLon> caddies){
            bean.listCaddie = caddies;
            return this;
        }
        public Builder setInParkPlayerNum(int num){
            bean.inParkPlayerNum = num;
            return this;
        }
        public Builder setListWorderInfo(List<LatLon> workers){
            bean.listWorder = workers;
            return this;
        }
        public Builder setListPlayerInfo(List<LatLon> players){
            bean.listPlayer = players;
            return this;
        }

        public Builder setPersonInfo(LatLon personInfo) {
            bean.personInfo = personInfo;
            return this;
        }

        public Builder setListPlayerLatlng(List<LatLng> playerLatlng){
            bean.listPlayerLatLng = playerLatlng;
            return this;
        }
        public Builder setPlayer(PlayerBean.Player player) {
            bean.player = player;
            return this;
        }

        public Builder setListWorderLatlng(List<LatLng> workLatlng){
            bean.listWorderLatlng = workLatlng;
            return this;
        }
        public Builder setListCaddieLatlng(List<LatLng> caddieLatlng){
            bean.listCaddieLatLng = caddieLatlng;
            return this;
        }
        public Builder setStatisticsInfo(StatisticsInfo info){
            bean.statisticsInfo = info;
            return this;
        }
        /**
         * Hands back the shared bean without copying, so later setter calls still change it.
         */
        public ParkBean build(){
            return bean;
        }
    }
}
