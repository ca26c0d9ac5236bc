// Stand-in for the AMap 3D map SDK's PolylineOptions (com.amap.api.maps.model): points and style.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    /**
     * The points are a public field here; the SDK exposes them through getPoints().
     */
    public final List<LatLng> points = new ArrayList<>();
    private float width;
    private int color;
    private boolean useTexture;

    public PolylineOptions addAll(Iterable<LatLng> added) {
        for (LatLng point : added) points.add(point);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions setUseTexture(boolean useTexture) {
        this.useTexture = useTexture;
        return this;
    }
}
