// Stand-in for the unserved SmartRefreshLayout library: a text header shown by SmartRefreshLayout while
// refreshing; primary colours are (background, text).
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class StoreHouseHeader extends TextView implements RefreshHeader {
    public StoreHouseHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public StoreHouseHeader initWithString(String str) {
        setText(str);
        return this;
    }

    public StoreHouseHeader setPrimaryColors(int... colors) {
        setBackgroundColor(colors[0]);
        if (colors.length > 1) setTextColor(colors[1]);
        return this;
    }
}
