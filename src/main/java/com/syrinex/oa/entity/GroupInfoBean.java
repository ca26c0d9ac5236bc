/*
 * Member of a group, with card, identity, name, phone and a selected flag.
 */
package com.syrinex.oa.entity;

public class GroupInfoBean {
    public String consumerCard;
    public String identityName;
    public String name;
    /** WD */
    public String groupId;
    public boolean selected;
    public String phone;
}
