/*
 * Each callback is a one-line hand-off to the ReceiverManager singleton, so any change to how
 * pushes are handled belongs there rather than here.
 */
package com.syrinex.oa.receiver;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.syrinex.oa.manager.ReceiverManager;

import java.util.Map;

/**
 * Receives the push service's notifications and messages and hands them to ReceiverManager.
 */
public class PushReceiver extends MessageReceiver {

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        ReceiverManager.getInstance().onNotification(context, title, summary, extraMap);
    }

    @Override
    protected void onMessage(Context context, CPushMessage message) {
        ReceiverManager.getInstance().onMessage(context, message);
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // Only summary is passed on; the title and the extra-data text of an opened notification
        // are dropped here.
        ReceiverManager.getInstance().onNotificationOpened(context, summary);
    }
}
