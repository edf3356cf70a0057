package com.drabevia.sdk.mduisdk;

import com.drabevia.sdk.mduisdk.util.ShareUtils;

public final class AdEventDispatcher {
    /** 把任务事件发到后台的 api/taskEvent */
    public static void dispatch(TaskRequest request) {
        ShareUtils.request(request.context, "api/taskEvent", request.query, null);
    }
}
