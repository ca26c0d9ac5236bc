// Stand-in for the AMap 3D map SDK's MultiPointOverlay (com.amap.api.maps.model): a set of points kept on
// its AMap until removed.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public class MultiPointOverlay {
    private final AMap map;
    private final MultiPointOverlayOptions options;
    private volatile List<MultiPointItem> items = new ArrayList<>();

    public MultiPointOverlay(AMap map, MultiPointOverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public void setItems(List<MultiPointItem> items) {
        this.items = new ArrayList<>(items);
    }

    public List<MultiPointItem> getItems() {
        return items;
    }

    public void remove() {
        map.pointOverlays.remove(this);
    }
}
