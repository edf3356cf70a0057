// SmartRefreshLayout 1.x stand-in: a view shown below the content while pulling up to load more
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
