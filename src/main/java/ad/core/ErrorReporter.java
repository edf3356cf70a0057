package ad.core;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

/**
 * Reports of the SDK to its ad server: errors (POST KEY_LOG), tracking urls of impressions and
 * clicks (GET), and events such as installs (GET KEY_ORDER). All run off the main thread.
 */
public class ErrorReporter {
    private static ErrorReporter instance;
    // set while an error report is being posted, so its own failure is not posted again
    private final ThreadLocal<Boolean> posting = new ThreadLocal<>();

    public static synchronized ErrorReporter getInstance() {
        if (instance == null)
            instance = new ErrorReporter();
        return instance;
    }

    public void report(Context context, final int code, final String msg, final String key, final int status) {
        Logger.log("error:" + code + "," + msg);
        if (context == null || Boolean.TRUE.equals(posting.get()))
            return;
        final Context app = context.getApplicationContext();
        AdManager3.getInstance().getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                posting.set(true);
                try {
                    JSONObject body = new JSONObject();
                    body.put("code", code);
                    body.put("msg", msg);
                    body.put("key", key);
                    body.put("status", status);
                    body.put("appid", PrefsStore.getString(app, "appid", "common"));
                    body.put("pkg", app.getPackageName());
                    ApiClient.getInstance().postJson(app, body.toString(), key, status);
                } catch (Exception e) {
                    Logger.log(e.getMessage());
                } finally {
                    posting.set(false);
                }
            }
        });
    }

    /** Calls each tracking url once (event 111 impression, 126 click). */
    public void report(Context context, final String[] urls, int event, final String key, final int flag, Object extra) {
        if (context == null || urls == null)
            return;
        Logger.log("track:" + event + "," + key);
        final Context app = context.getApplicationContext();
        AdManager3.getInstance().getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    if (url != null && url.length() > 0)
                        ApiClient.getInstance().fetchText(app, url, "GET", null, null, key, flag);
                }
            }
        });
    }

    public void reportEvent(Context context, String[] urls, int event, String key, int flag, Object extra) {
        report(context, urls, event, key, flag, extra);
    }

    public void sendInstallReport(Context context, String id, String source, int status, Object extra) {
        sendStats(context, "install", id, source, status);
    }

    public void sendEvent(Context context, int event, String id, String source, int status) {
        sendStats(context, String.valueOf(event), id, source, status);
    }

    private void sendStats(Context context, String event, final String id, String source, final int status) {
        if (context == null)
            return;
        final Context app = context.getApplicationContext();
        final String query = "?event=" + Uri.encode(event) + "&id=" + Uri.encode(id) + "&source=" + Uri.encode(source)
                + "&status=" + status + "&appid=" + Uri.encode(PrefsStore.getString(app, "appid", "common"));
        AdManager3.getInstance().getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                ApiClient.getInstance().fetchStats(app, query, id, status);
            }
        });
    }
}
