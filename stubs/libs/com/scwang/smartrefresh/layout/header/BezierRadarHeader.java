// Stand-in for the unserved SmartRefreshLayout library: a plain header View filled with its primary colour,
// shown by SmartRefreshLayout while refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class BezierRadarHeader extends View implements RefreshHeader {
    public BezierRadarHeader(Context context) {
        super(context);
    }

    public BezierRadarHeader setPrimaryColor(int color) {
        setBackgroundColor(color);
        return this;
    }
}
