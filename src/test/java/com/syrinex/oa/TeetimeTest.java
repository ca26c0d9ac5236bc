package com.syrinex.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10-J12: the tee sheet and course closures. */
@RunWith(RobolectricTestRunner.class)
public class TeetimeTest extends Screens {

    private static RecyclerView sheet(Activity teetime) {
        RecyclerView rows = teetime.findViewById(R.id.recycleView);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        return rows;
    }

    @Test
    public void bookSlot() throws Exception {
        Activity teetime = openTile(login("青山高尔夫球场", "admin", "123456"), "实时Teetime");
        RecyclerView rows = sheet(teetime);
        assertEquals("Teetime-A半场", text(teetime.getWindow().getDecorView(), R.id.title_tv));
        assertEquals("07:00", text(rows.getChildAt(0), R.id.item_teetime_time_tv));
        rows.getChildAt(0).findViewById(R.id.check1).performClick();
        waitUntil(() -> !rows.getChildAt(0).findViewById(R.id.check1).isEnabled());
        assertEquals(1, server.db.getJSONArray("teeTimeBookings").size());
        assertTrue(rows.getChildAt(0).findViewById(R.id.check2).isEnabled());
    }
}
