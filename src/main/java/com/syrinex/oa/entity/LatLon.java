/*
 * Serializable location record for one person. Latitude and longitude are kept as strings next to
 * identity, department, tee time and customer details.
 */
package com.syrinex.oa.entity;

import java.io.Serializable;
import java.util.List;

public class LatLon implements Serializable {
    /**
     * 19属属
     */
    public String headPic;
    public String teeTimeId;
    public String departmentName;
    /**
     * 20属属
     */
    public String customerCount;
    public List<String> customerNames;

    /**
     * 球车用
     */
    public String courseId;
    public String fairName;
    public String identityType;
    public String levelName;
    public String phone;
    public String userId;
    public String userName;
    /**
     * 纬度
     */
    public String lat;
    /**
     * 经度
     */
    public String lng;

    /**
     * Leaves every field null, including lat and lng.
     */
    public LatLon() {
    }

    public LatLon(String lat, String lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Converts with String.valueOf, so 22.5 is stored as "22.5" and NaN as "NaN".
     */
    public LatLon(double lat, double lng) {
        this.lat = String.valueOf(lat);
        this.lng = String.valueOf(lng);
    }
}
