// Stand-in for the AMap 3D map SDK's AMap (com.amap.api.maps, 6.9.x API): no renderer; it keeps the
// markers, polygons, polylines, point overlays, camera, settings and listeners the app sets, for a reader.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1, MAP_TYPE_SATELLITE = 2;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMultiPointClickListener {
        boolean onPointClick(MultiPointItem item);
    }

    /**
     * Points the app adds are kept here rather than drawn, and any caller can read or change these
     * lists directly.
     */
    public final List<Marker> markers = Collections.synchronizedList(new ArrayList<>());
    public final List<Polygon> polygons = Collections.synchronizedList(new ArrayList<>());
    public final List<PolylineOptions> polylines = Collections.synchronizedList(new ArrayList<>());
    public final List<MultiPointOverlay> pointOverlays = Collections.synchronizedList(new ArrayList<>());
    public OnMarkerClickListener markerClickListener;
    public OnMultiPointClickListener multiPointClickListener;
    public MyLocationStyle myLocationStyle;
    public boolean myLocationEnabled, indoorMap;
    private final UiSettings uiSettings = new UiSettings();
    private int mapType = MAP_TYPE_NORMAL;
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.924216, 116.3978), 10, 0, 0);

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        return polygon;
    }

    /**
     * Returns nothing and keeps the options object itself, whereas the SDK returns a Polyline for
     * the added line.
     */
    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    public MultiPointOverlay addMultiPointOverlay(MultiPointOverlayOptions options) {
        MultiPointOverlay overlay = new MultiPointOverlay(this, options);
        pointOverlays.add(overlay);
        return overlay;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void showIndoorMap(boolean show) {
        indoorMap = show;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /**
     * Ignores the angle, whereas the SDK rotates the own-location icon by it.
     */
    public void setMyLocationRotateAngle(float angle) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMultiPointClickListener(OnMultiPointClickListener listener) {
        multiPointClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }
}
