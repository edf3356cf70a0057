/*
 * Receives the ad request result and turns it into a FullScreenVideoAd for the app's
 * MobiFullScreenVideoAdListenner. Success keeps the list and builds an ad from its first entry
 * only; failure forwards the message with the numeric code turned into a string.
 */
package com.fentalix.adsdk.net.ads.fullscreenvideo;

import android.content.Context;

import com.fentalix.adsdk.ads.fullrewardvideo.MobiFullScreenVideoAdListenner;

import ad.api.AdCallback;
import ad.api.model.AdInfo2;

import java.util.List;

public class FullScreenVideoLoadResultListennerImpl implements AdCallback {
    public Context mContext;
    public List<AdInfo2> dataEntry;
    public MobiFullScreenVideoAdListenner fullScreenVideoAdListenner;

    public FullScreenVideoLoadResultListennerImpl(Context context, MobiFullScreenVideoAdListenner listenner) {
        this.mContext = context;
        this.fullScreenVideoAdListenner = listenner;
    }

    @Override
    public void onSuccess(List<AdInfo2> dataEntry) {
        this.dataEntry = dataEntry;
        loadAd();
    }

    @Override
    public void onFail(String msg, int code) {
        if(fullScreenVideoAdListenner!=null){
            // The code is passed as text, so code 404 arrives as "404".
            fullScreenVideoAdListenner.onError(code+"", msg);
        }
    }

    private void loadAd() {
        try {
            // Only the first entry is used; a null or empty list, or a null first entry, gives
            // onError with an empty code and a fixed no-data message.
            if (dataEntry != null && dataEntry.size() > 0 && dataEntry.get(0) != null) {
                FullScreenVideoAd ad = new FullScreenVideoAd(mContext, dataEntry.get(0));
                if (fullScreenVideoAdListenner != null) {
                    fullScreenVideoAdListenner.onFullScreenVideoAdLoad(ad);
                }
            } else {
                if (fullScreenVideoAdListenner != null) {
                    fullScreenVideoAdListenner.onError("", "无广告数据返回");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (fullScreenVideoAdListenner != null) {
                fullScreenVideoAdListenner.onError("", e.toString());
            }
        }
    }
}
