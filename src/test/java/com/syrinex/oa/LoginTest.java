/*
 * Drives the login and password-change screens under Robolectric against the in-test course server
 * held by the base class, and checks both what the screens show and what requests reach the
 * server. Each test starts from a fresh launch or login. It then reads the server's record of
 * received requests, or its stored tables, to confirm the effect.
 */
package com.syrinex.oa;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.syrinex.oa.activity.publiz.MainActivity;
import com.syrinex.oa.activity.publiz.PwdModifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.CourseServer;

/** Log in and change password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Screens {

    /**
     * Walks every received request and overwrites the match each time, so it returns the latest
     * request whose path starts with the prefix, or null if none does.
     */
    private CourseServer.Req last(String path) {
        CourseServer.Req found = null;
        for (CourseServer.Req req : server.received) if (req.path.startsWith(path)) found = req;
        return found;
    }

    @Test
    public void loginSendsTheCourseAccountAndPassword() throws Exception {
        assertEquals(MainActivity.class, login("青山高尔夫球场", "admin", "123456").getClass());
        CourseServer.Req req = last("/api/c/authenticate");
        // The account is sent as a course key and the user name joined by a colon, so the course
        // name picked on screen must map to that key.
        assertEquals("qingshan:admin", req.param("userAccount"));
        // The password is sent encrypted, and the server decrypts it to compare it with what was
        // typed.
        assertEquals("123456", server.decrypt(req.param("password")));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Activity login = next(launch());
        signIn(login, "青山高尔夫球场", "admin", "999999");
        // The refusal comes back asynchronously, so the test polls for the toast instead of
        // asserting at once.
        waitUntil(() -> "账户或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyAccountOrPasswordIsNotSent() throws Exception {
        Activity login = next(launch());
        // Both the course and the account fields are cleared, so the account check fires first.
        type(login, R.id.login_park_atv, "");
        type(login, R.id.login_account_et, "");
        login.findViewById(R.id.login_submit_tv).performClick();
        assertEquals("请输入登录账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_account_et, "admin");
        login.findViewById(R.id.login_submit_tv).performClick();
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        // Neither click may reach the server, because validation stops both requests on the
        // device.
        assertEquals(0, server.received.size());
    }

    @Test
    public void passwordChangeReachesTheServer() throws Exception {
        Activity main = login("青山高尔夫球场", "admin", "123456");
        // Waits for the current-user request the main screen sends after login, so the password
        // change runs after it.
        waitUntil(() -> last("/api/c/users/currentUsers") != null);
        main.findViewById(R.id.g_left_pwd_modify_tv).performClick();
        Activity modify = next(main);
        assertEquals(PwdModifyActivity.class, modify.getClass());
        type(modify, R.id.a_pwd_modify_old_et, "123456");
        type(modify, R.id.a_pwd_modify_new_et, "abc1234");
        // The confirmation differs from the new password, so the change must be refused on the
        // device before the matching one is sent.
        type(modify, R.id.a_pwd_modify_affirm_et, "abc1235");
        modify.findViewById(R.id.a_pwd_modify_submit_tv).performClick();
        assertEquals("前后密码不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.a_pwd_modify_affirm_et, "abc1234");
        modify.findViewById(R.id.a_pwd_modify_submit_tv).performClick();
        waitUntil(modify::isFinishing);
        // The server's user record U1 now holds the new password.
        assertEquals("abc1234", server.find("users", "id", "U1").getString("password"));
    }
}
