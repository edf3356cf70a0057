package ad.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Runs an ad request off the main thread and hands its JSON (or null) back on the main thread.
 */
public class NetworkClient {
    private static NetworkClient instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized NetworkClient getInstance() {
        if (instance == null)
            instance = new NetworkClient();
        return instance;
    }

    public void fetch(final Context context, final String url, final int type, final ValueCallback2 callback) {
        AdManager3.getInstance().getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                final JSONObject json = ApiClient.getInstance().fetchJsonDirect(context, url, "0", type);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(json);
                    }
                });
            }
        });
    }
}
