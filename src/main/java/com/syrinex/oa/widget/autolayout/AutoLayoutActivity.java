package com.syrinex.oa.widget.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * Common parent of the app's screens.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
