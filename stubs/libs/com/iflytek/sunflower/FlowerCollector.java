// Stand-in for the speech SDK's usage statistics helper (com.iflytek.sunflower.FlowerCollector):
// collects nothing.
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {
    public static void onEvent(Context context, String eventId) {
    }
}
