/*
 * Holds a replaceable list of Qiutong items, read and swapped whole through its getter and setter.
 */
package com.syrinex.oa.data;

import java.util.ArrayList;

public class PlayInfo {
    private ArrayList<Qiutong> data;

    public ArrayList<Qiutong> getData() {
        return data;
    }

    public void setData(ArrayList<Qiutong> data) {
        this.data = data;
    }
}
