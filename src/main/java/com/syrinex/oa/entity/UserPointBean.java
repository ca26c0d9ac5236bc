/*
 * Plain holder pairing an outlet's code with its name.
 */
package com.syrinex.oa.entity;

public class UserPointBean {

    /**
     * outletCode : 123456
     * outletName : outletName
     */

    public String outletCode;
    public String outletName;
}
