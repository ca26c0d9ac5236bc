/*
 * Plain holder pairing a role's code id with its name.
 */
package com.syrinex.oa.entity;

public class RolesBean {

    /**
     * codeId : 1F2CB3AEE5A01001E8FADF0548A94EB9
     */

    public String codeId;
    public String name;
}
