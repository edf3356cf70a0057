// Stand-in for the GDT/YLH (Tencent) ad SDK (not served): ExpressRewardVideoAD, the template reward video, played as a RewardVideoAD.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class ExpressRewardVideoAD {
    private final RewardVideoAD ad;
    private ExpressRewardVideoAdListener listener;
    private boolean volumeOn;

    public ExpressRewardVideoAD(Activity activity, String posId, ExpressRewardVideoAdListener adListener) {
        listener = adListener;
        ad = new RewardVideoAD(activity, posId, new RewardVideoADListener() {
            @Override public void onADLoad() { if (listener != null) listener.onAdLoaded(); }

            @Override public void onVideoCached() { if (listener != null) listener.onVideoCached(); }

            @Override public void onADShow() { if (listener != null) listener.onShow(); }

            @Override public void onADExpose() { if (listener != null) listener.onExpose(); }

            @Override public void onReward(Map<String, Object> map) { if (listener != null) listener.onReward(map); }

            @Override public void onADClick() { if (listener != null) listener.onClick(); }

            @Override public void onVideoComplete() { if (listener != null) listener.onVideoComplete(); }

            @Override public void onADClose() { if (listener != null) listener.onClose(); }

            @Override public void onError(AdError error) { if (listener != null) listener.onError(error); }
        });
    }

    public void setVolumeOn(boolean on) {
        volumeOn = on;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        ad.setServerSideVerificationOptions(options);
    }

    public void loadAD() {
        ad.loadAD();
    }

    public void showAD(Activity activity) {
        ad.showAD(activity);
    }

    public int getVideoDuration() {
        return ad.getVideoDuration();
    }

    /** The eCPM level comes with bidding ads; the stand-in's ads have none. */
    public String getECPMLevel() {
        return null;
    }

    /** Stops all further callbacks. */
    public void destroy() {
        listener = null;
    }
}
