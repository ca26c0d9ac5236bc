/*
 * Checks the main screen reached after login. It covers which menu tiles each account sees, the
 * drawer's user details and actions, the unread badge and the message centre's paging, and the QR
 * scanner flow that verifies order codes. Tests log in through the base-class helpers, act on
 * views, then poll with waitUntil for asynchronous replies before asserting on views, toasts,
 * dialogs and the server's stored tables. Two static helpers, tiles and scan, read the sectioned
 * tile grid and feed a scan result back into the main screen.
 */
package com.syrinex.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.syrinex.oa.activity.message.MessageCenterActivity;
import com.syrinex.oa.activity.order.OrderDetailsActivity;
import com.syrinex.oa.activity.publiz.LoginActivity;
import com.syrinex.oa.activity.publiz.PwdModifyActivity;
import com.syrinex.oa.activity.statistics.StatisticsActivity;
import com.syrinex.oa.user.UserData;
import com.syrinex.oa.util.PermissionUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends Screens {

    /** "section/tile" for every tile the main screen shows, top to bottom. */
    static List<String> tiles(Activity main) {
        // The menu is a list with one row per section, and each row holds a grid of tiles. The
        // adapter fills asynchronously, so the helper waits for a non-empty adapter.
        ListView menu = main.findViewById(R.id.main_listview);
        waitUntil(() -> menu.getAdapter() != null && menu.getAdapter().getCount() > 0);
        List<String> shown = new ArrayList<>();
        for (int row = 0; row < menu.getAdapter().getCount(); row++) {
            // Scrolling each section into view and waiting for layout ensures its row view exists,
            // since a list keeps views only for rows on screen.
            menu.setSelection(row);
            waitUntil(() -> !menu.isLayoutRequested());
            // Child views are indexed from the first visible row. For example, adapter row 5 with
            // first visible row 3 is child 2.
            View section = menu.getChildAt(row - menu.getFirstVisiblePosition());
            GridView grid = section.findViewById(R.id.item_main_gridview);
            // Each entry is the section title and the tile label joined by a slash, the form used
            // in the expected lists.
            for (int i = 0; i < grid.getChildCount(); i++)
                shown.add(text(section, R.id.item_main_title_tv) + "/" + text(grid.getChildAt(i), R.id.item_menu_tv));
        }
        return shown;
    }

    @Test
    public void mainScreenShowsCourseUserAndGrantedTilesThatOpenTheirScreens() throws Exception {
        Activity main = login("青山高尔夫球场", "admin", "123456");
        // The admin account's full tile list in on-screen order; the list is compared whole, so
        // the order matters.
        assertEquals(Arrays.asList("报表分析/营业统计", "报表分析/预订统计", "报表分析/球僮统计", "报表分析/签单人统计",
                "报表分析/打球人统计", "报表分析/实时Teetime", "权限审批/权限审批", "权限审批/球场实况", "权限审批/记分卡",
                "权限审批/订单管理", "营销应用/营业开单", "营销应用/消息推送", "营销应用/优惠券"), tiles(main));
        assertEquals("青山高尔夫球场", text(main.getWindow().getDecorView(), R.id.g_toolbar_title_tv));
        assertEquals("张经理", text(main.getWindow().getDecorView(), R.id.g_left_name_tv));
        assertEquals("总经理", text(main.getWindow().getDecorView(), R.id.g_left_job_tv));
        Activity stats = openTile(main, "签单人统计");
        assertEquals(StatisticsActivity.class, stats.getClass());
        // The tile opens the statistics screen with type extra 8; the default of 0 would fail the
        // assertion if the extra were missing.
        assertEquals(8, stats.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void accountWithFewerRightsSeesFewerTilesAndNoScanner() throws Exception {
        Activity main = login("青山高尔夫球场", "clerk", "654321");
        // This account gets only two tiles, and the scanner icon is GONE, so it takes no space.
        assertEquals(Arrays.asList("报表分析/实时Teetime", "营销应用/消息推送"), tiles(main));
        assertEquals(View.GONE, main.findViewById(R.id.iv_main_qrcode).getVisibility());
    }

    @Test
    public void drawerOpensPasswordChangeAndQuitReturnsToLoginWithoutUser() throws Exception {
        Activity main = login("青山高尔夫球场", "admin", "123456");
        // Opens the drawer; the password item is tapped and its screen checked before the quit
        // path is taken.
        main.findViewById(R.id.g_toolbar_left_ll).performClick();
        main.findViewById(R.id.g_left_pwd_modify_tv).performClick();
        assertEquals(PwdModifyActivity.class, next(main).getClass());
        main.findViewById(R.id.g_left_quit_tv).performClick();
        // Quit asks for confirmation in a dialog, and only confirming ends the session.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_quit_sure_tv).performClick();
        assertEquals(LoginActivity.class, next(main).getClass());
        assertTrue(main.isFinishing());
        // Quitting clears the stored user as well as finishing the main screen.
        assertNull(UserData.getUser());
    }

    @Test
    public void badgeShowsUnreadAndMessageCentreListsPagesRefreshesAndMarksRead() throws Exception {
        // Fifteen read messages for user U1 are added, with timestamps one millisecond apart so
        // their order is fixed.
        for (int i = 0; i < 15; i++)
            server.table("inbox").add(JSONObject.parseObject("{messageId:'old" + i + "',userId:'U1',title:'旧消息',cotent:'c',createTime:" + (1716000000000L - i) + ",read:true}"));
        Activity main = login("青山高尔夫球场", "admin", "123456");
        View badge = main.findViewById(R.id.iv_main_redpoint);
        // All the added rows are read, so the badge is driven by other unread messages in the
        // server's inbox, such as M1 tapped below.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.rl_main_topright).performClick();
        Activity centre = next(main);
        assertEquals(MessageCenterActivity.class, centre.getClass());
        RecyclerView list = centre.findViewById(R.id.recycleView);
        // The first page shows 15 of the 17 messages now in the inbox.
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        SmartRefreshLayout refresh = centre.findViewById(R.id.refresh);
        refresh.autoLoadmore();
        // Loading more appends the remaining 2, for 17 in total.
        waitUntil(() -> list.getAdapter().getItemCount() == 17);
        // The load-more request asked for page "1", so the second page is numbered 1 and pages
        // count from 0.
        assertEquals("1", server.received.get(server.received.size() - 1).param("currentPage"));

        // A newer unread message, M9, is added on the server; refreshing must reload the first
        // page and show it on top.
        server.table("inbox").add(JSONObject.parseObject("{messageId:'M9',userId:'U1',title:'最新',cotent:'c',createTime:1718000000000,read:false}"));
        refresh.autoRefresh();
        // Refresh replaces the list with a fresh first page of 15 instead of appending, and the
        // newest message comes first.
        waitUntil(() -> list.getAdapter().getItemCount() == 15 && "最新".equals(text(list.getChildAt(0), R.id.tv_item_msg_title)));
        refresh.autoLoadmore();
        // The inbox now holds 18 messages, so the second page adds 3.
        waitUntil(() -> list.getAdapter().getItemCount() == 18);
        for (String id : new String[]{"M9", "M1"}) {
            // After the refresh, M9 is row 0 and M1 is row 1, so both unread messages sit at the
            // top.
            View row = list.getChildAt(id.equals("M9") ? 0 : 1);
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_item_msg_redpoint).getVisibility());
            row.findViewById(R.id.layout).performClick();
            // The red dot hides as soon as the row is tapped; the wait that follows checks that
            // the server has stored the read flag.
            assertEquals(View.GONE, row.findViewById(R.id.tv_item_msg_redpoint).getVisibility());
            waitUntil(() -> server.find("inbox", "messageId", id).getBooleanValue("read"));
        }
        // Resuming the main screen makes it check unread messages again, and with M9 and M1 read
        // the badge hides.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitUntil(() -> badge.getVisibility() == View.GONE);
    }

    /** Taps the scanner icon and hands the scanner's text back to the main screen. */
    static void scan(Activity main, String text) throws Exception {
        main.findViewById(R.id.iv_main_qrcode).performClick();
        // The scanner is started for a result, so its intent comes from the for-result queue and
        // must name the capture screen.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), asked.getComponent().getClassName());
        // Starts the scanner with the requested intent plus a codedContent extra. Its result code
        // and intent are then handed back to the main screen as if the scanner had returned.
        Activity scanner = start(new Intent(asked).putExtra("codedContent", text));
        shadowOf(main).receiveResult(asked, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void scannedOrderCodeIsVerifiedAndOpensTheOrder() throws Exception {
        // The camera permission is granted up front, so tapping the icon goes straight to the
        // scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity main = login("青山高尔夫球场", "admin", "123456");
        // The scanner icon becomes visible asynchronously after login, so the test waits for it.
        waitUntil(() -> main.findViewById(R.id.iv_main_qrcode).getVisibility() == View.VISIBLE);
        // A JSON payload of type orderCode, carrying the order id and code, is what gets verified
        // with the server.
        scan(main, "{\"type\":\"orderCode\",\"orderId\":\"D1004\",\"orderCode\":\"88001004\"}");
        waitUntil(() -> "验证成功".equals(ShadowToast.getTextOfLatestToast()));
        Activity order = next(main);
        assertEquals(OrderDetailsActivity.class, order.getClass());
        assertEquals("D1004", order.getIntent().getStringExtra("orderId"));
        // The order screen is opened with type extra 13.
        assertEquals(13, order.getIntent().getIntExtra("type", 0));
        // Verification marks the order as used on the server.
        assertTrue(server.find("orderList", "orderId", "D1004").getBooleanValue("used"));
    }

    @Test
    public void refusedCameraSendsTheUserToTheAppsSettings() throws Exception {
        // Only the location permissions are granted, so the camera still has to be requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getLocationNeedPermission().toArray(new String[0]));
        Activity main = login("青山高尔夫球场", "admin", "123456");
        waitUntil(() -> main.findViewById(R.id.iv_main_qrcode).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.iv_main_qrcode).performClick();
        // Confirming the dialog that appears on the tap leads to the runtime permission request.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_modify_sure_tv).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(main).getNextStartedActivity(); // the system's permission screen
        // Answers every requested permission as denied, in an array the same length as the
        // request, and feeds it back the way the system would.
        int[] refused = new int[asked.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        waitUntil(() -> "没有权限无法扫描".equals(ShadowToast.getTextOfLatestToast()));
        // After the toast, the app opens its own details page in system settings for a result.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void otherQrTextIsIgnoredAndWrongCodeShowsTheDialog() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity main = login("青山高尔夫球场", "admin", "123456");
        waitUntil(() -> main.findViewById(R.id.iv_main_qrcode).getVisibility() == View.VISIBLE);
        // A payload of another type and a plain URL are both ignored; only the third scan, which
        // has a wrong code, reaches the server.
        scan(main, "{\"type\":\"coupon\",\"orderId\":\"D1004\",\"orderCode\":\"88001004\"}");
        scan(main, "https://example.com/D1004");
        scan(main, "{\"type\":\"orderCode\",\"orderId\":\"D1004\",\"orderCode\":\"000000\"}");
        // Waits for the server's refusal to open the notice dialog, recognised by its submit
        // button.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv) != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("温馨提示", text(dialog, R.id.title_tv));
        assertEquals("订单验证码错误", text(dialog, R.id.content_tv));
        // Exactly one verification request was sent, and the order stays unused.
        assertEquals(1, server.received.stream().filter(r -> r.path.equals("/api/c/orders/order/all/code")).count());
        assertFalse(server.find("orderList", "orderId", "D1004").getBooleanValue("used"));
    }
}
