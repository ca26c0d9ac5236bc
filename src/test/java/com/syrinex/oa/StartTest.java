/*
 * Launches the app with no stored user, which Screens clears before each test, and checks that the
 * next started screen is LoginActivity.
 */
package com.syrinex.oa;

import static org.junit.Assert.assertEquals;

import com.syrinex.oa.activity.publiz.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends Screens {

    @Test
    public void startWithNoStoredUserEndsOnLogin() throws Exception {
        assertEquals(LoginActivity.class, next(launch()).getClass());
    }
}
