package com.syrinex.oa.net;

import com.syrinex.oa.util.Util;

public class NetUtils {

    public static boolean isNetworkAvailable() {
        return Util.isNetWorkConnected();
    }

    /**
     * True when requests go to the test server.
     */
    public static boolean isTest() {
        return WebAPI.API.contains(WebAPI.TEST_IP);
    }
}
