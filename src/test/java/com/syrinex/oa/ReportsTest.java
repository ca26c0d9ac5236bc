package com.syrinex.oa;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends Screens {

    @Test
    public void explore() throws Exception {
        Activity stats = openTile(login("青山高尔夫球场", "admin", "123456"), "营业统计");
        View root = stats.getWindow().getDecorView();
        BarChart bar0 = stats.findViewById(R.id.a_statistics_pay_type_barchart);
        waitUntil(() -> bar0.getData() != null);
        System.out.println("CARD " + text(root, R.id.a_statistics_money_all_tv) + " " + text(root, R.id.a_statistics_money_all_compare_tv)+ " " + text(root, R.id.a_statistics_order_tv));
        BarChart bar = stats.findViewById(R.id.a_statistics_pay_type_barchart);
        System.out.println("BAR " + bar.getWidth() + " " + bar.getData());
        bar.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        BarEntry e = bar.getData().getDataSetByIndex(0).getValues().get(0);
        float px = (float) bar.getPixelForValues(e.getX(), e.getY(), null).x;
        System.out.println("PX " + px + " x=" + e.getX());
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, 100, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, 100, 0));
        Activity list = next(stats);
        RecyclerView rv = list.findViewById(R.id.recycleView);
        waitUntil(() -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        System.out.println("TITLE " + text(list.getWindow().getDecorView(), R.id.title_tv) + " rows " + rv.getAdapter().getItemCount());
        System.out.println("ROW " + text(rv.getChildAt(0), R.id.tv_itemrcy_name) + " " + text(rv.getChildAt(0), R.id.tv_itemrcy_money));
        rv.getChildAt(0).findViewById(R.id.tv_itemrcy_show_details).performClick();
        Activity det = next(list);
        RecyclerView drv = det.findViewById(R.id.recycleView);
        waitUntil(() -> drv.getAdapter().getItemCount() > 0 && drv.getChildCount() > 0);
        System.out.println("DETAIL rows " + drv.getAdapter().getItemCount() + " child " + drv.getChildCount());
        server.received.forEach(r -> System.out.println("REQ " + r.method + " " + r.path + " " + r.params));
    }
}
