// Stand-in for the unserved SmartRefreshLayout library: marks a View that SmartRefreshLayout shows
// at its top while refreshing.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
