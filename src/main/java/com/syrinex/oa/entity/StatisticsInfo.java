/*
 * Describes one person or cart in a usage report. It holds user and caddie identity, cart status
 * and counts, lng and lat strings, and lists of linked customers and CaddieBean records. The
 * static Builder fills a fresh instance with the personal, location and customer fields. The cart,
 * caddie and count fields have no builder setter and are assigned directly. Customer is an inner
 * class, so new records come from getCustomer on an existing instance.
 */
package com.syrinex.oa.entity;

import java.io.Serializable;
import java.util.List;

public class StatisticsInfo implements Serializable {

    public String userId;
    public String carStatus;
    /**
     * 用车时使用
     */
    public String courseId;
    public String usedCount;
    public String carNumber;
    public String seatNumber;
    public String usable;

    public String caddieId;
    public String userName;
    public String levelName;
    public String phone;
    public String headPic;
    public String departmentName;
    public String customerCount;
    public String identityType;
    /**
     * lng and lat are strings, so any numeric use must parse them, and a null or blank value has
     * to be handled by the reader.
     */
    public String lng;
    public String lat;

    public String carId;
    public String carTypeName;

    public List<Customer> customerInfo;

    public List<CaddieBean> caddieInfo;
    //	球童名称
    public String caddieName;

    public Customer getCustomer() {
        return new Customer();
    }

    /**
     * As a non-static inner class, each Customer keeps a hidden reference to its StatisticsInfo,
     * so serializing a Customer writes that StatisticsInfo too.
     */
    public class Customer implements Serializable {
        /**
         * 顾客名称
         */
        public String name;
        /**
         * 挂点号
         */
        public String hole;
        /**
         * 顾客高尔夫卡号
         */
        public String customerCardNumber;
        /**
         * 顾客ID
         */
        public String customerId;
        /**
         * 随球童关联的球车
         */
        public String courseCar;

        public String customerCardId;
    }

    public static class Builder implements Serializable {
        StatisticsInfo bean;

        public Builder() {
            bean = new StatisticsInfo();
        }

        public Builder setUserId(String id) {
            bean.userId = id;
            return this;
        }

        public Builder setCourseId(String id) {
            bean.courseId = id;
            return this;
        }

        public Builder setUserName(String name) {
            bean.userName = name;
            return this;
        }

        public Builder setLevelName(String name) {
            bean.levelName = name;
            return this;
        }

        public Builder setPhone(String phone) {
            bean.phone = phone;
            return this;
        }

        public Builder setHeadPic(String url) {
            bean.headPic = url;
            return this;
        }

        public Builder setDepartmentName(String name) {
            bean.departmentName = name;
            return this;
        }

        public Builder setCustomerCount(String count) {
            bean.customerCount = count;
            return this;
        }

        public Builder setIdentityType(String type) {
            bean.identityType = type;
            return this;
        }

        public Builder setLng(String lng) {
            bean.lng = lng;
            return this;
        }

        public Builder setLat(String lat) {
            bean.lat = lat;
            return this;
        }

        /**
         * Stores the given list itself, so later changes the caller makes to it show in the bean.
         */
        public Builder setListCustomers(List<Customer> list) {
            bean.customerInfo = list;
            return this;
        }


        /**
         * Returns the builder's own instance, not a copy.
         */
        public StatisticsInfo build() {
            return bean;
        }
    }


}
