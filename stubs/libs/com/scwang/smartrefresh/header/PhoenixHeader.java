// Stand-in for the unserved SmartRefreshLayout library: a plain header View, shown by SmartRefreshLayout while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class PhoenixHeader extends View implements RefreshHeader {
    public PhoenixHeader(Context context) {
        super(context);
    }
}
