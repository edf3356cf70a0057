// SmartRefreshLayout 1.x stand-in: the layout handle given to a header/footer in onInitialized
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
