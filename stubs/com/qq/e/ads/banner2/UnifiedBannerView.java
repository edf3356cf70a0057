// Stand-in for the GDT/YLH (Tencent) ad SDK (not served): UnifiedBannerView, a banner view that loads an ad built from its position id.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /** Answers on the main Looper: onNoAD, or the banner shows its ad (onADReceive) and, once on screen, onADExposure. */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            AdError error = !GDTADManager.getInstance().isInitialized() ? new AdError(2001, "初始化错误")
                    : TextUtils.isEmpty(posId) ? new AdError(4001, "传入的参数有错误") : null;
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            removeAllViews();
            TextView creative = label("广告 " + posId);
            TextView close = label("×");
            addView(creative, new LayoutParams(-1, -1));
            addView(close, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            creative.setOnClickListener(v -> { if (listener != null) listener.onADClicked(); });
            close.setOnClickListener(v -> {
                removeAllViews();
                if (listener != null) listener.onADClosed();
            });
            listener.onADReceive();
            creative.post(() -> { if (listener != null) listener.onADExposure(); });
        });
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
