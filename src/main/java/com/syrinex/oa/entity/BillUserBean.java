/*
 * Plain data holder for a signing user: position, identifier, status and signing fields, all
 * stored as strings with no parsing or checks.
 */
package com.syrinex.oa.entity;

public class BillUserBean {
    public String positionId;
    public String positionName;
    public String identifier;
    public String status;
    public String signingCode;
    public String signingForMonth;
    public String signingForSingle;
    public String signed;
    public String name;
}
