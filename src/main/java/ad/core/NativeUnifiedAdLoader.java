package ad.core;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dreamfly.ImageInfo;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

/**
 * GDT self-rendered ad: its image info goes to the app, and show binds it in the container.
 */
public class NativeUnifiedAdLoader extends GdtAdLoader {
    protected NativeUnifiedADData adData;
    protected NativeAdContainer adContainer;

    public NativeUnifiedAdLoader(String adId, String sdkClassName, int adType) {
        super(adId, sdkClassName, adType);
    }

    @Override
    protected void loadNetworkAd(String unitId) {
        new NativeUnifiedAD(context, unitId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                if (ads == null || ads.isEmpty()) {
                    adFailed("no ad");
                    return;
                }
                if (adContainer != null) {
                    adView.removeView(adContainer);
                    adContainer = null;
                }
                adData = ads.get(0);
                ImageInfo info = new ImageInfo();
                info.setType(1);
                info.setTitle(adData.getTitle());
                info.setPicUrl(adData.getImgUrl());
                adView.setImageInfo(Messages.AD_MESSAGE, info);
                adLoaded();
            }

            @Override
            public void onNoAD(AdError error) {
                adFailed(error.getErrorCode() + "," + error.getErrorMsg());
            }
        }).loadData(1);
    }

    @Override
    public void show(Context context) {
        if (adData == null) {
            reportStatus(4003, 1);
            return;
        }
        if (adContainer != null)
            return;
        adContainer = new NativeAdContainer(context);
        TextView title = new TextView(context);
        title.setText(adData.getTitle());
        adContainer.addView(title);
        adView.addView(adContainer, new RelativeLayout.LayoutParams(-1, -2));
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                adExposed();
            }

            @Override
            public void onADClicked() {
                adClicked();
            }

            @Override
            public void onADError(AdError error) {
                reportStatus(4003, error.getErrorCode());
            }

            @Override
            public void onADStatusChanged() {
                Logger.log("native->status:" + adData.getAppStatus());
            }
        });
        bindMedia(context);
        adData.bindAdToView(context, adContainer, null, Collections.<android.view.View>singletonList(title), null);
    }

    /** Nothing more for an image ad; the video loader adds its media view. */
    protected void bindMedia(Context context) {
        Logger.log("native->image:" + adData.getImgUrl());
    }
}
