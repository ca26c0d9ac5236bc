/*
 * Carries the result of a lookup of people on a fairway. It holds a name, a head count, Player
 * records, nested LatLon lists, and an error code with message. The static Builder fills a fresh
 * bean through chained setters. Because Player is an inner class, getPlayer creates Player records
 * bound to this bean.
 */
package com.syrinex.oa.entity;

import java.io.Serializable;
import java.util.List;

public class PlayerBean implements Serializable {

    public boolean isNoData;
    public String fairwayName;
    public int personNum;
    public List<Player> listPerson;
    /**
     * 球童的经纬度
     */
    public List<List<LatLon>> listAllPerson;

    public int errorCode;
    public String errorMsg;

    /**
     * Player is a non-static inner class, so it can only be made against an enclosing PlayerBean;
     * each call returns a new Player tied to this instance.
     */
    public Player getPlayer() {
        return new Player();
    }

    /**
     * As an inner class it keeps a hidden reference to its PlayerBean, so serializing a Player
     * also serializes that bean.
     */
    public class Player implements Serializable {
        /**
         * 	人员名称
         */
        public String name;
        public String phone;
        /**
         *  是否是球童
         */
        public boolean isCaddie;
        /**
         * 是否是球员
         */
        public boolean isPlayer;
        /**
         * 是否是员工
         */
        public boolean isWorker;

        //当count = 0 时 为待命中
        public String customerCount;
        //	人员Id
        public String userId;
        //等级名称
        public String caddieLevel;

        public String headPic;
        public String courseId;
    }

    public static class Builder implements Serializable {

        PlayerBean bean;

        public Builder() {
            bean = new PlayerBean();
        }

        public Builder setIsNoData(boolean isNoData) {
            bean.isNoData = isNoData;
            return this;
        }

        public Builder setFairwayName(String fairwayName) {
            bean.fairwayName = fairwayName;
            return this;
        }

        public Builder setPersonNum(int personNum) {
            bean.personNum = personNum;
            return this;
        }

        public Builder setListPerson(List<Player> listPerson) {
            bean.listPerson = listPerson;
            return this;
        }

        public Builder setListAllPerson(List<List<LatLon>> listAllPerson) {
            bean.listAllPerson = listAllPerson;
            return this;
        }

        public Builder setError(String msg, int code) {
            bean.errorMsg = msg;
            bean.errorCode = code;
            return this;
        }


        /**
         * Returns the same instance the setters wrote to, so setter calls made on this builder
         * later still change a bean already returned.
         */
        public PlayerBean build() {
            return bean;
        }
    }

}
