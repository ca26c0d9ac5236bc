/*
 * Plain data holder for one ordered goods item. Names, codes, place, time, price and totals are
 * all unparsed strings, alongside consumer car and customer ids.
 */
package com.syrinex.oa.entity;

public class GoodsBean {
    public String goodsName;
    public String goodsId;
    public String orderPlace;
    public String goodsCode;
    public String orderTime;
    public String standard;
    public String price;
    public String payable;
    public String status;
    public String consumeNumber;
    public String orderPlaceCode;
    public String totalCost;
    public String consumerCarNo;
    public String consumerCarId;
    public String customerId;
}
