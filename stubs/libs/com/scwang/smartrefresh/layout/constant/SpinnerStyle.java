// Stand-in for the unserved SmartRefreshLayout library: how a header/footer moves (only the style the app picks).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Scale
}
