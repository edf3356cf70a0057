package com.zj.zjsdk.js.ad;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5请求的广告：按广告位adid加载插屏广告，每个事件以 (事件名, {"slotId","uid",...}) 回传给H5
 */
public class AdLoader implements ZjInterstitialAdListener {
    private final String slotId;
    private final String uid;
    private final EventCallback callback;
    private final ZjInterstitialAd interstitialAd;

    public AdLoader(Activity activity, String adid, String slotId, EventCallback callback) {
        this(activity, adid, slotId, "", 0, "", callback);
    }

    /**
     * uidStatus和aliasName只在用户身份需要时由H5给出，这里只回传uid
     */
    public AdLoader(Activity activity, String adid, String slotId, String uid, int uidStatus, String aliasName, EventCallback callback) {
        this.slotId = slotId;
        this.uid = uid;
        this.callback = callback;
        this.interstitialAd = new ZjInterstitialAd(activity, adid, this);
    }

    public void load() {
        interstitialAd.loadAd();
    }

    public void show() {
        interstitialAd.showAd();
    }

    private void send(String event, ZjAdError error) {
        JSONObject result = new JSONObject();
        try {
            result.put("slotId", slotId).put("uid", uid);
            if (error != null) {
                result.put("code", error.getErrorCode()).put("msg", error.getErrorMsg());
            }
        } catch (JSONException ignored) {
        }
        callback.eventCallBack(event, result.toString());
    }

    @Override
    public void onZjAdLoaded() {
        send("onZjAdLoaded", null);
    }

    @Override
    public void onZjAdShow() {
        send("onZjAdShow", null);
    }

    @Override
    public void onZjAdClicked() {
        send("onZjAdClicked", null);
    }

    @Override
    public void onZjAdClosed() {
        send("onZjAdClosed", null);
    }

    @Override
    public void onZjAdError(ZjAdError error) {
        send("onZjAdError", error);
    }
}
