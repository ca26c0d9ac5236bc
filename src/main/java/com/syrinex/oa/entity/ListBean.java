/*
 * Serializable catch-all row record. One ListBean can carry tee-time, caddie status, reservation,
 * sales ledger, payment and departure fields. Non-static nested classes model sub-records such as
 * customers, tee times, reservations, items, payments and cash ways. Each matching getX method
 * returns a new empty instance tied to this bean and stores it nowhere. The static Builder fills
 * one bean through chained setters, including placeholder rows marked with isNoData, noDataText
 * and errorCode.
 */
package com.syrinex.oa.entity;

import java.io.Serializable;
import java.util.List;

public class ListBean implements Serializable {

    /**
     * 开始时间 结束时间
     */
    public String id;
    public long endTime;

    public String teeTimeA;
    public String teeTimeB;

    /**
     * 14球童状态查询
     */
    public String phone;
    public String caddieNo;
    public String levelName;
    public String caddieId;
    public String caddieName;
    public String playTimes;
    public String playTime;


    public String name;
    public String orderClassification;
    public String signingName;
    /**
     * teeTimeInfo : 201000410｜TTA01B01H1420
     * signed : -1.00
     */

    public String teeTimeInfo;
    public String signed;

    /**
     * 消费者出行预约
     */
    /**
     * createdDate : 2017-04-10 20:10:00
     * identifyName : 黄金会员
     * recordDateTime : 2017-04-11 08:10:53
     * recordTime : 08:10:53
     */

    public String identifyName;
    public String recordDateTime;
    public String recordTime;
    public String status;

    /**
     * 数据组装
     */
    public String idForName;
    public String nameForShow;
    /**
     * identifyName : 白金会员
     */

    public String customerId;
    public String remark;

    /**
     * 根据teeTime查询预约消费者
     */
    public List<Customer> customers;

    public String operator;
    public String ballCave;
    public String identityName;
    public String recordDate;
    /**
     * True marks a placeholder row instead of real data; Builder.setIsNoData sets it.
     */
    public boolean isNoData;

    /**
     * Returns a new empty Customer bound to this bean; the customers list is not touched.
     */
    public Customer getCustomer() {
        return new Customer();
    }

    /**
     * Message for a placeholder row; Builder.setError sets it together with errorCode.
     */
    public String noDataText;

    /**
     * Non-static inner class, so every Customer holds a reference to its enclosing ListBean, and
     * serializing one Customer also serializes that ListBean.
     */
    public class Customer implements Serializable {
        public String name;
        public String identityName;
        public String consumerCar;
        /**
         * 未开洞口 内容
         */
        public String openBallCave;
    }

    /**
     * Static, so it needs no outer ListBean. Each setter writes one field of the builder's single
     * bean and returns the builder for chaining.
     */
    public static class Builder implements Serializable {
        /**
         * Created once per builder and handed out as is by build, so one builder yields exactly
         * one bean.
         */
        ListBean bean = new ListBean();

        public Builder setId(String id) {
            bean.id = id;
            return this;
        }

        public Builder setCaddieId(String caddieId) {
            bean.caddieId = caddieId;
            return this;
        }

        public Builder setCaddieName(String caddieName) {
            bean.caddieName = caddieName;
            return this;
        }

        public Builder setCaddieNo(String caddieNo) {
            bean.caddieNo = caddieNo;
            return this;
        }

        public Builder setPlayTimes(String playTimes) {
            bean.playTimes = playTimes;
            return this;
        }

        public Builder setPhone(String phone) {
            bean.phone = phone;
            return this;
        }

        public Builder setLevelName(String levelName) {
            bean.levelName = levelName;
            return this;
        }

        public Builder setPlayTime(String playTime) {
            bean.playTime = playTime;
            return this;
        }

        /**
         * Writes postfix, and setDay writes day; both are fields declared further down in
         * ListBean.
         */
        public Builder setPostfix(String postfix) {
            bean.postfix = postfix;
            return this;
        }

        public Builder setDay(String day) {
            bean.day = day;
            return this;
        }

        /**
         * The parameter and target are orderClassification, even though the setter is named
         * setOrderType.
         */
        public Builder setOrderType(String orderClassification) {
            bean.orderClassification = orderClassification;
            return this;
        }

        public Builder setIsNoData(boolean isNoData) {
            bean.isNoData = isNoData;
            return this;
        }

        /**
         * Sets both placeholder fields in one call; for example, setError(text, 500) leaves
         * noDataText as text and errorCode as 500.
         */
        public Builder setError(String noDataText, int errorCode) {
            bean.noDataText = noDataText;
            bean.errorCode = errorCode;
            return this;
        }

        /**
         * Returns the same instance on every call rather than a copy, so setters called after
         * build still change a bean already handed out.
         */
        public ListBean build() {
            return bean;
        }
    }

    /**
     * 销售台账
     */
    public List<CashWay> cashWays;
    public String lockerNo;
    /**
     * Reuses GoodsBean as the element type for the consumer items on this ledger row.
     */
    public List<GoodsBean> consumerItems;
    public String consumerCardNo;
    public String bagNumber;
    /**
     * <p>
     * operator : WD130,WD149
     * identifyName : 黄金会员
     * lockerno : 68
     * colseBallCave : 7
     * remark : 备注备注备注
     * bagnumber : 23
     */

    public CustomerInfoDto customerInfoDto;

    /**
     * Returns a new empty CustomerInfoDto and leaves the customerInfoDto field unchanged.
     */
    public CustomerInfoDto getCustomerInfoDto() {
        return new CustomerInfoDto();
    }

    /**
     * 关联消费者
     */
    public class CustomerInfoDto implements Serializable {
        public String customerId;
        public String identifyName;
        public String lockerno;
        public String openBallCave;
        public String name;
        public String remark;
        public String bagnumber;
        /**
         * customerInfoDto下的consumerCard不能作为key
         */
        public String consumerCard;
        public String cashStatus;
        /**
         * 热打印 球洞号
         */
        public String play;
        /**
         * 24:滞留客
         */
        public String recordDateTime;
    }

    /**
     * Tee time rows for this record; getTeetime only creates blank entries, so a caller must add
     * one here for it to be kept.
     */
    public List<Teetime> teeTimeDtoList;

    public Teetime getTeetime() {
        return new Teetime();
    }

    /**
     * 选择teetime处
     * 查看哪个球会员已关联，未关联哪个球童
     */
    public class Teetime implements Serializable {
        public String teeTime;
        public String openBallCave;
        public String caddie;
        /**
         * 球车
         */
        public String coursecarnumber;
        public String courseCarType;
    }

    /**
     * Reservation consumers; entries from getReserveInfo are kept only if a caller adds them to
     * this list.
     */
    public List<ReserveInfo> reserveInfoDtoList;

    public ReserveInfo getReserveInfo() {
        return new ReserveInfo();
    }

    /**
     * 填写预约信息处需要添加若干条预约消费者
     */
    public class ReserveInfo implements Serializable {
        public String come;
        public String reserveTime;
        public String openBallCave;
        public String name;
        public String identify;
        public String groupName;
        public String operator;
        /**
         * 标准预约 -> 预约人数
         * 自由组合 -> 组团人数
         */
        public String person;
        public String playTime;
        /**
         * 待上场
         */
        public String phone;
    }

    /**
     * Purchased item lines; getCustomerItemInfo creates a blank line but never appends it here.
     */
    public List<CustomerItemInfo> customerItemInfoDtoList;

    public CustomerItemInfo getCustomerItemInfo() {
        return new CustomerItemInfo();
    }

    /**
     * 消费者信息处需要给customerItemInfoDto添加若干条信息
     */
    public class CustomerItemInfo implements Serializable {
        public String payable;
        public String orderPlace;
        public String goodName;
        public String cashTime;
        public String count;
    }

    /**
     * Payment lines; getPayInfo creates a blank PayInfo and this list stays unchanged.
     */
    public List<PayInfo> payInfoDtoList;

    public PayInfo getPayInfo() {
        return new PayInfo();
    }

    /**
     * One payment line; amount and cardNo stay strings, and it carries both a payType label and a
     * payTypeCode.
     */
    public class PayInfo implements Serializable {
        public String cashTime;
        public String cashPerson;
        public String payType;
        public String payTypeCode;
        public String cardNo;
        public String amount;
    }

    /**
     * 热打印
     */
    public String cashStatus;
    public String payable;
    /**
     * 自由组合
     */
    public String singleDoubleBag;
    public String cashTime;
    public String reserveTime;
    public String creatorName;
    public String recordName;

    /**
     * 预约查询
     */
    public String person;
    public String customerName;


    /**
     * 离场记录
     */
    public String play;

    /**
     * Payment method entry on a ledger row; because Item is nested inside this inner class,
     * creating an Item needs a CashWay instance.
     */
    public class CashWay implements Serializable {
        public String cashWay;
        public String cost;
        public String cardNo;
        public String cardholder;
        public List<Item> items;

        /**
         * Inner class of an inner class, so each Item holds a reference to its CashWay, which in
         * turn holds one to its ListBean.
         */
        public class Item implements Serializable {
            public String tailNumber;
            public String cashWayName;
            public String cardholder;
            public String payFree;
            public String valueCi;
        }
    }

    /**
     * 外出登记
     */
    public String consumerCard;

    /**
     * 商品
     */
    public String day;
    public String postfix;
    public String come;
    public String consumerCar;

    public String coursecarnumber;
    public String courseCarType;

    /**
     * 14
     */
    public String amount;
    public String identify;
    public String caddie;

    /**
     * Zero by default; Builder.setError writes it together with noDataText.
     */
    public int errorCode;
}
