// Stand-in for the unserved SmartRefreshLayout library (com.scwang.smartrefresh, 1.0.x API):
// the refresh layout type the app's header helpers take; implemented by SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setRefreshFooter(RefreshFooter footer);
}
