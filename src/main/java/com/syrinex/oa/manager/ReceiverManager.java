/*
 * Handles Alibaba push events: notification and message text is spoken through SpeechManager,
 * messages also open DialogActivity, and opening a notification routes the user into the app. It
 * also binds or unbinds the push account for the stored user id, recording the outcome in
 * App.pushBindSuccess, and closes the STOMP WebSocket.
 */
package com.syrinex.oa.manager;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.syrinex.oa.activity.DialogActivity;
import com.syrinex.oa.activity.message.MessageCenterActivity;
import com.syrinex.oa.activity.order.OrderActivity;
import com.syrinex.oa.activity.order.OrderDetailsActivity;
import com.syrinex.oa.activity.publiz.LoginActivity;
import com.syrinex.oa.app.App;
import com.syrinex.oa.app.AppManager;
import com.syrinex.oa.user.UserData;
import com.syrinex.oa.util.ClassUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;

import java.util.Map;

public class ReceiverManager {
    private static class Inner {
        private static ReceiverManager manager = new ReceiverManager();
    }

    private ReceiverManager() {

    }

    public static ReceiverManager getInstance() {
        return Inner.manager;
    }

    /**
     * Only the summary is spoken; title and extras are not used.
     */
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        SpeechManager.getInstance().speek(context, summary);
    }

    public void onMessage(Context context, CPushMessage cPushMessage) {
        String title = cPushMessage.getTitle();
        SpeechManager.getInstance().speek(context, cPushMessage.getContent());
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the dialog; title and content
        // travel as the title and msg extras.
        context.startActivity(new Intent(context, DialogActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("title", title).putExtra("msg", cPushMessage.getContent()));
    }

    /**
     * When the app is alive, an order notification opens the order list unless the current
     * activity is already the order list or details screen; any other notification opens the
     * message centre, or login when no user is stored. When the app is not alive, its launch
     * intent is started.
     */
    public void onNotificationOpened(Context context, String summary) {
        if (Util.isAppAlive(context, context.getPackageName())) {
            if (TextUtil.contains(summary, "订单消息通知")) {
                Class<?> cls = AppManager.getNewInstance().currentActivity().getClass();
                if (!ClassUtil.isEquals(cls, OrderActivity.class) && !ClassUtil.isEquals(cls, OrderDetailsActivity.class)) {
                    context.startActivity(new Intent(context, OrderActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return;
                }
                return;
            }
            context.startActivity(new Intent(context, UserData.getUser() == null ? LoginActivity.class : MessageCenterActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        } else {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        }
    }

    /**
     * A failed unbind leaves App.pushBindSuccess unchanged.
     */
    public void unBindAliAccount() {
        if (App.pushService != null) {
            App.pushService.unbindAccount(new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    App.pushBindSuccess = false;
                }

                @Override
                public void onFailed(String s, String s1) {

                }
            });
        }
    }

    /**
     * Binds only when the push service exists and a user id is stored; the callback records
     * whether binding succeeded.
     */
    public void bindAliPush() {
        if (App.pushService != null && !Util.isNull(DataUtil.getUserId())) {
            App.pushService.bindAccount(DataUtil.getUserId(), new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                    App.pushBindSuccess = true;
                }

                @Override
                public void onFailed(String s, String s1) {
                    App.pushBindSuccess = false;
                }
            });
        }
    }

    /**
     * Any exception from disconnect is swallowed here.
     */
    public void closeWebSocket() {
        try {
            WsStompManager.getInstance().disconnect();
        } catch (Exception e) {

        }

    }
}
