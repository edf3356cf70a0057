// Stand-in for the GDT/YLH (Tencent) ad SDK (not served): RewardVideoAD, a reward video built from the position id, shown full screen over the activity.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD {
    /** Play time of the stand-in's video and how long a loaded ad may be shown. */
    private static final int VIDEO_MS = 15000;
    private static final long VALID_MS = 30 * 60 * 1000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions verificationOptions;
    private boolean loaded, shown;
    private long expireTimestamp;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        verificationOptions = options;
    }

    /** Answers on the main Looper: onError, or onADLoad and then onVideoCached. */
    public void loadAD() {
        main.post(() -> {
            AdError error = !GDTADManager.getInstance().isInitialized() ? new AdError(2001, "初始化错误")
                    : TextUtils.isEmpty(posId) ? new AdError(4001, "传入的参数有错误") : null;
            if (error != null) {
                listener.onError(error);
                return;
            }
            loaded = true;
            shown = false;
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MS;
            listener.onADLoad();
            main.post(listener::onVideoCached);
        });
    }

    public boolean hasShown() {
        return shown;
    }

    /** In SystemClock.elapsedRealtime() time, as the SDK's. */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public int getVideoDuration() {
        return VIDEO_MS;
    }

    public void showAD() {
        showAD(activity);
    }

    /**
     * Covers the activity with the video page: onADShow, onADExpose, a tap on it is a click, after the play time
     * onReward (with a transId) and onVideoComplete; 关闭 closes the page (onADClose).
     */
    public void showAD(Activity host) {
        if (!loaded || shown) {
            listener.onError(!loaded ? new AdError(4014, "请加载广告成功后再进行展示") : new AdError(4015, "广告已经展示过，请再次请求广告后进行广告展示"));
            return;
        }
        shown = true;
        ViewGroup root = host.findViewById(android.R.id.content);
        FrameLayout page = new FrameLayout(host);
        page.setBackgroundColor(Color.BLACK);
        TextView body = label(host, "广告 " + posId);
        TextView close = label(host, "关闭");
        page.addView(body, new FrameLayout.LayoutParams(-1, -1));
        page.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        root.addView(page, new ViewGroup.LayoutParams(-1, -1));
        Runnable end = () -> {
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", UUID.randomUUID().toString());
            listener.onReward(reward);
            listener.onVideoComplete();
        };
        body.setOnClickListener(v -> listener.onADClick());
        close.setOnClickListener(v -> {
            main.removeCallbacks(end);
            root.removeView(page);
            listener.onADClose();
        });
        listener.onADShow();
        listener.onADExpose();
        main.postDelayed(end, VIDEO_MS);
    }

    private static TextView label(Activity host, String text) {
        TextView view = new TextView(host);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
