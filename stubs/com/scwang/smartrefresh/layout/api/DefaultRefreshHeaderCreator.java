// SmartRefreshLayout 1.x stand-in: builds the header of every SmartRefreshLayout that gets none from its layout file
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
