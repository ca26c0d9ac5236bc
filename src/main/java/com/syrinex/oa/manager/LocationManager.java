/*
 * A holder-based singleton with no fields or methods besides getInstance.
 */
package com.syrinex.oa.manager;

public class LocationManager {
    LocationManager() {
    }

    private static class Inner {
        public static LocationManager manager = new LocationManager();
    }

    public static LocationManager getInstance() {
        return Inner.manager;
    }
}
