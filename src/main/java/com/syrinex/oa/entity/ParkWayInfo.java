package com.syrinex.oa.entity;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

/**
 * 球道详情
 */

public class ParkWayInfo implements Serializable {

    /**
     * 是否显示label
     */
    public boolean isBussiness;
    /**
     * 显示球僮数
     */
    public int caddieNum;

    /**
     * 显示会员数
     */
    public int playerNum;

    /**
     * 球道名称
     */
    public String fairwayName;

    /**
     * 球道多边形路径点
     */
    public List<LatLng> fairwayPoints;

}
