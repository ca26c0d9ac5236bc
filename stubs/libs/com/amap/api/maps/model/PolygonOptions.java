// Stand-in for the AMap 3D map SDK's PolygonOptions (com.amap.api.maps.model): points and style. As in the
// SDK, getPoints() is the list itself and addAll() stops at the first failure (e.g. adding the list to itself).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float strokeWidth;
    private int strokeColor, fillColor;
    private boolean visible = true;

    public PolygonOptions add(LatLng... added) {
        Collections.addAll(points, added);
        return this;
    }

    public PolygonOptions addAll(Iterable<LatLng> added) {
        try {
            for (LatLng point : added) points.add(point);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public PolygonOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
