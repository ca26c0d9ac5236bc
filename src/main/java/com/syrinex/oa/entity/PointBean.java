/*
 * Plain serializable holder for a point's code, name and id.
 */
package com.syrinex.oa.entity;

import java.io.Serializable;

public class PointBean implements Serializable{

    public String code;
    public String name;
    public String id;

}
