// Stand-in for the unserved SmartRefreshLayout library: marks a View that SmartRefreshLayout shows
// at its bottom while loading more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
