/*
 * Plain data holder for one account order record; every field is a public string, and the class
 * has no behaviour.
 */
package com.syrinex.oa.entity;

public class AccountOrderBean {
    public String customerId;
    public String cardNo;
    public String name;
    public String identityName;
    public String status;
    public String cashPerson;
    public String totalCost;
    public String creatorName;
    public String recordDate;
}
