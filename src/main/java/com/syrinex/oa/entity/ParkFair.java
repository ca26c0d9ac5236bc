/*
 * Serializable fairway geometry: a name, polygon points as LatLon, and a center point with string
 * coordinates. getCenterPoint returns a new empty CenterPoint, not the stored one.
 */
package com.syrinex.oa.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 球道详情
 */

public class ParkFair implements Serializable{
    /**
     * 球道名称
     */
    public String fairwayName;

    /**
     * 球道多边形路径点
     */
    public List<LatLon> fairwayPoints;

    /**
     * 球道中心点
     */
    public CenterPoint centerPoint;

    public CenterPoint getCenterPoint() {
        return new CenterPoint();
    }

    public class CenterPoint implements Serializable{
        public String lat;
        public String lng;
    }

}
