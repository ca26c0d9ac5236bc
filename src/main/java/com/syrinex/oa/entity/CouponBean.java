package com.syrinex.oa.entity;

/**
 * Coupon as received. The counts are ints, while isReceivable, parValue and the timestamps stay
 * text; for example parValue "12.12" must be parsed before arithmetic.
 */
public class CouponBean {
    /**
     * courseId : 2
     * id : 1
     * name : 欢庆黄牛销售优惠券
     * couponType : admittanceCoupon
     * description : 新年专享，请广大球友们在入场时享用优惠，祝各位球友-新年快乐！！！
     * receivedQuantity : 4233
     * usedQuantity : 3932
     * isReceivable : false
     * lowestConsumption : 1000
     * quantity : 9999
     * limitPerOneQuantity : 5
     * validDay : 3
     * couponSourceType : activity
     * pushDate : 2016-12-13 17:55:23
     * availabilityPeriod : {"start":"2016-12-13 17:54:00","end":"2017-01-30 17:54:00"}
     * generated : false
     * useChannel : khlm
     * parValue : 12.12
     * promotionModeType : 100
     * lastUpdate : 2016-12-13 17:53:58
     * createdDate : 2016-12-13 16:11:06
     */

    public String courseId;
    public String courseName;
    public String id;
    public String name;
    public String couponType;
    public String description;
    public int receivedQuantity;
    public int usedQuantity;
    public String isReceivable;
    public int lowestConsumption;
    public int quantity;
    public int limitPerOneQuantity;
    public int validDay;
    public String couponSourceType;
    public String pushDate;
    /**
     * start : 2016-12-13 17:54:00
     * end : 2017-01-30 17:54:00
     */

    public availabilityPeriod availabilityPeriod;
    public boolean generated;
    public String useChannel;
    public String parValue;
    public String promotionModeType;
    public String lastUpdate;
    public String createdDate;

    /**
     * Valid window of the coupon. Start and end are text timestamps and nothing here checks their
     * order. In expressions the lower-case name means the field of the same name; in type
     * positions it means this class.
     */
    public class availabilityPeriod {
        public String start;
        public String end;
    }

    public availabilityPeriod getAvailabilityPeriod() {
        return new availabilityPeriod();
    }

}
