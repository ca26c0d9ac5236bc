package com.syrinex.oa;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.syrinex.oa.activity.package_manager.PackageManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The package manager screen, which nothing opens, runs when started. */
@RunWith(RobolectricTestRunner.class)
public class PackageManagerTest extends Screens {

    @Test
    public void packageManagerRunsWhenStarted() throws Exception {
        Activity screen = Robolectric.buildActivity(PackageManagerActivity.class).setup().get();
        waitUntil(() -> true);
        assertFalse(screen.isFinishing());
    }
}
