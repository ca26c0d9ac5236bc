/*
 * Audit record for an application such as a coupon request. Applicant, reason, audit result, times
 * and coupon count and price are held as strings. Card numbers and consumption persons come in
 * both single and list forms.
 */
package com.syrinex.oa.entity;

import java.util.List;

public class PermissionsBean {

    /**
     * applyTime : 2017-09-06 13:52:00
     * applyReason : 哈哈哈
     * id : 00242c88b26b4b87be8d7f81e637dc4a
     * refuseReason :
     * auditSatus : true
     * auditTime : 2017-09-06 13:53:00
     * auditType : couponApply
     * conponCount : 1
     * conponPrice : 0
     */

    public String applyPerson;
    public String applyTime;
    public String applyReason;
    public String id;
    public String refuseReason;
    /**
     * Boolean audit result; the sample above pairs true with an empty refuseReason.
     */
    public boolean auditSatus;
    public String auditName;
    public String auditTime;
    public String auditType;
    public String conponCount;
    public String conponPrice;

    public String cardNo;
    /**
     * List form of cardNo; the class does not keep the two in agreement.
     */
    public List<String> cardNos;
    public String consumptionPerson;
    public List<String> consumptionPersons;
}
