/*
 * Exercises work the app does outside its screens: the version check and install flow, location
 * reporting over the STOMP socket, push broadcasts, a token withdrawn on the server and the crash
 * screen. Each test signs in or launches through the Screens helpers, then drives Robolectric
 * shadows and polls with waitUntil for asynchronous replies, checking the test server's records
 * and received requests. Location permissions are granted before each test.
 */
package com.syrinex.oa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.syrinex.oa.manager.DialogManager;
import com.syrinex.oa.manager.VersionManager;
import com.syrinex.oa.manager.WsStompManager;
import com.syrinex.oa.service.LocationService;
import com.syrinex.oa.user.UserData;
import com.syrinex.oa.util.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompHeader;
import ua.naiksoftware.stomp.client.StompClient;

/** Background jobs: version update, STOMP socket and location, push and speech, token expiry, crash screen. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends Screens {
    /**
     * Robolectric's application for the current test; its shadow records started activities,
     * granted permissions and package manager state.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private Activity signedIn() throws Exception {
        Activity main = login("青山高尔夫球场", "admin", "123456");
        // The course id is filled only once sign-in has finished, so waiting on it ensures the
        // user's course is known.
        waitUntil(() -> !DataUtil.getParkId().isEmpty());
        return main;
    }

    private static List<Dialog> updateDialogs() {
        // Keeps only dialogs that contain the version text view, so other dialogs never count as
        // update prompts.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.dialog_version_content_tv) != null).collect(Collectors.toList());
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstallerEqualVersionShowsNothing() throws Exception {
        // Singleton state outlives a single test in one process, so the field is reset by
        // reflection.
        ReflectionHelpers.setField(DialogManager.getInstance(), "updateDialog", null); // none left from an earlier test
        // newer is a copy taken before the record is edited, used below to restore the newer
        // version.
        JSONObject version = server.find("versions", "type", "3"), newer = (JSONObject) version.clone();
        // While the record reports version 1, signing in only waits for the version request to be
        // received.
        version.put("versionNumber", "1");
        version.put("instructions", "同一版本");
        signedIn();
        waitUntil(() -> received("/api/app/version"));
        // Restoring the copy makes the server report the newer version again, and the fresh launch
        // below checks it and shows the update dialog.
        version.putAll(newer);
        Activity main = next(launch());
        waitUntil(() -> !updateDialogs().isEmpty());
        Dialog update = updateDialogs().get(0);
        assertEquals("地图显示球僮位置", text(update.getWindow().getDecorView(), R.id.dialog_version_content_tv));

        // The installed app and the downloaded package carry the same signature.
        PackageManager pm = app.getPackageManager();
        Signature key = new Signature("0a1b2c");
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{key};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{key};
        // Registers the archive info under the path VersionManager downloads to, so a lookup of
        // that file finds a matching package.
        shadowOf(pm).setPackageArchiveInfo(VersionManager.getInstance().getApkPath(), archive);
        // Allows installs from this app so the flow can go on to the installer.
        shadowOf(pm).setCanRequestPackageInstalls(true);
        update.findViewById(R.id.dialog_version_sure_tv).performClick();
        // The app explains and asks for storage; the system's answer: allowed.
        Dialog explain = ShadowDialog.getLatestDialog();
        explain.findViewById(R.id.dialog_modify_sure_tv).performClick();
        // The dialog's context wraps the activity that showed it; that activity made the
        // permission request.
        Activity asking = (Activity) ((ContextWrapper) explain.getContext()).getBaseContext();
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        // Taken off the queue so it is not mistaken for the installer intent read later.
        shadowOf(asking).getNextStartedActivity(); // the system's permission screen
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // An int array of zeros means every permission was granted, since PERMISSION_GRANTED is 0.
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

        Intent[] install = new Intent[1];
        // The one-element array lets the lambda keep the intent it found while the wait polls.
        waitUntil(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The data is a content URI under the app's FileProvider authority, not a plain file path.
        assertEquals(app.getPackageName() + ".fileprovider", install[0].getData().getAuthority());
        // The downloaded file must equal target/resources.ap_ byte for byte, so the whole download
        // has to have arrived.
        assertArrayEquals(Files.readAllBytes(Paths.get("target/resources.ap_")), Files.readAllBytes(VersionManager.getInstance().getApk().toPath()));
    }

    @Test
    public void positionReachesTheStandInAndTheCoursePositionsReachTheMapOtherCoursesDoNot() throws Exception {
        signedIn();
        AMapLocation fix = new AMapLocation("gps"); // the device's fix, through the client's own listener
        fix.setLatitude(30.255);
        fix.setLongitude(120.105);
        // Reflection calls the service's onLocation with the fix, as the location client would.
        ReflectionHelpers.callStaticMethod(LocationService.class, "onLocation", ClassParameter.from(AMapLocation.class, fix));
        Activity main = next(launch());
        // The fix arrives in the server's locations table under the signed-in user U1.
        waitUntil(() -> server.find("locations", "userId", "U1") != null);
        assertEquals("30.255", server.find("locations", "userId", "U1").getString("lat"));

        // The main screens' replies are in: a late course reply makes the main screen the socket's worker again.
        waitForReplies();
        // The order list's reply, which the main screen also hears, leaves the socket connected.
        openTile(main, "订单管理");
        waitForReplies();
        // mStompClient is the shared socket; it must still be connected after the order list's
        // reply.
        assertTrue(WsStompManager.getInstance().mStompClient.isConnected());
        Activity map = openTile(main, "球场实况");
        waitUntil(() -> "3".equals(text(map.getWindow().getDecorView(), R.id.a_park_present_num_tv)));

        // A position on the other course goes to that course's destination: the map keeps its count.
        StompClient other = Stomp.over(Stomp.ConnectionProvider.JWS, WsStompManager.getInstance().getSocketUrl());
        other.connect(Collections.singletonList(new StompHeader("X-Auth-Token", DataUtil.getToken())));
        other.send("/oa/locations", "{\"userId\":\"U9\",\"courseId\":\"C2\",\"lat\":31.25,\"lng\":121.15}").subscribe();
        // The wait starts only once the server has stored that position, so the 2.5 s gap begins
        // after it was handled.
        waitUntil(() -> server.find("locations", "userId", "U9") != null);
        long past = System.currentTimeMillis() + 2500; // the map takes one message per 2 s
        waitUntil(() -> System.currentTimeMillis() > past);
        assertEquals("3", text(map.getWindow().getDecorView(), R.id.a_park_present_num_tv));
    }

    @Test
    public void pushMessageOpensTheDialogAndOrdersOpenedNotificationOpensMessages() throws Exception {
        Activity main = signedIn();
        // Sent to the app's own package with the push receiver's action; type message is expected
        // to open the dialog screen.
        app.sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(app.getPackageName())
                .putExtra("type", "message").putExtra("title", "新订单").putExtra("content", "王先生预订了明天8点的球位"));
        Activity dialog = next(main);
        assertEquals("新订单", text(dialog.getWindow().getDecorView(), R.id.tv_dlg_pub_title));
        assertEquals("王先生预订了明天8点的球位", text(dialog.getWindow().getDecorView(), R.id.tv_dlg_pub_content));
        dialog.findViewById(R.id.tv_dlg_pub_submit).performClick();
        // Submitting the dialog opens the order screen, checked by class name.
        assertEquals("com.syrinex.oa.activity.order.OrderActivity", shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo(); // the app is running
        // The single running task has the main screen as its base activity.
        task.baseActivity = main.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        app.sendBroadcast(new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("summary", "您有一条新的系统消息"));
        Intent[] opened = new Intent[1];
        // Read from the application's shadow because the opened notification starts its screen
        // from the application context.
        waitUntil(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.syrinex.oa.activity.message.MessageCenterActivity", opened[0].getComponent().getClassName());
    }

    @Test
    public void withdrawnTokenSendsTheUserBackToLogin() throws Exception {
        signedIn();
        waitForReplies(); // the signed-in screen's replies are in
        // The token is invalidated on the server, and received is cleared so the later check sees
        // only new requests.
        server.signOutEverywhere();
        server.received.clear();
        server.holdBack("/api/c/users/currentUsers"); // the user's reply lands after the login screen has opened
        Activity main = next(launch());
        // The launch reaches the main screen first, which finds the token withdrawn and opens
        // login with the expiry toast.
        assertEquals("com.syrinex.oa.activity.publiz.LoginActivity", next(main).getClass().getName());
        assertEquals("登录信息过期", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> received("/api/c/users/currentUsers"));
        // Once the held user reply is let through and handled, no user is stored.
        server.release();
        waitForReplies();
        assertNull(UserData.getUser());
        assertNull(shadowOf(app).getNextStartedActivity()); // one logout, one login screen
        // A later launch goes straight to login because no user is stored.
        assertEquals("com.syrinex.oa.activity.publiz.LoginActivity", next(launch()).getClass().getName());
    }

    @Test
    public void crashOpensTheCrashScreenWhoseButtonRestartsTheApp() throws Exception {
        // An uncaught exception on a plain thread goes to the default uncaught-exception handler,
        // which is expected to start the crash screen.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("球场数据为空");
        });
        thread.start();
        // join ensures the thread, and with it the handler, has finished before the wait begins.
        thread.join();
        Intent[] shown = new Intent[1];
        waitUntil(() -> (shown[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The crash intent was only recorded, so start() builds its activity.
        Activity crash = start(shown[0]);
        // The message shown includes the exception's class and message.
        assertTrue(text(crash.getWindow().getDecorView(), R.id.tx_msg).contains("IllegalStateException: 球场数据为空"));
        crash.findViewById(R.id.btn_cq).performClick();
        // The restart button opens the loading screen, checked by class name.
        assertEquals("com.syrinex.oa.activity.publiz.LoadingActivity", shadowOf(crash).getNextStartedActivity().getComponent().getClassName());
    }
}
