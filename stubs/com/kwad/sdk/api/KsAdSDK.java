// Stand-in for the Kuaishou (kwad) ad SDK (not served): KsAdSDK, init and a loader whose ads are built from the KsScene.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class KsAdSDK {
    static final int ERROR_NOT_INIT = 40001, ERROR_BAD_POS_ID = 40002;
    private static SdkConfig config;

    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static KsLoadManager getLoadManager() {
        return LOADER;
    }

    /** Answers on the main Looper: the error callback for a missing init or position id, else the ads. */
    private static final KsLoadManager LOADER = new KsLoadManager() {
        @Override
        public void loadDrawAd(KsScene scene, DrawAdListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> {
                int error = check(scene);
                if (error != 0) { listener.onError(error, message(error)); return; }
                List<KsDrawAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.adNum); i++) ads.add(new KsDrawAd(title(scene, i)));
                listener.onDrawAdLoad(ads);
            });
        }

        @Override
        public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> {
                int error = check(scene);
                if (error != 0) { listener.onError(error, message(error)); return; }
                List<KsFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, scene.adNum); i++) ads.add(new KsFeedAd(title(scene, i), scene.width));
                listener.onFeedAdLoad(ads);
            });
        }

        @Override
        public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> {
                int error = check(scene);
                if (error != 0) { listener.onError(error, message(error)); return; }
                int count = Math.max(1, scene.adNum);
                listener.onRequestResult(count);
                List<KsRewardVideoAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) ads.add(new KsRewardVideoAd(title(scene, i)));
                listener.onRewardVideoAdLoad(ads);
            });
        }
    };

    private static int check(KsScene scene) {
        if (config == null || TextUtils.isEmpty(config.appId)) return ERROR_NOT_INIT;
        return scene == null || scene.posId <= 0 ? ERROR_BAD_POS_ID : 0;
    }

    private static String message(int error) {
        return error == ERROR_NOT_INIT ? "SDK未初始化" : "posId不合法";
    }

    private static String title(KsScene scene, int index) {
        return "广告 " + scene.posId + "-" + (index + 1);
    }

    static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
