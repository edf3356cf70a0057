/*
 * A view that loads ads for one tag from a parsed AdConfig2 and relays their results to an
 * XXListener. The loading methods filter configs by tag and create an adapter in adView for SELF
 * configs or a loader in primaryAd for GDT configs, chosen by space type and adType. They count
 * requests in loadedCount and send 4004 when nothing was requested. Lifecycle, focus and
 * view-binding calls go to adView when it is set, otherwise to primaryAd. adType, set through
 * setAdType, also selects branches in detach and focus handling.
 */
package ad.core;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.dreamfly.AdViewData;
import com.vv.show.XXListener;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class AdContainerView extends AdDataProvider {
    /**
     * Receives every callback until the first status of 4000 or more, after which it is cleared
     * and later callbacks are dropped.
     */
    private XXListener listener;

    public AdContainerView(Context context) {
        super(context);
        init();
    }

    /**
     * Returns a uniformly random GDT or SECONDARY config with the given tag, or null when there is
     * none. Math.random() lies in [0,1), so with 3 matches and 0.7 the index is (int) 2.1 = 2.
     */
    public AdConfig pickRandomAd(String adTag, AdConfig2 ads) {
        ArrayList<AdConfig> list = new ArrayList<>();
        for (AdConfig item : ads.adConfigs) {
            if ((item.network.compareTo(AdNetworkType.GDT) == 0 || item.network.compareTo(AdNetworkType.SECONDARY) == 0) && item.adTag.compareTo(adTag) == 0) {
                list.add(item);
            }
        }
        if (list.size() == 0) {
            return null;
        }
        return list.get((int) (Math.random() * list.size()));
    }


    /**
     * For adType 5 the video is stopped and unbound. For adType 2 a true "jump" flag in
     * ObjectFileCache suppresses the status. Otherwise types 1, 2 and 3 send status 5000 on
     * detach.
     */
    @Override
    protected void onDetached() {
        Logger.log("detach:" + adId);
        if (adType == 5) {
            if (adView != null) {
                adView.stopVideo();
                adView.unbindListener();
            }
        } else if (adType==2){
            Object status = ObjectFileCache.getInstance().getCachedAd(getContext(), "jump");
            if ((status != null ? (Boolean) status : false))
                return;
        }
        if (adType==2||adType==1||adType==3)
            sendStatus(5000, 0);
    }

    /**
     * Shows the ad of the network named in adNetworkName. The loaders reset that name to "", and
     * an empty or unknown name shows nothing.
     */
    public void showImpression(Context ctx) {
        Logger.log("showImpr:" + adNetworkName);
        if (AdNetworkType.SELF.equals(adNetworkName)) {
            if (adView != null)
                adView.show(ctx);
        } else if (AdNetworkType.GDT.equals(adNetworkName)) {
            if (primaryAd == null)
                return;
            primaryAd.show(ctx);
        } else if (AdNetworkType.SECONDARY.equals(adNetworkName)) {
            if (secondaryAd == null)
                return;
            secondaryAd.show(ctx);
        }
    }

    /**
     * Example: two "kp" configs tagged "home", one SELF and one GDT. The SELF config starts a
     * SplashAdapter request and the GDT one a SplashAdLoader request, leaving loadedCount at 2.
     * Each match replaces adView or primaryAd, so only the last of each kind is kept. Space types
     * other than kp, cp, native, video and hf are skipped.
     */
    public void loadAdList(Context context, String adTag, AdConfig2 ads) {
        adId = adTag;
        ArrayList<AdConfig> advertList = new ArrayList<>();
        for (AdConfig item : ads.adConfigs) {
            if (item!=null && item.adTag.compareTo(adTag) == 0) {
                advertList.add(item);
            }
        }
        Logger.log("advert->size:" + advertList.size());
        if (advertList.size() == 0) {
            // Tag 1 marks that no config carries this tag.
            sendResult(4004, 1,null);
            return;
        }
        if (adCache == null)
            adCache = new ConcurrentHashMap<>();

        // Count, pending list and network name are reset so results from an earlier load do not
        // mix with this one.
        loadedCount = 0;
        pendingAds.clear();
        adNetworkName = "";
        for (AdConfig item : advertList) {
            if (item==null)
                continue;
            String spaceType = item.spaceType;
            String unitId = item.network;
            if (spaceType.compareTo("kp") == 0) {
                if (unitId.compareTo(AdNetworkType.SELF) == 0) {
                    ++loadedCount;
                    adView = new SplashAdapter(adId);
                    adView.request(context, item, this, this);
                }
                if (unitId.compareTo(AdNetworkType.GDT) != 0)
                    continue;
                ++loadedCount;
                primaryAd = new SplashAdLoader(adId, "com.qq.e.ads.splash.SplashAD", adType);
            } else if (spaceType.compareTo("cp") == 0) {
                if (unitId.compareTo(AdNetworkType.SELF) == 0) {
                    ++loadedCount;
                    adView = new InterstitialAdapter(adId);
                    adView.request(context, item, this, this);
                }
                if (unitId.compareTo(AdNetworkType.GDT) != 0)
                    continue;
                ++loadedCount;
                primaryAd = new InterstitialAdLoader(adId, "com.qq.e.ads.interstitial2.UnifiedInterstitialAD", adType);
            } else if (spaceType.compareTo("native") == 0) {
                // For native slots an ad type of 41 selects the express loader; any other type
                // selects the unified one.
                if (getAdType() == 41) {
                    if (unitId.compareTo(AdNetworkType.SELF) == 0) {
                        ++loadedCount;
                        adView = new NativeExpressAdapter(adId);
                        adView.request(context, item, sizeType, this, this);
                    }
                    if (unitId.compareTo(AdNetworkType.GDT) != 0)
                        continue;
                    ++loadedCount;
                    primaryAd = new NativeExpressAdLoader(adId, "com.qq.e.ads.nativ.NativeExpressAD", adType);
                } else {
                    if (unitId.compareTo(AdNetworkType.SELF) == 0) {
                        ++loadedCount;
                        adView = new NativeUnifiedAdapter(adId);
                        adView.request(context, item, sizeType, this, this);
                    }
                    if (unitId.compareTo(AdNetworkType.GDT) != 0)
                        continue;
                    ++loadedCount;
                    primaryAd = new NativeUnifiedAdLoader(adId, "com.qq.e.ads.nativ.NativeUnifiedAD", adType);
                }
            } else if (spaceType.compareTo("video") == 0) {
                if (adType == 5) {
                    if (unitId.compareTo(AdNetworkType.SELF) == 0) {
                        ++loadedCount;
                        adView = new NativeVideoAdapter(adId);
                        adView.request(context, item, this, this);
                    }
                    if (unitId.compareTo(AdNetworkType.GDT) != 0)
                        continue;
                    ++loadedCount;
                    primaryAd = new NativeVideoAdLoader(adId, "com.qq.e.ads.nativ.NativeUnifiedAD", adType);
                } else {
                    // Unlike the other branches, any non-SELF network, not just GDT, gets a
                    // RewardVideoAd2 here when adType is not 5.
                    if (unitId.compareTo(AdNetworkType.SELF) == 0) continue;
                    Log.i("req", "rewardVideo->go");
                    Log.i("req", "rewardVideo->type->" + unitId);
                    Log.i("req", "rewardVideo->start->1");
                    ++loadedCount;
                    primaryAd = new RewardVideoAd2(adId, "com.qq.e.ads.rewardvideo.RewardVideoAD", adType);
                }
            } else if (spaceType.compareTo("hf") == 0) {
                if (unitId.compareTo(AdNetworkType.SELF) == 0) {
                    ++loadedCount;
                    adView = new BannerAd(adId);
                    adView.request(context, item, this, this);
                }
                if (unitId.compareTo(AdNetworkType.GDT) != 0)
                    continue;
                ++loadedCount;
                primaryAd = new BannerAdLoader(adId, "com.qq.e.ads.banner2.UnifiedBannerView", adType);
            } else
                continue;
            // Reached only after a loader was just created in primaryAd, because every other path
            // continues first.
            primaryAd.requestRewardVideo(context, item, this, this);
        }
        // Also sent when every matching config had an unhandled space type or network.
        if (loadedCount == 0) {
            sendResult(4004, 1,null);
        }
    }

    /**
     * Requests the first SELF config with the tag through a SplashAdapter using the caller's
     * callback. A missing config or any exception sends 4004 with tag 0, unlike the tag 1 used by
     * the list loaders.
     */
    public void selectAdById(Context context, String adTag, AdConfig2 ads, AdLoadCallback callback) {
        adId = adTag;
        AdConfig config = null;
        try {
            for (AdConfig temp : ads.adConfigs) {
                if (temp.network.compareTo(AdNetworkType.SELF) == 0 && temp.adTag.compareTo(adTag) == 0) {
                    config = temp;
                    break;
                }
            }
            Log.i("req", "selAdvertById:" + config);
            if (config == null) {
                sendResult(4004, 0, null);
                return;
            }
            adView = new SplashAdapter(adId);
            adView.request(context, config, callback, this, 1);
        } catch (Exception e) {
            sendResult(4004, 0, null);
        }
    }

    /**
     * Only adType 5 reacts. Focus gain resumes adView, or else notifies primaryAd, and records
     * "resume" under "status" in ObjectFileCache even when neither exists; focus loss pauses
     * adView and records "pause".
     */
    @Override
    protected void onFocusStateChanged(boolean hasWindowFocus) {
        Log.i("req", "focus:" + hasWindowFocus);
        if (adType == 5)
            if (hasWindowFocus) {
                if (adView != null)
                    adView.resumeVideo();
                else if (primaryAd != null)
                    primaryAd.onFocusRegained();
                ObjectFileCache.getInstance().cacheAd(getContext(), "status", "resume");
            } else {
                if (adView != null)
                    adView.pauseVideo();
                ObjectFileCache.getInstance().cacheAd(getContext(), "status", "pause");
            }
    }

    /**
     * adView takes precedence; primaryAd gets the views only when no adView exists.
     */
    public void bindViews(View... views) {
        if (adView != null) {
            adView.reportImpression(views);
            return;
        }
        if (primaryAd != null)
            primaryAd.attachViews(views);
    }

    @Override
    public void onAdCallback(int statusCode, int tag, AdViewData data, String message) {
        Log.i("req", "ad->callback:" + statusCode + "," + tag + "," + listener);
        Logger.log("ad->callback:" + statusCode + "," + tag + "," + listener);
        if (listener != null) {
            Log.i("req", "ad->callback->ctx:" + getContext());
            listener.completeHandle(statusCode, tag, data, message);
            // Statuses of 4000 and above end the session: the listener is dropped and the tag is
            // released from AdManager2.
            if (statusCode >= 4000) {
                listener = null;
                AdManager2.getInstance().release(adId);
            }
        }
    }

    /**
     * Only a SELF "video" config with adType 6 is requested, and the break stops after the first.
     * Anything else ends with 4004.
     */
    public void loadRewardAds(Context context, String type, AdConfig2 ads) {
        adId = type;
        ArrayList<AdConfig> advertList = new ArrayList<>();
        for (AdConfig temp2 : ads.adConfigs) {
            if (temp2==null)
                continue;
            if (temp2.adTag.compareTo(type) == 0) {
                advertList.add(temp2);
            }
        }
        Logger.log("advert->size:" + advertList.size());
        if (advertList.size() == 0) {
            sendResult(4004, 1,null);
            return;
        }
        if (adCache == null)
            adCache = new ConcurrentHashMap<>();
        loadedCount = 0;
        pendingAds.clear();
        adNetworkName = "";

        for (AdConfig config : advertList) {
            if (config==null)
                continue;
            String spaceType = config.spaceType;
            String unitId = config.network;
            if (spaceType.compareTo("video") == 0 && adType == 6 && unitId.compareTo(AdNetworkType.SELF) == 0) {
                ++loadedCount;
                adView = new NativeVideoAdapter(adId);
                adView.request(context, config, this, this);
                break;
            }
        }

        if (loadedCount == 0) {
            sendResult(4004, 1,null);
        }
    }

    /**
     * Called from the constructor. -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the view fills
     * its parent; it also starts with a fresh cache and wrapper.
     */
    @Override
    public void init() {
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

        initialized = false;

        wrapper = new AdViewWrapper(this);
        adCache = new ConcurrentHashMap<>();
    }

    /**
     * adView gets retryClick; only when there is no adView does primaryAd get onClosed.
     */
    public void onResume() {
        if (adView != null) {
            adView.retryClick();
        } else if (primaryAd != null) {
            primaryAd.onClosed();
        }
    }

    public void onPause() {
        if (adView != null) {
            adView.pauseVideo();
        }
    }
    public void resumeAd() {
        if (adView != null)
            adView.resumeVideo();
    }
    /**
     * Reports the stored focused field instead of the window's actual focus.
     */
    @Override
    public boolean hasWindowFocus() {
        return focused;
    }
    public void destroyAd() {
        if (adView != null)
            adView.stopVideo();
    }

    /**
     * Type 2 fills the parent in both directions; every other type matches the width and wraps the
     * height.
     */
    public void setAdType(int type) {
        this.adType = type;
        if (adType == 2)
            setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        else
            setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
    }

    public void setCallback(XXListener callback) {
        listener = callback;
    }
}
