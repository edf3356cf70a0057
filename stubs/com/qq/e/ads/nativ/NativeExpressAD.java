// Stand-in for the GDT/YLH (Tencent) ad SDK (not served): NativeExpressAD, loads template ads built from the position id and size.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final ADSize adSize;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.adSize = adSize;
        this.posId = posId;
        this.listener = listener;
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }

    /** Answers on the main Looper: onNoAD, or onADLoaded with count views (each renders on render()). */
    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = !GDTADManager.getInstance().isInitialized() ? new AdError(2001, "初始化错误")
                    : TextUtils.isEmpty(posId) ? new AdError(4001, "传入的参数有错误") : null;
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                views.add(new NativeExpressADView(context, "广告 " + posId + "-" + (i + 1), adSize, listener));
            }
            listener.onADLoaded(views);
        });
    }
}
