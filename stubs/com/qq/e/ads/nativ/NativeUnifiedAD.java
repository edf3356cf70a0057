// Stand-in for the GDT/YLH (Tencent) ad SDK (not served): NativeUnifiedAD, loads self-rendered ads built from the position id.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    /** VideoOption.VideoPlayPolicy.MANUAL: the video waits for the user instead of playing on screen. */
    private static final int POLICY_MANUAL = 2;
    private final String posId;
    private final NativeADUnifiedListener listener;
    private int videoPlayPolicy, videoADContainerRender;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoPlayPolicy(int policy) {
        videoPlayPolicy = policy;
    }

    public void setVideoADContainerRender(int render) {
        videoADContainerRender = render;
    }

    /** Answers on the main Looper: onNoAD, or onADLoaded with count ads. */
    public void loadData(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = !GDTADManager.getInstance().isInitialized() ? new AdError(2001, "初始化错误")
                    : TextUtils.isEmpty(posId) ? new AdError(4001, "传入的参数有错误") : null;
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeUnifiedADData(posId, "广告 " + posId + "-" + (i + 1), videoPlayPolicy != POLICY_MANUAL));
            }
            listener.onADLoaded(ads);
        });
    }
}
