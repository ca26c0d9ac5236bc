// Stand-in for the AMap 3D map SDK's MultiPointOverlayOptions (com.amap.api.maps.model): icon and anchor.
package com.amap.api.maps.model;

public class MultiPointOverlayOptions {
    private BitmapDescriptor icon;

    public MultiPointOverlayOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public MultiPointOverlayOptions anchor(float u, float v) {
        return this;
    }
}
