// Stand-in for the unserved SmartRefreshLayout library: a spinner header shown by SmartRefreshLayout while
// refreshing; primary colours are (background, spinner).
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class CircleHeader extends ProgressBar implements RefreshHeader {
    public CircleHeader(Context context) {
        super(context);
    }

    public CircleHeader setPrimaryColors(int... colors) {
        setBackgroundColor(colors[0]);
        if (colors.length > 1) setIndeterminateTintList(ColorStateList.valueOf(colors[1]));
        return this;
    }
}
