/*
 * Carries one location update: the Builder collects a target code, a state code and an
 * AMapLocation result, and build() copies them into the public fields of a new EventLocation.
 */
package com.syrinex.oa.event;

import com.amap.api.location.AMapLocation;

public class EventLocation {

    public int msgTarget;
    public int locationState ;
    public AMapLocation locationResult;

    /**
     * Private, so instances come only from Builder.build(). Any setter left uncalled leaves 0 or
     * null, and the fields stay non-final after construction.
     */
    private EventLocation(Builder builder) {
        msgTarget = builder.msgTarget;
        locationState = builder.locationState;
        locationResult = builder.locationResult;
    }

    public static final class Builder {
        private int msgTarget;
        private int locationState;
        private AMapLocation locationResult;

        public Builder() {
        }

        public Builder msgTarget(int val) {
            msgTarget = val;
            return this;
        }

        public Builder locationState(int val) {
            locationState = val;
            return this;
        }

        public Builder locationResult(AMapLocation val) {
            locationResult = val;
            return this;
        }

        public EventLocation build() {
            return new EventLocation(this);
        }
    }
}
