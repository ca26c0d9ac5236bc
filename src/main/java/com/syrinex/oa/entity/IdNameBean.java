/*
 * Minimal triple of string id, name and identityType.
 */
package com.syrinex.oa.entity;

public class IdNameBean {
    public String id;
    public String name;
    public String identityType;
}
