/*
 * Drives the order management and billing screens through Robolectric against the CourseServer
 * started by Screens, signing in and opening a main-screen tile in each test. The order tests wait
 * for the current pager page's list, narrow it by tab and by the type popup, then confirm one
 * order and read its stored state back from the server. The billing tests ring up goods on a card
 * number, empty and refill the cart, submit to a receipt, open the billing history and check the
 * input prompts. Frames are paced before each test so the shopping screen's repeated layout stays
 * bounded.
 */
package com.syrinex.oa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Orders and sales bills. */
@RunWith(RobolectricTestRunner.class)
public class OrdersAndBillsTest extends Screens {
    /**
     * Course name typed on the login screen; Screens.signIn waits for its suggestions before
     * typing the account.
     */
    private static final String COURSE = "青山高尔夫球场";

    /**
     * Frames come at the display's pace, as on a device: the shopping screen lays out again on every
     * frame (its goods list's scroll listener moves the category list during layout), which
     * unpaced frames would repeat without end.
     */
    @Before
    public void paceFrames() {
        // With pausing on, frame callbacks wait for the looper clock to reach the next frame time,
        // so each idleFor step in waitUntil runs only the frames that fit inside it.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Searches the whole decor view, so views outside the content view, such as the top bar, are
     * found too.
     */
    private static String shows(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The order list shown by the pager's current page, null until the page is made. */
    private static ListView shown(Activity orders, int pagerId) {
        ViewPager pager = orders.findViewById(pagerId);
        // The fragment comes from the adapter's getItem for the current position; its view is null
        // until that page has been created, and count turns that null list into -1.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return page == null ? null : page.findViewById(R.id.f_order_listview);
    }

    /** Rows in the list's adapter once the list shows them, else -1. */
    private static int count(ListView list) {
        // Checking the child count first makes waits hold out until rows are laid out on screen,
        // not just loaded; an adapter holding 6 rows with nothing drawn still gives -1.
        return list == null || list.getChildCount() == 0 ? -1 : list.getAdapter().getCount();
    }

    @Test
    public void ordersFilteredByTabAndType() throws Exception {
        // The unfiltered list must reach 6 orders before any tab or type is chosen.
        Activity orders = openTile(login(COURSE, "admin", "123456"), "订单管理");
        waitUntil(() -> count(shown(orders, R.id.a_order_all_viewpager)) == 6);
        // Taps the a_order_waitpay_ll tab, then the top-right filter, which shows a popup of order
        // types.
        orders.findViewById(R.id.a_order_waitpay_ll).performClick();
        orders.findViewById(R.id.ll_topright_filter).performClick();
        // The popup is not in the activity's view tree, so it is read from the application
        // shadow's latest popup window.
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        // Row 5 is built with getView and its label clicked directly, without the popup list
        // laying it out; the filtered order must then show the type 住打套餐.
        types.getAdapter().getView(5, null, types).findViewById(R.id.tv).performClick();
        // After filtering, the orders live in a different pager, viewpager_order_combo, and
        // exactly one must match both the tab and the type.
        waitUntil(() -> count(shown(orders, R.id.viewpager_order_combo)) == 1);
        View row = shown(orders, R.id.viewpager_order_combo).getChildAt(0);
        assertEquals("住打套餐", text(row, R.id.item_order_type_tv));
        assertEquals("已支付", text(row, R.id.item_order_state_tv));
    }

    @Test
    public void confirmingAPackageOrderChangesItsState() throws Exception {
        Activity orders = openTile(login(COURSE, "admin", "123456"), "订单管理");
        waitUntil(() -> count(shown(orders, R.id.a_order_all_viewpager)) == 6);
        // Opens the first order of the full list; its details show the header state only once
        // their reply has been handled.
        shown(orders, R.id.a_order_all_viewpager).getChildAt(0).findViewById(R.id.item_order_layout_ll).performClick();
        Activity details = next(orders);
        waitUntil(() -> shows(details, R.id.tv_orderdetails_combo_header_state).equals("已支付"));
        details.findViewById(R.id.tv_orderdetails_yes).performClick();
        // The confirm button only opens a dialog; the request goes out when the dialog's submit is
        // tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_submit).performClick();
        waitUntil(() -> shows(details, R.id.tv_orderdetails_combo_header_state).equals("已确认"));
        assertEquals("订单确认成功", ShadowToast.getTextOfLatestToast());
        // The stored order D1005 must now carry state 12, showing the confirm request reached the
        // server and changed it.
        assertEquals(12, server.find("orderList", "orderId", "D1005").getIntValue("state"));
    }

    /** Taps + on the goods row of the goods type row. */
    private static void add(Activity shop, int type, int goods) {
        // Each goods type is a row of the outer list holding its own inner list of goods; both
        // indexes are child positions, so they reach only rows already laid out on screen.
        ListView types = shop.findViewById(R.id.a_shopping_right_listview);
        ListView row = types.getChildAt(type).findViewById(R.id.item_right_listview);
        row.getChildAt(goods).findViewById(R.id.item_right_details_add_ll).performClick();
    }

    @Test
    public void billForACardWithTwoGoodsShowsItsReceipt() throws Exception {
        Activity shop = openTile(login(COURSE, "admin", "123456"), "营业开单");
        ListView goods = shop.findViewById(R.id.a_shopping_right_listview);
        // Waits for the goods to be laid out before the card number is typed and checked.
        waitUntil(() -> goods.getChildCount() > 0);
        type(shop, R.id.a_shop_cardnum_et, "8001");
        shop.findViewById(R.id.a_shop_num_sure_tv).performClick();
        // The sure button's label changing to 重新开单 marks the card as accepted by the server.
        waitUntil(() -> shows(shop, R.id.a_shop_num_sure_tv).equals("重新开单"));
        // Two of goods 0 and one of goods 1 give 325.5; the refill below with one of each gives
        // 205.5, so goods 0 costs 120 and goods 1 costs 85.5.
        add(shop, 0, 0);
        add(shop, 0, 0);
        add(shop, 0, 1);
        waitUntil(() -> shows(shop, R.id.a_shop_money_tv).equals("￥325.5"));
        // The cart shows the total; emptied, it lists nothing and counts from 0 again.
        shop.findViewById(R.id.a_shop_car_rl).performClick();
        // The cart opens as a popup window, so its content view is read from the application
        // shadow.
        View cart = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("325.5", text(cart, R.id.pop_list_money_tv));
        // Emptying the cart from the popup must leave its list with 0 rows.
        cart.findViewById(R.id.pop_shoplist_del_ll).performClick();
        assertEquals(0, ((ListView) cart.findViewById(R.id.pop_shoplist_listview)).getCount());
        cart.findViewById(R.id.pop_shoplist_shopcar_rl).performClick();
        add(shop, 0, 0);
        add(shop, 0, 1);
        waitUntil(() -> shows(shop, R.id.a_shop_money_tv).equals("￥205.5"));
        // The count shows 2, one of each goods, proving the emptied cart started counting from 0
        // again.
        assertEquals("2", shows(shop, R.id.a_shop_num_tv));
        add(shop, 0, 0);
        waitUntil(() -> shows(shop, R.id.a_shop_money_tv).equals("￥325.5"));
        shop.findViewById(R.id.a_shop_submit_tv).performClick();
        // Submitting opens a dialog, and its submit starts the receipt screen, which shows the
        // same total with two decimals, 325.50.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_kandai_submit_tv).performClick();
        Activity receipt = next(shop);
        waitUntil(() -> shows(receipt, R.id.a_billing_success_allmoney_tv).equals("￥325.50"));
        assertEquals("消费卡号：8001", shows(receipt, R.id.a_billing_success_cardnum_tv));
    }

    @Test
    public void billingHistoryListsTheOutletsBills() throws Exception {
        Activity shop = openTile(login(COURSE, "admin", "123456"), "营业开单");
        // The outlet name appearing marks the screen as loaded before the top-right icon opens the
        // history.
        waitUntil(() -> shows(shop, R.id.a_shop_point_tv).equals("专卖店"));
        shop.findViewById(R.id.topRight_iv).performClick();
        Activity history = next(shop);
        ListView bills = history.findViewById(R.id.a_bill_history_listview);
        // This outlet's history holds a single bill, and its details open the same receipt screen
        // used after billing.
        waitUntil(() -> bills.getChildCount() == 1);
        assertEquals("消费单号：XF100001", text(bills.getChildAt(0), R.id.item_billhistory_order_num_tv));
        bills.getChildAt(0).findViewById(R.id.item_billhistory_showdetails_tv).performClick();
        Activity receipt = next(history);
        waitUntil(() -> shows(receipt, R.id.a_billing_success_allmoney_tv).equals("￥68.00"));
    }

    @Test
    public void billChecks() throws Exception {
        Activity shop = openTile(login(COURSE, "admin", "123456"), "营业开单");
        waitUntil(() -> ((ListView) shop.findViewById(R.id.a_shopping_right_listview)).getChildCount() > 0);
        // Each prompt must come from the screen itself: no card number, then submitting without a
        // confirmed card.
        shop.findViewById(R.id.a_shop_num_sure_tv).performClick();
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        shop.findViewById(R.id.a_shop_submit_tv).performClick();
        assertEquals("请确认消费卡号", ShadowToast.getTextOfLatestToast());
        type(shop, R.id.a_shop_cardnum_et, "9999");
        shop.findViewById(R.id.a_shop_num_sure_tv).performClick();
        // The unknown-card dialog is built only after the server's reply, so the wait needs both
        // the dialog and its title view.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title_tv) != null);
        assertEquals("消费卡未登记", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_title_tv));
        type(shop, R.id.a_shop_cardnum_et, "8001");
        shop.findViewById(R.id.a_shop_num_sure_tv).performClick();
        waitUntil(() -> shows(shop, R.id.a_shop_num_sure_tv).equals("重新开单"));
        shop.findViewById(R.id.a_shop_submit_tv).performClick();
        // With an accepted card but an empty cart, submitting is refused with 请选择商品.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
    }
}
