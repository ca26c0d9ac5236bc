package com.syrinex.oa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrinex.oa.manager.PopManager;
import com.syrinex.oa.manager.WsStompManager;
import com.syrinex.oa.net.Web;
import com.syrinex.oa.service.LocationService;
import com.syrinex.oa.util.DataUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.CourseServer;

/** Base of the screen tests: the backend stand-in, the app's own start and bounded waits. */
public abstract class Screens {
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();
    protected CourseServer server;

    @Before
    public void startServer() throws Exception {
        server = CourseServer.start();
        WsStompManager.getInstance().release(); // no socket left from an earlier test, nor its 2 s guard
        ReflectionHelpers.setStaticField(WsStompManager.class, "lastClickTime", 0L);
        // Replies to an earlier test's requests land first, so they can't store its user again.
        waitForReplies();
        server.reset();
        DataUtil.quitUser();
        LocationService.lastLatlng = LocationService.newLatlng = null; // nor a device fix
        PopManager.getInstance().realse(); // nor a pop it keeps as showing
    }

    /** Lets time pass on the main looper until the condition holds (10 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until every request the app made has had its reply handled. */
    public static void waitForReplies() {
        waitUntil(() -> Web.okHttpClient == null || Web.okHttpClient.dispatcher().runningCallsCount() == 0);
    }

    /** Whether the stand-in has received a request for the path. */
    protected boolean received(String path) {
        return server.received.stream().anyMatch(r -> r.path.equals(path));
    }

    /** Starts the launcher activity that the manifest names. */
    public static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Lets held replies go and closes the screens a test started, so they hear no later test's events. */
    @After
    public void closeScreens() {
        server.release();
        for (ActivityController<?> screen : STARTED) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already closed by the app
            }
        }
        STARTED.clear();
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(screen);
        return screen.get();
    }

    /** Waits for the activity to start another screen and starts it. */
    public static Activity next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    /** Signs in as the stand-in's user through the login screen and returns the screen it opens. */
    public Activity login(String course, String account, String password) throws Exception {
        Activity login = next(launch());
        signIn(login, course, account, password);
        return next(login);
    }

    /** Types the course, waits for its suggestions, then the account and password, and submits. */
    public static void signIn(Activity login, String course, String account, String password) throws Exception {
        type(login, R.id.login_park_atv, course);
        waitUntil(() -> ((AutoCompleteTextView) login.findViewById(R.id.login_park_atv)).getAdapter() != null);
        type(login, R.id.login_account_et, account);
        type(login, R.id.login_pwd_et, password);
        login.findViewById(R.id.login_submit_tv).performClick();
    }

    /** Taps the main screen's tile of that title, scrolling the menu to it, and returns the screen it opens. */
    public static Activity openTile(Activity main, String title) throws Exception {
        ListView menu = main.findViewById(R.id.main_listview);
        waitUntil(() -> menu.getAdapter() != null && menu.getAdapter().getCount() > 0);
        for (int row = 0; row < menu.getAdapter().getCount(); row++) {
            menu.setSelection(row);
            waitUntil(() -> !menu.isLayoutRequested());
            for (View tile : menu.getTouchables()) {
                if (tile.getId() == R.id.item_menu_ll && title.equals(text(tile, R.id.item_menu_tv))) {
                    tile.performClick();
                    return next(main);
                }
            }
        }
        throw new AssertionError("no tile " + title);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
