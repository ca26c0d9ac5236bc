/*
 * Exercises the statistics dashboards opened from main-screen tiles: waits for the bar chart's
 * data, reads the totals, taps bars with real touch events at each bar's pixel position, and
 * follows the lists and detail screens they open. Request parameters are checked by scanning the
 * requests CourseServer recorded, and the period arrows are checked as the shown day steps back
 * and forward. One bar list must fill without any new request. Chart text is read by drawing the
 * chart onto a Robolectric canvas and collecting the text it recorded.
 */
package com.syrinex.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.syrinex.oa.util.ErrorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CourseServer;

/** The statistics dashboards, their bar lists, record details and the bill list. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends Screens {

    @Test
    public void businessDashboardDrillsDownFromBarToListToDetail() throws Exception {
        Activity stats = openTile(login("青山高尔夫球场", "admin", "123456"), "营业统计");
        BarChart bar = stats.findViewById(R.id.a_statistics_pay_type_barchart);
        // The totals are read only once the chart has data, which marks the dashboard's reply as
        // handled.
        waitUntil(() -> bar.getData() != null);
        View root = stats.getWindow().getDecorView();
        assertEquals("650.00", text(root, R.id.a_statistics_money_all_tv));
        assertEquals("较前日-45.83%", text(root, R.id.a_statistics_money_all_compare_tv));

        Activity list = tapBar(stats, 0);
        RecyclerView rows = shown(list);
        assertEquals("现金", text(list.getWindow().getDecorView(), R.id.title_tv));
        // The first bar is expected to stand for the P1 pay way, and the list screen sends that id
        // with its request.
        assertEquals("P1", sent("/api/c/outletTotal/outletTotalList").params.get("payWayId"));
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("￥300", text(rows.getChildAt(0), R.id.tv_itemrcy_money));

        rows.getChildAt(0).findViewById(R.id.tv_itemrcy_show_details).performClick();
        // The detail screen's rows come from the first list row's show-details tap.
        RecyclerView detail = shown(next(list));
        assertEquals("王先生", text(detail.getChildAt(0), R.id.tv_name));
    }

    @Test
    public void billListOpensFromTheDashboardAndShowsABill() throws Exception {
        Activity stats = openTile(login("青山高尔夫球场", "admin", "123456"), "签单人统计");
        stats.findViewById(R.id.a_statistics_order_tv).performClick();
        Activity bills = next(stats);
        ListView rows = bills.findViewById(R.id.a_orderlist_listview);
        // Waits both for drawn rows and for the adapter to hold exactly 2 bills.
        waitUntil(() -> rows.getChildCount() > 0 && rows.getCount() == 2);
        assertEquals("王先生", text(rows.getChildAt(0), R.id.item_order_name_tv));

        rows.getChildAt(0).findViewById(R.id.item_order_details_tv).performClick();
        Activity account = next(bills);
        waitUntil(() -> text(account.getWindow().getDecorView(), R.id.account_details_name_tv).equals("王先生"));
    }

    @Test
    public void periodStepsBackToAnEmptyDayAndNotPastToday() throws Exception {
        Activity stats = openTile(login("青山高尔夫球场", "admin", "123456"), "打球人统计");
        BarChart bar = stats.findViewById(R.id.a_statistics_pay_type_barchart);
        View nextTv = stats.findViewById(R.id.a_statistics_date_next_tv);
        waitUntil(() -> bar.getData() != null);
        // Keeps the first request's start time so that stepping forward again can be checked to
        // land on the same day.
        String today = sent("/api/c/customerTotal").params.get("startTime");
        // The next arrow starts disabled because the shown period is already today.
        assertFalse(nextTv.isEnabled());

        View lastTv = stats.findViewById(R.id.a_statistics_date_last_tv);
        lastTv.performClick();
        waitUntil(() -> bar.getData() != null);
        assertTrue(nextTv.isEnabled());
        lastTv.performClick();
        // Two steps back reach a day with no data, where the chart draws ErrorUtil.NODATA, so the
        // wait reads the drawn text.
        waitUntil(() -> drawn(bar).contains(ErrorUtil.NODATA));

        nextTv.performClick();
        waitUntil(() -> bar.getData() != null);
        nextTv.performClick();
        waitUntil(() -> bar.getData() != null);
        // Two steps forward from two days back must return exactly to the first start time and
        // disable the next arrow again.
        assertEquals(today, sent("/api/c/customerTotal").params.get("startTime"));
        assertFalse(nextTv.isEnabled());
    }

    @Test
    public void caddieBarListsItsLevelWithoutARequest() throws Exception {
        Activity stats = openTile(login("青山高尔夫球场", "admin", "123456"), "球僮统计");
        BarChart bar = stats.findViewById(R.id.a_statistics_pay_type_barchart);
        waitUntil(() -> bar.getData() != null);
        // Records the request count before the tap, so the bar list must come from data already
        // loaded.
        int sent = server.received.size();

        RecyclerView rows = shown(tapBar(stats, 0));
        assertEquals("小张", text(rows.getChildAt(0), R.id.item_order_state_tv));
        assertEquals(sent, server.received.size());
    }

    /** Taps the index-th bar of this period, as a finger would on the drawn chart, and returns the list it opens. */
    private static Activity tapBar(Activity stats, int index) throws Exception {
        BarChart bar = stats.findViewById(R.id.a_statistics_pay_type_barchart);
        // The chart is drawn once before its entry is mapped to a screen x with getPixelForValues.
        drawn(bar);
        BarEntry e = bar.getData().getDataSetByIndex(0).getValues().get(index);
        float x = (float) bar.getPixelForValues(e.getX(), e.getY(), null).x;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap; y is fixed at 100 pixels and
        // only x picks the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 100, 0));
        return next(stats);
    }

    /** The texts drawn by the view. */
    private static String drawn(View view) {
        Canvas canvas = new Canvas();
        view.draw(canvas);
        StringBuilder texts = new StringBuilder();
        // The shadow canvas records each drawn text, so the result holds one line per text in draw
        // order.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++)
            texts.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('\n');
        return texts.toString();
    }

    private static RecyclerView shown(Activity screen) {
        RecyclerView rows = screen.findViewById(R.id.recycleView);
        waitUntil(() -> rows.getChildCount() > 0);
        return rows;
    }

    /** The last request the stand-in received for that path. */
    private CourseServer.Req sent(String path) {
        CourseServer.Req found = null;
        // Locks the received list while request handling adds to it; the last match wins, giving
        // the latest request for the path, or null if none came.
        synchronized (server.received) {
            for (CourseServer.Req req : server.received)
                if (req.path.equals(path)) found = req;
        }
        return found;
    }
}
