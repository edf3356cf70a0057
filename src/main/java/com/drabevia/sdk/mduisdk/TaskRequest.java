package com.drabevia.sdk.mduisdk;

import android.content.Context;
import android.net.Uri;

/**
 * 一条任务事件上报：页面展示，或某个任务（id、来源、包名、是否签到任务）的展示
 */
public class TaskRequest {
    final Context context;
    final String query;

    public TaskRequest(Context context, String event) {
        this.context = context;
        this.query = "&event=" + Uri.encode(event);
    }

    public TaskRequest(Context context, String id, String event, String from, String packageName, int isSign) {
        this.context = context;
        this.query = "&event=" + Uri.encode(event) + "&id=" + Uri.encode(id) + "&from=" + Uri.encode(from)
                + "&packageName=" + Uri.encode(packageName) + "&isSign=" + isSign;
    }
}
