/*
 * Runs the AMap location client from static methods, so callers start and stop updates without
 * binding to the service. The service object only keeps the process started and stops the client
 * when it is destroyed. Each successful fix moves newLatlng into lastLatlng before storing the new
 * point, so callers can compare the two with isOutDis, while getLat and getLon read the newest
 * fix.
 */
package com.syrinex.oa.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.syrinex.oa.app.App;
import com.syrinex.oa.event.EventLocation;
import com.syrinex.oa.manager.DataManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Continuous AMap location. Every fix is posted as EventLocation (msgTarget 50): state 1 with the
 * fix, or 2 when the fix failed.
 */
public class LocationService extends Service {

    /** Distance in metres a new fix must be from the previous one to count as a move. */
    private static final float OUT_DIS = 5;

    /**
     * newLatlng stays null until the first successful fix and lastLatlng until the second; failed
     * fixes change neither.
     */
    public static LatLng lastLatlng;
    public static LatLng newLatlng;
    private static AMapLocationClient client;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. Nothing is
        // started here, so location runs only once startLocation is called.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopLocation();
        super.onDestroy();
    }

    public static void startLocation() {
        // The client is built once with App's context and then reused, so later calls only restart
        // it. High-accuracy mode and the 5000 ms interval are fixed at that point.
        if (client == null) {
            client = new AMapLocationClient(App.getContext());
            client.setLocationOption(new AMapLocationClientOption()
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                    .setInterval(5000));
            client.setLocationListener(LocationService::onLocation);
        }
        client.startLocation();
    }

    public static void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }

    private static void onLocation(AMapLocation location) {
        // A null location or a nonzero error code counts as a failure; the event is still posted,
        // with state 2 and the location that may be null.
        boolean ok = location != null && location.getErrorCode() == 0;
        if (ok) {
            lastLatlng = newLatlng;
            newLatlng = new LatLng(location.getLatitude(), location.getLongitude());
        }
        EventBus.getDefault().post(new EventLocation.Builder()
                .msgTarget(DataManager.LOCATION_EVENTS)
                .locationState(ok ? 1 : 2)
                .locationResult(location)
                .build());
    }

    public static double getLat() {
        // Returns 0 until the first successful fix.
        return newLatlng == null ? 0 : newLatlng.latitude;
    }

    public static double getLon() {
        return newLatlng == null ? 0 : newLatlng.longitude;
    }

    public static boolean isOutDis(LatLng from, LatLng to) {
        // A missing point counts as a move. For example, two points 3 m apart give false and
        // points 6 m apart give true.
        return from == null || to == null || AMapUtils.calculateLineDistance(from, to) > OUT_DIS;
    }
}
