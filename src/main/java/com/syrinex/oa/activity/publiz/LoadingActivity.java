/*
 * Full-screen splash screen that, on each resume, schedules one jump after 1800 ms: to
 * LoginActivity when UserData has no user, otherwise to MainActivity, then finishes itself. The
 * handler is shared by onResume and onDestroy, so destroying the activity cancels a jump that has
 * not fired yet.
 */
package com.syrinex.oa.activity.publiz;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.syrinex.oa.R;
import com.syrinex.oa.user.UserData;
import com.syrinex.oa.util.ClassUtil;
import com.syrinex.oa.util.ScreenUtil;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

public class LoadingActivity extends AppCompatActivity {
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AutoUtil.setSize(this, Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP, ScreenUtil.getWidth(), ScreenUtil.getHeight());
        setContentView(R.layout.a_loading);

    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, including the delayed jump.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Splash delay of 1800 ms. It is posted from onResume; any earlier pending jump is dropped
        // first, so only one runs.
        handler.removeCallbacksAndMessages(null);
        startMain(1800);
    }

    private void startMain(int times) {

        handler.postDelayed(() -> {

            // The user is checked when the delay ends, not when the jump was scheduled.
            if (UserData.getUser() == null) {
                ClassUtil.startActivity(this, LoginActivity.class);
            } else {
                ClassUtil.startActivity(this, MainActivity.class);
            }
            // Finishing keeps the splash out of the back stack.
            finish();

        }, times);
    }
}
