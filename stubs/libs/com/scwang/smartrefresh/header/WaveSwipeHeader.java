// Stand-in for the unserved SmartRefreshLayout library: a spinner header shown by SmartRefreshLayout while
// refreshing, on its primary colour as background.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class WaveSwipeHeader extends ProgressBar implements RefreshHeader {
    public WaveSwipeHeader(Context context) {
        super(context);
    }

    public void setColorSchemeColors(int... colors) {
        setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
    }

    public void setPrimaryColors(int... colors) {
        setBackgroundColor(colors[0]);
    }
}
