package com.syrinex.oa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: orders (J20, J21) and sales bills (J22-J24). */
@RunWith(RobolectricTestRunner.class)
public class OrdersAndBillsTest extends Screens {
    private static final String COURSE = "青山高尔夫球场";

    /** The order list shown by the pager's current page, null until the page is made. */
    private static ListView shown(Activity orders, int pagerId) {
        ViewPager pager = orders.findViewById(pagerId);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return page == null ? null : page.findViewById(R.id.f_order_listview);
    }

    private static int count(ListView list) {
        return list == null ? -1 : list.getAdapter().getCount();
    }

    @Test
    public void ordersFilteredByTabAndType() throws Exception {
        Activity orders = openTile(login(COURSE, "admin", "123456"), "订单管理");
        waitUntil(() -> count(shown(orders, R.id.a_order_all_viewpager)) == 6);
        orders.findViewById(R.id.a_order_waitpay_ll).performClick();
        orders.findViewById(R.id.ll_topright_filter).performClick();
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        types.getAdapter().getView(5, null, types).findViewById(R.id.tv).performClick();
        waitUntil(() -> count(shown(orders, R.id.viewpager_order_combo)) == 1);
        View row = shown(orders, R.id.viewpager_order_combo).getChildAt(0);
        assertEquals("住打套餐", text(row, R.id.item_order_type_tv));
        assertEquals("已支付", text(row, R.id.item_order_state_tv));
    }

    @Test
    public void confirmingAPackageOrderChangesItsState() throws Exception {
        Activity orders = openTile(login(COURSE, "admin", "123456"), "订单管理");
        waitUntil(() -> count(shown(orders, R.id.a_order_all_viewpager)) == 6);
        shown(orders, R.id.a_order_all_viewpager).getChildAt(0).findViewById(R.id.item_order_layout_ll).performClick();
        Activity details = next(orders);
        waitUntil(() -> text(details.getWindow().getDecorView(), R.id.tv_orderdetails_combo_header_state).equals("已支付"));
        details.findViewById(R.id.tv_orderdetails_yes).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_submit).performClick();
        waitUntil(() -> text(details.getWindow().getDecorView(), R.id.tv_orderdetails_combo_header_state).equals("已确认"));
        assertEquals("订单确认成功", ShadowToast.getTextOfLatestToast());
        assertEquals(12, server.find("orderList", "orderId", "D1005").getIntValue("state"));
    }
}
