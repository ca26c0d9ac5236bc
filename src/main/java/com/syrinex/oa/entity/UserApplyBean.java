package com.syrinex.oa.entity;

import java.util.List;

public class UserApplyBean {

    /**
     * id : 1dbc4287231d4eaca1721bfcfda2fc5e
     * createdDate : 2017-12-02 15:39:57
     * lastUpdate : 2017-12-02 15:39:57
     * delStatus : false
     * info : 帐号申请中
     * status : 3
     * courseId : 9F423D29-3006-4F48-92E9-E75481FB1DE0
     * isDiscount : false
     * gender : 女
     * outletIds : ["f0ade2ff692342c0a4d32f1869e71f44","1776b395542041a5ab83c70f0f1d77fe","8ed8bc27b99d40aba3010adb98bf80d4"]
     */

    public String id;
    /**
     * Dates stay as text in the form shown above.
     */
    public String createdDate;
    public String lastUpdate;
    public boolean delStatus;
    public String info;
    /**
     * An int that reads 0 when absent, so a missing status cannot be told apart from 0.
     */
    public int status;
    public String userAccount;
    public String courseId;
    public String name;
    public String phone;
    public boolean isDiscount;
    public String gender;
    public List<String> outletIds;
}
