/*
 * Drives the score card flow: pick a tee time and a group member, confirm to open the scoring
 * screen, enter and modify hole scores through a dialog, and browse the score history by day.
 * History days are found by scrolling the day list one row at a time until the top row's date
 * matches the formatted tee time. The checks test assert toast texts and that no PUT request
 * reached CourseServer. startScoring waits for the tee-times request and for OkHttp to go idle
 * before it opens the time picker.
 */
package com.syrinex.oa;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrinex.oa.net.Web;
import com.syrinex.oa.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Score card, hole scores and score history. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest extends Screens {

    @Test
    public void chooseTimeAndMemberStartsScoring() throws Exception {
        Activity card = openTile(login("青山高尔夫球场", "admin", "123456"), "记分卡");
        Activity write = startScoring(card);
        // The chosen tee time is shown as DateUtil.stampToDate formats its millisecond stamp.
        assertEquals(DateUtil.stampToDate("1779235200000"), text(card, R.id.a_score_card_time_tv));
        // The new group G1 is stored with the picked member's phone inside a JSON array string.
        assertEquals("[\"13900000011\"]", server.find("scoreGroups", "groupId", "G1").getString("phones"));
        waitUntil(() -> text(write, R.id.a_match_result_group_mem1_tv).equals("王一"));

        // The history's rows, scrolled away and back, show their own day's cards.
        card.findViewById(R.id.topRight_iv).performClick();
        Activity history = next(card);
        // Visits another day first so the target row is scrolled away and bound again; the name
        // must still match its own day's card.
        day(history, "1779071400000");
        assertEquals("王一", text(day(history, "1779235200000"), R.id.item_score_name1_tv));
    }

    @Test
    public void enterHoleFillsCardAndModifyEditsIt() throws Exception {
        Activity write = startScoring(openTile(login("青山高尔夫球场", "admin", "123456"), "记分卡"));
        waitUntil(() -> text(write, R.id.a_match_result_group_mem1_tv).equals("王一"));
        write.findViewById(R.id.a_match_result_group_this_tv).performClick();
        // Entries 4 and 2 add up to the hole's 6, which is also the first half's total so far.
        score("4", "2");
        waitUntil(() -> text(write, R.id.a_match_result_group_a1_mem1_tv).equals("6"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("6", text(write, R.id.a_match_result_group_a_out_mem1_tv));
        write.findViewById(R.id.a_match_result_group_before_tv).performClick();
        // The modify dialog opens already filled with the stored first entry, 4.
        assertEquals("4", text(ShadowDialog.getLatestDialog(), R.id.dialog_match_group_modify_on_mem1_et));
        score("5", "2");
        // Changing 4 to 5 while 2 stays gives 7, both in the hole cell and in the zonggan total.
        waitUntil(() -> text(write, R.id.a_match_result_group_zonggan_mem1_tv).equals("7"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("7", text(write, R.id.a_match_result_group_a1_mem1_tv));
    }

    @Test
    public void historyShowsCardsByDateAndOpensOne() throws Exception {
        Activity card = openTile(login("青山高尔夫球场", "admin", "123456"), "记分卡");
        card.findViewById(R.id.topRight_iv).performClick();
        Activity history = next(card);
        View day = day(history, "1779152400000");
        assertEquals("孙二", text(day, R.id.item_score_name2_tv));
        assertEquals("88", text(day, R.id.item_score_total2_tv));
        day.findViewById(R.id.item_score_son_layout).performClick();
        Activity write = next(history);
        // The card opened from history loads both players' totals, 82 and 88.
        waitUntil(() -> text(write, R.id.a_match_result_group_zonggan_mem2_tv).equals("88"));
        assertEquals("孙一", text(write, R.id.a_match_result_group_mem1_tv));
        assertEquals("82", text(write, R.id.a_match_result_group_zonggan_mem1_tv));
    }

    @Test
    public void checks() throws Exception {
        Activity card = openTile(login("青山高尔夫球场", "admin", "123456"), "记分卡");
        card.findViewById(R.id.a_score_card_mem_choose_tv).performClick();
        // Without a tee time, choosing members is refused; without a member, submit is refused.
        assertEquals("请选择击球时间", ShadowToast.getTextOfLatestToast());
        card.findViewById(R.id.a_score_submit_tv).performClick();
        assertEquals("请选择组员", ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.topRight_iv).performClick();
        Activity history = next(card);
        day(history, "1779071400000").findViewById(R.id.item_score_son_layout).performClick();
        Activity empty = next(history);
        // This day's card has no hole filled, so there is no earlier hole to modify.
        waitUntil(() -> text(empty, R.id.a_match_result_group_mem1_tv).equals("周一"));
        empty.findViewById(R.id.a_match_result_group_before_tv).performClick();
        assertEquals("没有上一洞可以修改", ShadowToast.getTextOfLatestToast());

        day(history, "1779152400000").findViewById(R.id.item_score_son_layout).performClick();
        Activity full = next(history);
        waitUntil(() -> text(full, R.id.a_match_result_group_zonggan_mem1_tv).equals("82"));
        full.findViewById(R.id.a_match_result_group_this_tv).performClick();
        // A card with every hole filled refuses a new entry and points to modifying the previous
        // hole instead.
        assertEquals("成绩已填完，请尝试修改上一洞", ShadowToast.getTextOfLatestToast());
        full.findViewById(R.id.a_match_result_group_before_tv).performClick();
        // An empty first entry is rejected in the dialog itself.
        score("", "2");
        assertEquals("修改成绩不能为空", ShadowToast.getTextOfLatestToast());
        // No PUT was sent in any of these cases, so each refusal happened in the app before any
        // request.
        assertEquals(0, server.received.stream().filter(r -> r.method.equals("PUT")).count());
    }

    /** Picks the first tee time of the first half course, ticks the first member and confirms. */
    private Activity startScoring(Activity card) throws Exception {
        // Waits for the tee-times request and then for OkHttp's dispatcher to have no running or
        // queued calls, so the time picker has its data when it opens.
        waitUntil(() -> server.received.stream().anyMatch(r -> r.path.endsWith("leaveInfoTeeTimes"))
                && Web.okHttpClient.dispatcher().runningCallsCount() + Web.okHttpClient.dispatcher().queuedCallsCount() == 0);
        card.findViewById(R.id.a_score_card_time_view).performClick();
        // Confirms the picker as it opens, taking its first time.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_tv).performClick();
        ListView members = card.findViewById(R.id.a_score_listview);
        waitUntil(() -> members.getChildCount() > 0);
        View choose = card.findViewById(R.id.a_score_card_mem_choose_tv);
        choose.performClick(); // hides the members
        choose.performClick(); // and shows them again
        // The two taps above must leave the member list visible before its first row is ticked.
        assertEquals(View.VISIBLE, members.getVisibility());
        members.getChildAt(0).findViewById(R.id.item_group_layout_ll).performClick();
        card.findViewById(R.id.a_score_submit_tv).performClick();
        // The submit dialog's confirm creates the group and starts the scoring screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_tv).performClick();
        return next(card);
    }

    /** Types the first player's two scores into the open hole dialog and confirms. */
    private static void score(String on, String push) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_match_group_modify_on_mem1_et)).setText(on);
        ((TextView) dialog.findViewById(R.id.dialog_match_group_modify_push_mem1_et)).setText(push);
        dialog.findViewById(R.id.dialog_match_group_modify_sure_tv).performClick();
    }

    /** The history section of the day of that tee time, scrolled to the top of the list. */
    private static View day(Activity history, String teeTime) {
        // History rows show dates in DateUtil.formatYMD, so the tee time is formatted the same way
        // for comparison.
        String date = DateUtil.stampToDate(teeTime, DateUtil.formatYMD);
        ListView days = history.findViewById(R.id.a_coupon_history_listview);
        waitUntil(() -> days.getChildCount() > 0);
        for (int row = 0; row < days.getAdapter().getCount(); row++) {
            // setSelection brings the row to the top, and waiting until no layout is pending makes
            // getChildAt(0) that row; if no row matches, the method throws.
            days.setSelection(row);
            waitUntil(() -> !days.isLayoutRequested());
            if (date.equals(text(days.getChildAt(0), R.id.item_score_date_tv))) return days.getChildAt(0);
        }
        throw new AssertionError("no day " + date);
    }

    /**
     * Dialog views are not in the activity's window, so they are looked up in the dialog itself.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
