// Stand-in for the AMap 3D map SDK's MyLocationStyle (com.amap.api.maps.model): the own-location dot's style.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0, LOCATION_TYPE_LOCATE = 1, LOCATION_TYPE_FOLLOW = 2,
            LOCATION_TYPE_MAP_ROTATE = 3, LOCATION_TYPE_LOCATION_ROTATE = 4,
            LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5, LOCATION_TYPE_FOLLOW_NO_CENTER = 6,
            LOCATION_TYPE_MAP_ROTATE_NO_CENTER = 7;
    private int strokeColor, myLocationType = LOCATION_TYPE_LOCATION_ROTATE;
    private float strokeWidth;
    private long interval = 1000;
    private boolean showMyLocation = true;

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    /**
     * Ignores both arguments, whereas the SDK stores them as the own-location icon's anchor.
     */
    public MyLocationStyle anchor(float u, float v) {
        return this;
    }
}
