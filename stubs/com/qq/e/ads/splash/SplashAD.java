// Stand-in for the GDT/YLH (Tencent) ad SDK (not served): SplashAD, a splash ad built from the position id, shown in the given container.
package com.qq.e.ads.splash;

import android.content.Context;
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

public class SplashAD {
    /** How long the splash stays before it dismisses itself, and how long a loaded ad may be shown. */
    private static final long SHOW_MS = 5000, VALID_MS = 30 * 60 * 1000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    /** Answers on the main Looper: onNoAD, or onADLoaded with the expiry time (SystemClock.elapsedRealtime() based). */
    public void fetchAdOnly() {
        main.post(() -> {
            AdError error = !GDTADManager.getInstance().isInitialized() ? new AdError(2001, "初始化错误")
                    : TextUtils.isEmpty(posId) ? new AdError(4001, "传入的参数有错误") : null;
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MS);
        });
    }

    /**
     * Puts the loaded splash into the container: onADExposure once on screen, a tap is onADClicked; 跳过 or the
     * end of the show time dismisses it (onADDismissed).
     */
    public void showAd(ViewGroup container) {
        if (!loaded) {
            listener.onNoAD(new AdError(4014, "请加载广告成功后再进行展示"));
            return;
        }
        loaded = false;
        FrameLayout page = new FrameLayout(context);
        TextView creative = label("广告 " + posId);
        TextView skip = label("跳过");
        page.addView(creative, new FrameLayout.LayoutParams(-1, -1));
        page.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        Runnable dismiss = () -> {
            if (page.getParent() == null) return;
            container.removeView(page);
            listener.onADDismissed();
        };
        creative.setOnClickListener(v -> listener.onADClicked());
        skip.setOnClickListener(v -> {
            main.removeCallbacks(dismiss);
            dismiss.run();
        });
        container.addView(page, new ViewGroup.LayoutParams(-1, -1));
        creative.post(() -> {
            listener.onADExposure();
            main.postDelayed(dismiss, SHOW_MS);
        });
    }

    private TextView label(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
