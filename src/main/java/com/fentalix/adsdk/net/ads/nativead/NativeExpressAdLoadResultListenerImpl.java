/*
 * Receives the outcome of an ad request and turns it into unrendered MobiNativeExpressAD objects
 * for a MobiNativeExpressAdListener. A successful request builds one object per returned AdInfo2
 * and passes the whole list to the listener, where each still needs its listener set and render
 * called. A failed request, or an empty or null result, becomes onError.
 */
package com.fentalix.adsdk.net.ads.nativead;

import android.content.Context;

import com.fentalix.adsdk.ads.nativeexpress.MobiNativeExpressAdListener;

import ad.api.AdCallback;
import ad.api.model.AdInfo2;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAdLoadResultListenerImpl implements AdCallback {
    public Context mContext;
    public MobiNativeExpressAdListener mNativeExpressAdListener;
    public NativeExpressAdLoadResultListenerImpl(Context context, MobiNativeExpressAdListener mNativeExpressAdListener) {
        this.mContext = context;
        this.mNativeExpressAdListener = mNativeExpressAdListener;
    }

    public List<AdInfo2> dataEntry;
    @Override
    public void onSuccess(List<AdInfo2> dataEntry) {
        // The result is kept in a field and read by loadAd, so this call has to come before it.
        this.dataEntry = dataEntry;
        loadAd();
    }

    @Override
    public void onFail(String message, int code) {
        // Passes the failure on with its arguments in the order code, message.
        if (mNativeExpressAdListener != null) {
            mNativeExpressAdListener
                .onError(code, message);
        }
    }

    private void loadAd() {
        try {
            // A null or empty list becomes onError with code -1 instead of an empty load callback.
            if (dataEntry != null && dataEntry.size() > 0) {
                ArrayList<MobiNativeExpressAD> nativeExpressAdList = new ArrayList<MobiNativeExpressAD>();
                for (AdInfo2 data : dataEntry) {
                    // Each object shares this callback's context and gets one AdInfo2; nothing is
                    // inflated or loaded until render runs.
                    nativeExpressAdList.add(new MobiNativeExpressAD(mContext, data));
                }
                if (mNativeExpressAdListener != null) {
                    mNativeExpressAdListener
                        .onNativeExpressAdLoad(nativeExpressAdList);
                }
            } else {
                if (mNativeExpressAdListener != null) {
                    mNativeExpressAdListener
                        .onError(-1, "no ad matched");
                }
            }
        } catch (Exception e) {
        }
    }

}
