/*
 * Serializable profile of one caddie (id, name, phone, level, outlet) with the list of customers
 * linked to it. Those customers are CustomBean entries, which are also serializable.
 */
package com.syrinex.oa.entity;

import java.io.Serializable;
import java.util.List;

public class CaddieBean implements Serializable {

    /**
     * errorCode : 200
     * errorMsg : 操作成功
     * identityType : 1
     * levelName : 球僮
     * outletName : 球僮部
     */

    public String identityType;
    public String userId;
    public String userName;
    public String phone;
    public String levelName;
    public String outletName;
    /**
     * hole : 1
     */

    public List<CustomBean> customerInfo;
}
