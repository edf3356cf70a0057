package com.fentalix.core.common;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.fentalix.core.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.data.post.PostRecord;
import app.http.ExceptionFormatter;
import app.http.HttpExecutor;
import app.http.HttpRequest2;
import app.http.RequestParams;
import app.http.Response2;
import app.post.store.PostStore;
import app.post.store.PostTable;

/**
 * 埋点：每条事件先写入 push_event（isPushSuccess=0），再连同此前未发出的事件 POST 到配置里的 report_url，
 * 发送成功的标为 1 后删除
 */
public class EventReporter {
    private static final String TAG = "EventReporter";
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static void report(final Context context, final PostRecord post) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PostStore.insertPost(context, post);
                    String reportUrl = MobiPubSdk.getReportUrl();
                    if (TextUtils.isEmpty(reportUrl)) {
                        return;
                    }
                    List<PostRecord> posts = PostStore.queryUnsentPosts(context, 0, post);
                    posts.add(post);
                    JSONArray events = new JSONArray();
                    for (PostRecord record : posts) {
                        ContentValues values = PostTable.toContentValues(record);
                        JSONObject event = new JSONObject();
                        for (String key : values.keySet()) {
                            event.put(key, values.get(key));
                        }
                        events.put(event);
                    }
                    HttpRequest2 request = new HttpRequest2.Builder().setMethod(1).setUrl(reportUrl)
                            .setBody(new JSONObject().put("events", events).toString()).build();
                    request.getHeaders().put("Content-Type", "application/json");
                    RequestParams.addDefaultParams(request);
                    Response2 response = new HttpExecutor().execute(request);
                    if (response.getStatusCode() == 200) {
                        for (PostRecord record : posts) {
                            record.isPushSuccess = 1;
                        }
                        PostStore.updateAll(context, posts);
                        PostStore.deleteByPushStatus(context, 1);
                    } else {
                        LogUtils.e(TAG, "report failed: " + response.getMessage());
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, ExceptionFormatter.format(e));
                }
            }
        });
    }
}
