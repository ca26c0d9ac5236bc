/*
 * Full details of one consumer order: card and locker data, the list of consumed items, how it was
 * paid and who took the payment. Nested classes are non-static and named in lower case, and some
 * fields share their type's name, as in cash cash and cashPerson cashPerson. The classes
 * orderPerson, operator and cashPerson are three separate types with identical staff fields.
 */
package com.syrinex.oa.entity;

import java.util.List;

public class OrderDetailsBean {
    public String consumerCardNo;
    public List<consumerItem> consumerItems;
    /**
     * Single payment record; cashWays holds a list of the same cash type.
     */
    public cash cash;
    public String creatorName;
    public String ballCave;
    public String customerId;
    public String bagNumber;
    public String totalCost;
    public String memberCardNumber;
    public String consumerCardId;
    public String status;
    public String identityName;
    public String lockerNo;
    public String recordDate;
    public cashPerson cashPerson;
    public String cashTime;
    public String name;
    /**
     * Reuses cash as the element type, so each entry can carry both one item and a list of items.
     */
    public List<cash> cashWays;

    /**
     * One consumed item. Amounts, counts and flags are all strings here, including isDiscount,
     * while the staff classes below type isDiscount as a boolean.
     */
    public class consumerItem{
        public String payable;
        public String goodsCode;
        public String orderPlaceCode;
        public String price;
        public String goodsId;
        public String totalCost;
        public String status;
        public String consumeNumber;
        /** 2.地点 */
        public String orderPlace;


        public String serviceCharge;
        public String ballNumber;
        /** 4.日期 */
        public String orderTime;
        public String goodsType;
        public String discountAmount;
        public String preference;
        public String customerId;
        public String goodsName;
        public String cashTime;
        public String consumerOrderId;
        public String priceType;
        public String cashPlace;
        public String goodsTypeName;
        public String consumerCarNo;
        public String memberCardNumber;
        public String isServiceChange;
        public String standard;
        public String itemId;
        public String type;
        public String name;
        public String consumerCarId;
        public String isDiscount;
        public String identityName;

        /**
         * Who placed the order and who operated it, held as separate classes with the same fields,
         * so values cannot be assigned across them directly.
         */
        public orderPerson orderPerson;
        public operator operator;
        public class orderPerson{
            public String gender;
            public String name;
            public boolean isDiscount;
            public String info;
            public String phone;
            public String id;
            public String userAccount;
            public String courseId;
            public String createdDate;
            public List<String> outletIds;
            public String status;
            public String lastUpdate;
            public boolean delStatus;
        }
        public class operator{
            public String gender;
            public String name;
            public boolean isDiscount;
            public String info;
            public String phone;
            public String id;
            public String userAccount;
            public String courseId;
            public String createdDate;
            public List<String> outletIds;
            public String status;
            public String lastUpdate;
            public boolean delStatus;
        }
    }
    /**
     * Payment entry with both a single item and an items list of the same Item type; nothing here
     * links the two or checks that they agree.
     */
    public class cash{
        /** 现金 */
        public String cashWay;
        /** 费用 */
        public String cost;
        public Item item;
        public List<Item> items;
        public class Item{
           public String tailNumber;
            public String cashWayName;
            public String cardholder;
            public String payFree;
            public String valueCi;
        }
    }
    /**
     * Same staff fields as orderPerson and operator; delStatus is a boolean, while status stays a
     * string.
     */
    public class cashPerson{
        public String gender;
        public String name;
        public boolean isDiscount;
        public String info;
        public String phone;
        public String id;
        public String userAccount;
        public String courseId;
        public String createdDate;
        public List<String> outletIds;
        public String status;
        public String lastUpdate;
        public boolean delStatus;
    }


}
