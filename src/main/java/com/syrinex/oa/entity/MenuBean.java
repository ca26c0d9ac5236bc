/*
 * Groups a list of Menus under a type name.
 */
package com.syrinex.oa.entity;

import java.util.List;

public class MenuBean {
    public List<Menus> list;

    public String typeName;

}
