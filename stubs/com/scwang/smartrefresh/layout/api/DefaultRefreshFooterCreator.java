// SmartRefreshLayout 1.x stand-in: builds the footer of every SmartRefreshLayout that gets none from its layout file
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
