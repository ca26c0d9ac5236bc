/*
 * Starts PackageManagerActivity straight from an intent and checks that the screen has not
 * finished itself once its start-up work has run.
 */
package com.syrinex.oa;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.syrinex.oa.activity.package_manager.PackageManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** The package manager screen, which nothing opens, runs when started. */
@RunWith(RobolectricTestRunner.class)
public class PackageManagerTest extends Screens {

    @Test
    public void packageManagerRunsWhenStarted() throws Exception {
        Activity screen = start(new Intent(RuntimeEnvironment.getApplication(), PackageManagerActivity.class));
        // A condition that is already true still idles the main looper once, running the work
        // posted during start-up.
        waitUntil(() -> true);
        assertFalse(screen.isFinishing());
    }
}
