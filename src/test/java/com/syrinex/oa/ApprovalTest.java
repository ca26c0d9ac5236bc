/*
 * Drives the approval screens and the live course map under Robolectric against the test server
 * from Screens: each test signs in, opens a tile from the main screen and polls with waitUntil
 * until asynchronous replies have rendered before asserting. Approval tests act on list rows and
 * the confirmation dialog, then check the server's stored records. Map tests read counters and
 * markers, trigger new positions by simulating a device fix, and follow links into detail screens.
 * The private helpers search the view tree for text and fetch the newest popup.
 */
package com.syrinex.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.syrinex.oa.entity.StatisticsInfo;
import com.syrinex.oa.service.LocationService;
import com.syrinex.oa.util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Approvals and the course's live status. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalTest extends Screens {
    /** The live map; the stand-in's positions of the course have 小周 and his two customers on hole 3. */
    private Activity liveMap() throws Exception {
        Activity main = login("青山高尔夫球场", "admin", "123456");
        waitUntil(() -> !DataUtil.getParkId().isEmpty()); // the map subscribes to the positions of the user's course
        return openTile(main, "球场实况");
    }

    private Activity approvals() throws Exception {
        return openTile(login("青山高尔夫球场", "admin", "123456"), "权限审批");
    }

    @Test
    public void approveOneRequestAndRefuseAnotherWithAReason() throws Exception {
        Activity screen = approvals();
        ListView list = screen.findViewById(R.id.a_permission_listview);
        // Three pending requests to start with; the count drops by one as each decision goes
        // through and its row leaves the list.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertTrue(shows(list, "结账金额录错"));
        // The top row is approved; once the list has shrunk, the new top row is refused below.
        list.getChildAt(0).findViewById(R.id.item_permission_yes_tv).performClick();
        // A decision is sent only by the dialog's submit; the latest dialog is the one the row's
        // button just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_tv).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 2);
        list.getChildAt(0).findViewById(R.id.item_permission_no_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_tv).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertTrue(shows(list, "团队签单"));
        // Reads the server's records directly, so the assertions check what the app sent, not only
        // what the list shows; A1 and A2 are the two rows acted on, in order.
        JSONObject allowed = server.find("approvalRequests", "id", "A1"), refused = server.find("approvalRequests", "id", "A2");
        assertEquals(true, allowed.get("auditSatus"));
        assertEquals(false, refused.get("auditSatus"));
        assertEquals("不符合流程", refused.get("refuseReason"));
    }

    @Test
    public void anEmptyApprovalListSaysSo() throws Exception {
        // Keeps only records that carry an auditTime, so no request is pending and the screen
        // shows its empty message.
        server.table("approvalRequests").removeIf(r -> !((JSONObject) r).containsKey("auditTime"));
        Activity screen = approvals();
        waitUntil(() -> "很抱歉，暂无审批内容".equals(text(screen.getWindow().getDecorView(), R.id.g_error_tv)));
    }

    @Test
    public void historyTabsShowAllAllowedAndRefusedDecisions() throws Exception {
        Activity screen = approvals();
        screen.findViewById(R.id.topRight_iv).performClick();
        // The top-right icon opens the history screen as the next started activity.
        FragmentActivity history = (FragmentActivity) next(screen);
        // The empty status selects the tab listing all decisions; "true" and "false" select
        // allowed and refused, matching the fragment argument compared in tab().
        waitUntil(() -> tab(history, "").getAdapter().getCount() == 2);
        history.findViewById(R.id.permission_history_refuse_ll).performClick();
        // Until the tapped tab's fragment has a view, tab() returns an empty list, so the wait
        // keeps polling.
        waitUntil(() -> tab(history, "false").getAdapter().getCount() == 1);
        assertTrue(shows(tab(history, "false"), "拒绝") && shows(tab(history, "false"), "朋友来打球"));
        history.findViewById(R.id.permission_history_allow_ll).performClick();
        waitUntil(() -> tab(history, "true").getAdapter().getCount() == 1);
        assertTrue(shows(tab(history, "true"), "允许") && shows(tab(history, "true"), "升级为会员"));
    }

    @Test
    public void liveStatusShowsCountersFairwaysAndWhoIsOnTheCourse() throws Exception {
        Activity map = liveMap();
        AMap aMap = ((MapView) map.findViewById(R.id.mapvi_parkmap)).getMap();
        // Waits for both the idle-caddie counter and four markers, so course data and positions
        // have arrived before the counters are read.
        waitUntil(() -> "空闲1人".equals(text(map.getWindow().getDecorView(), R.id.a_park_caddie_compare_tv)) && aMap.markers.size() == 4);
        // Five counters joined into one string, so a single failure message shows all of them.
        assertEquals("3 明日2人 2 空闲1辆 2", text(map, R.id.a_park_no_checkin_num_tv) + " " + text(map, R.id.a_park_no_checkin_compare_tv)
                + " " + text(map, R.id.a_park_car_num_tv) + " " + text(map, R.id.a_park_car_num_compare_tv) + " " + text(map, R.id.a_park_caddie_num_tv));
        // Coordinates are doubles, so the camera target is compared within 1e-9.
        assertEquals(30.255, aMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(120.105, aMap.getCameraPosition().target.longitude, 1e-9);

        // A present count of 3 shows the first round of positions has been applied.
        waitUntil(() -> "3".equals(text(map, R.id.a_park_present_num_tv)));
        // 小吴 and her customer come onto hole 1. The map takes one message per 2 s; past that, the device's
        // next fix sends its position and the stand-in answers with the course's positions.
        server.table("locations").add(JSON.parseObject("{userId:'K2',userName:'小吴',identityType:'CADDIE',lat:'30.252',lng:'120.102',"
                + "teeTimeId:'T2',customerCount:'1',customerNames:['孙女士'],courseId:'C1'}"));
        // Brings a fresh round of positions that includes the record just added.
        positionsAgain();
        // Occupancy goes from 1/4 to 2/4 holes and the present count from 3 to 5 with the added
        // caddie and customer.
        waitUntil(() -> "占用率2/4".equals(text(map, R.id.a_park_present_compare_tv)));
        assertEquals("5", text(map, R.id.a_park_present_num_tv));
        MultiPointItem caddie = null;
        // Scans every overlay for the point whose customer id and title belong to the caddie under
        // test.
        for (MultiPointOverlay overlay : aMap.pointOverlays)
            for (MultiPointItem item : overlay.getItems()) if ("1000".equals(item.getCustomerId()) && "小周".equals(item.getTitle())) caddie = item;
        // Calls the map's point listener directly, as a tap would, to open that caddie's popup.
        aMap.multiPointClickListener.onPointClick(caddie);
        // Waits for a popup holding the caddie level view, since the latest popup can still be an
        // earlier one.
        waitUntil(() -> latestPop() != null && latestPop().getContentView().findViewById(R.id.tv_pop_map_caddie_level) != null);
        PopupWindow pop = latestPop(); // the caddie's, not the login screen's suggestions
        waitUntil(() -> "A级球僮".equals(text(pop.getContentView(), R.id.tv_pop_map_caddie_level)));
        ListView customers = pop.getContentView().findViewById(R.id.lv_pop_map_caddie_player);
        // Reads the first customer from the adapter's data rather than from a rendered row.
        assertEquals("赵先生", ((StatisticsInfo.Customer) customers.getAdapter().getItem(0)).name);
        pop.dismiss();
    }

    @Test
    public void detailsOfPlayersCaddiesRegistrationsAndCarts() throws Exception {
        Activity map = liveMap();
        waitUntil(() -> ((MapView) map.findViewById(R.id.mapvi_parkmap)).getMap().markers.size() == 4);
        waitUntil(() -> "3".equals(text(map, R.id.a_park_present_num_tv)));
        positionsAgain(); // the first positions may have come before the fairways
        waitUntil(() -> "占用率1/4".equals(text(map, R.id.a_park_present_compare_tv)));
        map.findViewById(R.id.ll_parkmap_player).performClick();
        Activity players = next(map);
        // Players are grouped by hole with a count in each heading, and those outside every
        // fairway are listed under their own heading.
        waitUntil(() -> shows(players, "3号洞(共3人)") && shows(players, "钱先生") && shows(players, "不在球道内(共0人)"));

        map.findViewById(R.id.ll_parkmap_caddie).performClick();
        Activity caddies = next(map);
        waitUntil(() -> shows(caddies, "A等级球僮") && shows(caddies, "小周(2)") && shows(caddies, "小郑"));

        map.findViewById(R.id.ll_parkmap_car).performClick();
        Activity cars = next(map);
        waitUntil(() -> shows(cars, "1号车(2/4)") && shows(cars, "9号车(0/2)"));

        map.findViewById(R.id.ll_parkmap_noreg).performClick();
        Activity registrations = next(map);
        // Registered and unregistered totals are checked together; after the 明日 filter they become
        // 0 and 2.
        waitUntil(() -> "已登记3人 未登记3人".equals(text(registrations, R.id.tv_reg) + " " + text(registrations, R.id.tv_noreg)));
        registrations.findViewById(R.id.ll_filter).performClick();
        // Waits for the filter popup's options; the next statement clicks the matching text's
        // parent, the row that holds it.
        waitUntil(() -> latestPop() != null && shows(latestPop().getContentView(), "明日"));
        ((View) find(latestPop().getContentView(), "明日").getParent()).performClick();
        waitUntil(() -> "已登记0人 未登记2人".equals(text(registrations, R.id.tv_reg) + " " + text(registrations, R.id.tv_noreg)));
    }

    /** Past the map's 2 s between messages, the device's next fix makes the stand-in send the course's positions again. */
    private static void positionsAgain() {
        // waitUntil spins past this deadline so the fix below lands after the map's gap between
        // messages.
        long past = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > past);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.257);
        fix.setLongitude(120.103);
        // onLocation is invoked by reflection, as the location client would, with a fix near the
        // course.
        ReflectionHelpers.callStaticMethod(LocationService.class, "onLocation", ClassParameter.from(AMapLocation.class, fix));
    }

    /** The list of the history tab that filters by this audit status. */
    private static ListView tab(FragmentActivity history, String status) {
        // Only fragments with a view count; their argument holds the audit status they filter by.
        for (Fragment f : history.getSupportFragmentManager().getFragments())
            if (status.equals(f.getArguments().getString("F_PermissionHistory")) && f.getView() != null)
                return f.getView().findViewById(R.id.f_permission_listview);
        // With no matching fragment yet, an empty list with count 0 is returned so callers' waits
        // keep polling instead of failing on null.
        ListView none = new ListView(history);
        none.setAdapter(new android.widget.ArrayAdapter<String>(history, 0));
        return none;
    }

    private static PopupWindow latestPop() {
        // Robolectric records the most recently shown popup on the application.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * isShown checks the view and every ancestor, so text inside a hidden container counts as not
     * shown.
     */
    private static boolean shows(View root, String text) {
        TextView found = find(root, text);
        return found != null && found.isShown();
    }

    /**
     * Depth-first search returning the first TextView whose whole text equals the string, or null
     * when none does.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        // A view that is not a ViewGroup ends the loop at once, so leaves are matched only on
        // their own text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
