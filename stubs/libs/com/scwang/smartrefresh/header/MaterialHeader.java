// Stand-in for the unserved SmartRefreshLayout library: a spinner header shown by SmartRefreshLayout while
// refreshing. The stand-in draws no wave, so setShowBezierWave only returns the header.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends ProgressBar implements RefreshHeader {
    public MaterialHeader(Context context) {
        super(context);
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        return this;
    }
}
