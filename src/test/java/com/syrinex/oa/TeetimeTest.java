/*
 * Covers the tee sheet and course closures. Each test grants location permissions, signs in, opens
 * the tee sheet tile and reads its RecyclerView rows. Booking is checked against CourseServer's
 * stored bookings, and a user without booking rights must send no reservation. The closure list is
 * reached by holding back the current-user reply until the menus load; its form's pickers are
 * driven by touching a wheel row and pressing the dialog's confirm text. Creating, ending and
 * validating closures are checked through toasts, the stored closures and the requests received.
 */
package com.syrinex.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syrinex.oa.util.DateUtil;
import com.syrinex.oa.util.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The tee sheet, the list of course closures and the closure form. */
@RunWith(RobolectricTestRunner.class)
public class TeetimeTest extends Screens {

    private Activity teeSheet(String account, String password) throws Exception {
        return openTile(signedIn(account, password), "实时Teetime");
    }

    private Activity signedIn(String account, String password) throws Exception {
        // as on a phone where the main screen's location request was answered
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getLocationNeedPermission().toArray(new String[0]));
        return login("青山高尔夫球场", account, password);
    }

    private static RecyclerView rows(Activity screen) {
        RecyclerView rows = screen.findViewById(R.id.recycleView);
        waitUntil(() -> rows.getChildCount() > 0);
        return rows;
    }

    private Activity closureList() throws Exception {
        server.holdBack("/api/c/users/currentUsers"); // the user's reply lands after the menus, which grant closing
        Activity main = signedIn("admin", "123456");
        ListView menu = main.findViewById(R.id.main_listview);
        // Waits until the menu has rows and the user request has arrived while its reply is still
        // held; releasing it then makes that reply land last, and waitForReplies lets it be
        // handled before the tile is opened.
        waitUntil(() -> menu.getCount() > 0 && received("/api/c/users/currentUsers"));
        server.release();
        waitForReplies();
        Activity sheet = openTile(main, "实时Teetime");
        // The top-right text must be visible, since it is the way into the closure list.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.topRight_tv).getVisibility());
        sheet.findViewById(R.id.topRight_tv).performClick();
        return next(sheet);
    }

    /** Opens the picker of the form's field, taps the first wheel's row (2 = the middle) and confirms. */
    private static void pick(Activity form, int field, int row) {
        form.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        waitUntil(() -> true);
        // Relies on the picker's layout nesting; a change to the dialog layout makes this lookup
        // fail.
        View wheel = ((ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(0);
        // The wheel is taken as five visible rows, and the tap lands in the middle of the chosen
        // one: row 2 on a 500 px wheel gives y 250.
        float y = wheel.getHeight() / 5f * (row + 0.5f);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // A down and an up at the same time and point make a tap on that row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
        ArrayList<View> confirm = new ArrayList<>();
        // The confirm button is found by its 确定 text.
        picker.getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
    }

    private static String submit(Activity form) {
        form.findViewById(R.id.tv_closepark_submit).performClick();
        // Returns the latest toast, so a submit that shows none would return an earlier toast.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void bookSlotOnTheSheet() throws Exception {
        long day = DateUtil.getDayBegin().getTime();
        // Adds an active closure from 430 to 440 minutes after the day's start, 07:10 to 07:20;
        // the sheet's second row must then have its first box disabled.
        server.db.getJSONArray("closures").add(JSONObject.parseObject("{id:'X',reason:'OTHER',closured:true,startTime:"
                + (day + 430 * 60000L) + ",endTime:" + (day + 440 * 60000L) + "}"));
        Activity sheet = teeSheet("admin", "123456");
        RecyclerView rows = rows(sheet);
        assertEquals("Teetime-A半场", text(sheet.getWindow().getDecorView(), R.id.title_tv));
        assertEquals("07:00", text(rows.getChildAt(0), R.id.item_teetime_time_tv));
        assertFalse(rows.getChildAt(1).findViewById(R.id.check1).isEnabled());
        rows.getChildAt(0).findViewById(R.id.check1).performClick();
        // The first box turning disabled shows the booking was handled; one booking is stored and
        // the second box stays free.
        waitUntil(() -> !rows.getChildAt(0).findViewById(R.id.check1).isEnabled());
        assertEquals(1, server.db.getJSONArray("teeTimeBookings").size());
        assertTrue(rows.getChildAt(0).findViewById(R.id.check2).isEnabled());
    }

    @Test
    public void slotTapWithoutBookingRightChangesNothing() throws Exception {
        Activity sheet = teeSheet("clerk", "654321");
        RecyclerView rows = rows(sheet);
        rows.getChildAt(0).findViewById(R.id.check1).performClick();
        ((SmartRefreshLayout) sheet.findViewById(R.id.refreshView)).autoRefresh();
        // The refresh sends a second simpleInfos request, and once it arrives the earlier tap has
        // had its chance to send a reservation.
        waitUntil(() -> server.received.stream().filter(r -> r.path.endsWith("simpleInfos")).count() == 2);
        assertFalse(server.received.stream().anyMatch(r -> r.path.contains("teeTimeReserves")));
        assertTrue(rows.getChildAt(0).findViewById(R.id.check1).isEnabled());
    }

    @Test
    public void listClosures() throws Exception {
        RecyclerView rows = rows(closureList());
        // The two stored closures give two rows, the first shown as invalid and the second as
        // valid.
        assertEquals(2, rows.getChildCount());
        assertEquals("养护\n封场", text(rows.getChildAt(0), R.id.tv_item_closepark_name));
        assertEquals("无效", text(rows.getChildAt(0), R.id.tv_item_closepark_state));
        assertEquals("有效", text(rows.getChildAt(1), R.id.tv_item_closepark_state));
    }

    @Test
    public void createClosureAndSeeItListed() throws Exception {
        Activity list = closureList();
        RecyclerView rows = rows(list);
        list.findViewById(R.id.tv_topright).performClick();
        Activity form = next(list);
        // Cause row 2, start row 3 and end row 4 give a form that passes every check.
        pick(form, R.id.ll_closepark_cause, 2);
        pick(form, R.id.ll_closepark_starttime, 3);
        pick(form, R.id.ll_closepark_endtime, 4);
        type(form, R.id.et_closepark_msg, "秋季赛");
        form.findViewById(R.id.tv_closepark_submit).performClick();
        waitUntil(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The new closure is stored at index 0 of the closures array.
        assertEquals("秋季赛", server.db.getJSONArray("closures").getJSONObject(0).getString("remark"));
        ((SmartRefreshLayout) list.findViewById(R.id.refresh)).autoRefresh();
        // After a refresh the list grows to 3 rows, with the new closure's cause in the first row.
        waitUntil(() -> rows.getChildCount() == 3);
        assertEquals("活动\n封场", text(rows.getChildAt(0), R.id.tv_item_closepark_name));
    }

    @Test
    public void endClosure() throws Exception {
        Activity list = closureList();
        // Row 1 is expected to be closure K2, the one checked below.
        rows(list).getChildAt(1).findViewById(R.id.layout).performClick();
        Activity details = next(list);
        details.findViewById(R.id.tv_closepark_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_tv).performClick();
        waitUntil(details::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertFalse(server.find("closures", "id", "K2").getBooleanValue("closured"));
    }

    @Test
    public void closureFormChecks() throws Exception {
        Activity list = closureList();
        list.findViewById(R.id.tv_topright).performClick();
        Activity form = next(list);
        // Each submit returns the first failing check: a missing name, a start not after now, then
        // an end not after the start.
        assertEquals("请输入封场名称", submit(form));
        pick(form, R.id.ll_closepark_cause, 2);
        pick(form, R.id.ll_closepark_starttime, 2);
        assertEquals("开始时间应大于当前时间", submit(form));
        // Start row 4 with end row 3 puts the end before the start.
        pick(form, R.id.ll_closepark_starttime, 4);
        pick(form, R.id.ll_closepark_endtime, 3);
        assertEquals("结束时间应大于开始时间", submit(form));
        // No request other than GET reached the closures path, so every refusal happened before
        // sending.
        assertFalse(server.received.stream().anyMatch(r -> r.path.equals("/api/c/closures") && !r.method.equals("GET")));
    }
}
