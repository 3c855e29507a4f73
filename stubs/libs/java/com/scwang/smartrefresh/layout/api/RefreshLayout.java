// Stand-in for SmartRefreshLayout 1.0's api.RefreshLayout: the type the 1.0 listeners receive.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishLoadmore(int delayed);

    RefreshLayout finishLoadmoreWithNoMoreData();
}
