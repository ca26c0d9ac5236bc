/*
 * Covers the marketing tiles: pushing messages to customer groups, editing and deleting timed
 * messages from the history, and creating, deleting, disabling, publishing and approving coupons.
 * Each test logs in, opens a tile, drives buttons and dialogs through the local click, row and
 * pickDate helpers, then checks screen text or the server's stored records. Lists fill from
 * asynchronous replies, so rows are read only after waitUntil sees the expected row count and a
 * finished layout. For the same reason, messageForm waits until the progress dialog in
 * AnimaUtil.mCpd is gone.
 */
package com.syrinex.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.syrinex.oa.util.AnimaUtil;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.widget.datechoose.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Messages to customers and coupons. */
@RunWith(RobolectricTestRunner.class)
public class MarketingTest extends Screens {

    /**
     * The course name chosen at every login in this class.
     */
    private static final String COURSE = "青山高尔夫球场";

    @Test
    public void immediateMessageIsPushedAndShownInHistory() throws Exception {
        Activity main = login(COURSE, "admin", "123456");
        Activity form = messageForm(main);
        // Picking both male and female is shown back as all genders, and the vip choice as
        // members.
        click(form, R.id.a_message_male_ll, R.id.a_message_female_ll, R.id.a_message_vip_ll);
        type(form, R.id.a_message_et, "本周六开放夜场");
        click(form, R.id.a_message_submit_tv);
        // The push is sent only after the dialog is confirmed; next(form) then returns the success
        // screen.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_submit_tv);
        View done = next(form).getWindow().getDecorView();
        assertEquals("全部", text(done, R.id.a_push_success_gender_tv));
        assertEquals("会员", text(done, R.id.a_push_success_user_type_tv));

        // The form is opened again from the main screen to reach its history button.
        form = messageForm(main);
        click(form, R.id.topRight_iv);
        // The history now holds 3 entries, with the new message first.
        View row = row(next(form), R.id.a_push_history_listview, 0, 3);
        assertEquals("本周六开放夜场", text(row, R.id.expandable_text));
        assertEquals("已推送", text(row, R.id.item_msg_state_tv));
        assertEquals("会员", text(row, R.id.item_msg_user_type_tv));
    }

    @Test
    public void timedMessagesAreDeletedAndEdited() throws Exception {
        Activity form = messageForm(login(COURSE, "admin", "123456"));
        click(form, R.id.topRight_iv);
        Activity history = next(form);
        // Of the two seeded messages, the second one is unpushed; confirming its delete removes
        // M2.
        View second = row(history, R.id.a_push_history_listview, 1, 2);
        assertEquals("未推送", text(second, R.id.item_msg_state_tv));
        click(second, R.id.item_msg_del_tv);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_submit_tv);
        // Once the list is down to one row, that message, M1, is opened for editing.
        click(row(history, R.id.a_push_history_listview, 0, 1), R.id.item_msg_modify_tv);

        form = next(history);
        // Waiting for the progress dialog to close ensures the form has loaded the stored text.
        waitUntil(() -> AnimaUtil.mCpd == null);
        assertEquals("周末会员日，果岭费八折", text(form.getWindow().getDecorView(), R.id.a_message_et));
        // After saving, the server record lists visitors as the only audience and TIMING as the
        // push type.
        click(form, R.id.a_message_female_ll, R.id.a_message_visitor_ll, R.id.a_message_timed_ll);
        // Moves the year wheel to item 2 before confirming the scheduled time.
        pickDate(form.findViewById(R.id.a_message_time_tv), 2);
        type(form, R.id.a_message_et, "周末会员日改为九折");
        click(form, R.id.a_message_submit_tv);
        // Waits for the screen that follows the save before checking the server.
        next(form);
        assertNull(server.find("messages", "id", "M2"));
        assertEquals("周末会员日改为九折", server.find("messages", "id", "M1").getString("messageContent"));
        assertEquals("[\"访客\"]", server.find("messages", "id", "M1").getString("identityNames"));
        assertEquals("TIMING", server.find("messages", "id", "M1").getString("pushTimeType"));
    }

    @Test
    public void messagesDeletedWhileAnotherDeleteWaitsBothLeaveTheList() throws Exception {
        Activity form = messageForm(login(COURSE, "admin", "123456"));
        click(form, R.id.topRight_iv);
        Activity history = next(form);
        ListView list = history.findViewById(R.id.a_push_history_listview);
        // Holds back the server's reply to M2's delete, so the second delete is sent while the
        // first one is still waiting.
        server.holdBack("/api/c/messages/M2");
        click(row(list, 1, 2), R.id.item_msg_del_tv);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_submit_tv);
        click(row(list, 0, 2), R.id.item_msg_del_tv);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_submit_tv);
        // The reply that is not held removes one row; after release, the list must reach 0, so
        // each reply removes its own message whatever the order.
        waitUntil(() -> list.getCount() == 1);
        server.release();
        waitUntil(() -> list.getCount() == 0);
    }

    @Test
    public void messageFormNeedsGenderAudienceAndText() throws Exception {
        // Each submit shows a toast for the first missing field, and the next field is then
        // filled.
        Activity form = messageForm(login(COURSE, "clerk", "654321"));
        click(form, R.id.a_message_submit_tv);
        assertEquals("请选择用户性别", ShadowToast.getTextOfLatestToast());
        click(form, R.id.a_message_male_ll, R.id.a_message_submit_tv);
        assertEquals("请选择用户身份", ShadowToast.getTextOfLatestToast());
        click(form, R.id.a_message_chuzhi_ll, R.id.a_message_submit_tv);
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        // No message request is sent while validation fails.
        assertFalse(server.received.stream().anyMatch(r -> r.path.startsWith("/api/c/messages")));
    }

    @Test
    public void couponIsDeletedAndDisabled() throws Exception {
        Activity coupons = openTile(login(COURSE, "admin", "123456"), "优惠券");
        // The all-coupons tab holds two coupons, and the second one, CP2, is deleted after
        // confirming.
        click(couponRow(coupons, 1, 2), R.id.item_coupon_del_tv);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_submit_tv);
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.find("coupons", "id", "CP2"));

        // With one coupon left, its published state is switched to disabled. The label is read
        // from a fresh row view because the list redraws.
        View published = couponRow(coupons, 0, 1);
        assertEquals("已发布", text(published, R.id.item_coupon_state_tv));
        click(published, R.id.item_coupon_disabled_tv);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_submit_tv);
        waitUntil(() -> "已禁用".equals(text(couponRow(coupons, 0, 1), R.id.item_coupon_state_tv)));
    }

    @Test
    public void createdCouponIsPublishedAndListedInHistory() throws Exception {
        Activity coupons = openTile(login(COURSE, "admin", "123456"), "优惠券");
        click(coupons, R.id.a_coupon_create_ll);
        Activity create = next(coupons);
        // Year offsets 0 and 1 put the end date after the start date.
        pickDate(create.findViewById(R.id.a_coupon_create_begin_time_ll), 0);
        pickDate(create.findViewById(R.id.a_coupon_create_over_time_ll), 1);
        type(create, R.id.a_coupon_create_money_num_et, "88");
        type(create, R.id.a_coupon_create_limit_et, "500");
        type(create, R.id.a_coupon_create_push_count_et, "20");
        type(create, R.id.a_coupon_create_limit_count_et, "1");
        click(create, R.id.a_coupon_create_tv);
        Activity created = next(create);
        // The success screen offers to push the new coupon right away.
        assertEquals("创建成功", text(created.getWindow().getDecorView(), R.id.title_tv));
        click(created, R.id.coupon_create_success_push_tv);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_submit_tv);
        // The push result screen repeats the coupon's value of 88.
        assertEquals("88", text(next(created).getWindow().getDecorView(), R.id.coupon_push_success_num_tv));

        click(coupons, R.id.topRight_iv);
        // The history holds two entries with the new coupon first; its limit text carries the 500
        // typed above.
        View row = row(next(coupons), R.id.a_coupon_history_listview, 0, 2);
        assertEquals("88", text(row, R.id.item_coupon_num_tv));
        assertEquals("1.订场满500元可使用", text(row, R.id.item_coupon_limit_tv));
    }

    @Test
    public void accountWithoutPublishRightAsksAnApprover() throws Exception {
        Activity coupons = openTile(login(COURSE, "sales", "112233"), "优惠券");
        // This account cannot publish, so pushing the second coupon ends in an approval request.
        click(couponRow(coupons, 1, 2), R.id.item_coupon_push_tv);
        Activity publish = next(coupons);
        click(publish, R.id.coupon_create_success_push_tv);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_submit_tv);
        // Waits for the approver lookup, for the progress dialog to close and for the apply dialog
        // to show the approver's name.
        waitUntil(() -> received("/api/c/coupons/approve/user") && AnimaUtil.mCpd == null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_push_apply_username_tv) != null);
        View apply = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("张经理", text(apply, R.id.dialog_push_apply_username_tv));
        click(apply, R.id.dialog_push_apply_submit_tv);
        waitUntil(() -> "申请成功，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        // Applying does not publish: CP2 stays ungenerated until it is approved.
        assertFalse(server.find("coupons", "id", "CP2").getBooleanValue("generated"));

        // The approver finds it among the approvals with the coupon's quantity and value; approving publishes it.
        shadowOf(publish).getNextStartedActivity(); // back to the main screen
        // Clears the signed-in user so that a second login, as admin, can follow.
        DataUtil.quitUser();
        Activity approvals = openTile(login(COURSE, "admin", "123456"), "权限审批");
        // Four approval requests are listed with this one first; it shows the coupon's quantity of
        // 50 and value of 30.
        View request = row(approvals, R.id.a_permission_listview, 0, 4);
        assertEquals("50", text(request, R.id.item_permission_quan_num_tv));
        assertEquals("30", text(request, R.id.item_permission_money_tv));
        click(request, R.id.item_permission_yes_tv);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_submit_tv);
        // Approving marks CP2 as generated on the server.
        waitUntil(() -> server.find("coupons", "id", "CP2").getBooleanValue("generated"));
    }

    @Test
    public void couponFormChecksEachField() throws Exception {
        Activity coupons = openTile(login(COURSE, "admin", "123456"), "优惠券");
        click(coupons, R.id.a_coupon_create_ll);
        Activity create = next(coupons);
        // Each submit should name the first empty field in form order, and that field is filled
        // before the next submit.
        String[] expected = {"请选择生效时间", "请选择失效时间", "请输入优惠金额", "请输入金额限制", "请输入发布数量", "请输入限领数量"};
        int[] fields = {R.id.a_coupon_create_money_num_et, R.id.a_coupon_create_limit_et, R.id.a_coupon_create_push_count_et,
                R.id.a_coupon_create_limit_count_et};
        for (int step = 0; step < expected.length; step++) {
            click(create, R.id.a_coupon_create_tv);
            assertEquals(expected[step], ShadowToast.getTextOfLatestToast());
            // Steps 0 and 1 pick dates at year offsets 0 and 1; later steps type 1 into
            // fields[step - 2], so step 2 fills the amount.
            if (step < 2) pickDate(create.findViewById(step == 0 ? R.id.a_coupon_create_begin_time_ll : R.id.a_coupon_create_over_time_ll), step);
            else type(create, fields[step - 2], "1");
        }
        // Validation stops every submit on the device, so no coupon request is sent.
        assertFalse(server.received.stream().anyMatch(r -> r.path.startsWith("/api/c/coupons")));
    }

    /** Opens the message form from the main screen and waits until it has read the audiences. */
    private static Activity messageForm(Activity main) throws Exception {
        Activity form = openTile(main, "消息推送");
        waitUntil(() -> AnimaUtil.mCpd == null);
        return form;
    }

    /** A shown row of the list once the list holds that many rows. */
    private static View row(Activity screen, int list, int position, int rows) {
        return row((ListView) screen.findViewById(list), position, rows);
    }

    private static View row(ListView list, int position, int rows) {
        // A row is returned only when the adapter count matches, a view exists for that position
        // and no layout is pending.
        waitUntil(() -> list.getAdapter().getCount() == rows && list.getChildCount() > position && !list.isLayoutRequested());
        return list.getChildAt(position);
    }

    /** A row of the coupon screen's first tab (all coupons). */
    private static View couponRow(Activity coupons, int position, int rows) {
        // The coupon screen's first fragment is the all-coupons tab, and its list is found inside
        // that fragment's view.
        View tab = ((FragmentActivity) coupons).getSupportFragmentManager().getFragments().get(0).getView();
        return row((ListView) tab.findViewById(R.id.f_permission_listview), position, rows);
    }

    /** Opens a date picker, turns its year wheel that many years on and confirms. */
    private static void pickDate(View opener, int years) {
        opener.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.year_wv)).setCurrentItem(years);
        // Confirming applies the picked date to the view that opened the picker.
        picker.findViewById(R.id.dialog_time_group_sure_tv).performClick();
    }

    private static void click(Activity screen, int... ids) {
        // Looks ids up from the window's decor view, so any view on the screen can be found.
        click(screen.getWindow().getDecorView(), ids);
    }

    private static void click(View root, int... ids) {
        // Clicks the ids in the order given, so later ids may belong to views the earlier clicks
        // have changed.
        for (int id : ids) root.findViewById(id).performClick();
    }
}
