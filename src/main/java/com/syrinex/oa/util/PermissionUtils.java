/*
 * Checks which permissions of three groups (location, camera, storage) the app does not yet hold,
 * using the application context from App. A group's has-all method is true when its
 * need-permissions list is empty. That list can be passed to a permission request, and the names
 * methods give the one label shown to the user for the group. Each call checks again; nothing is
 * cached.
 */
package com.syrinex.oa.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.syrinex.oa.app.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Per permission group: whether all are granted, the permissions still to request and the names
 * shown to the user.
 */
public class PermissionUtils {
    /**
     * Location counts as granted only when both the fine and the coarse permission are held.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean hasAllLocationPermission() {
        return getLocationNeedPermission().isEmpty();
    }

    /**
     * The park map needs the location permissions.
     */
    public static boolean hasAllMapPermission() {
        return hasAllLocationPermission();
    }

    public static boolean hasAllCameraPermission() {
        return getCameraNeedPermission().isEmpty();
    }

    public static boolean hasAllWriteReadExternalPermission() {
        return getWriteReadExternalNeedPermissions().isEmpty();
    }

    public static List<String> getLocationNeedPermission() {
        return notGranted(LOCATION);
    }

    public static List<String> getCameraNeedPermission() {
        return notGranted(CAMERA);
    }

    public static List<String> getWriteReadExternalNeedPermissions() {
        return notGranted(STORAGE);
    }

    public static List<String> getLocationPermissionNames() {
        return Collections.singletonList("定位");
    }

    public static List<String> getCameraPermissionNames() {
        return Collections.singletonList("相机");
    }

    public static List<String> getWriteReadExternalPermissionNames() {
        return Collections.singletonList("存储");
    }

    /**
     * Returns a new mutable list in the array's order; an empty list means every permission in the
     * group is granted.
     */
    private static List<String> notGranted(String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(App.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list;
    }
}
