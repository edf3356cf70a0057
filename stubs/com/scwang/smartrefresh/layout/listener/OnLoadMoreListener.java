// SmartRefreshLayout 1.x stand-in: called when a pull-up at the end of the content starts loading more
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
