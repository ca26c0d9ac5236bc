/*
 * Plain data holder for one consumer order on a bill; amounts and dates are kept as unparsed
 * strings.
 */
package com.syrinex.oa.entity;

public class BillBean {
    public String consumerOrderId;
    public String consumerOrderNo;
    public String consumerCarNo;
    public String orderTime;
    public String customerName;
    public String orderPerson;
    public String payable;
    public String status;
}
