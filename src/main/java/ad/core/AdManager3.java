package ad.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.vv.show.XXListener;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Core of the SDK: its start (settings and ad config from the ad server), the ad requests and
 * the ad views.
 */
public class AdManager3 {
    private static AdManager3 instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean gdtEnabled = true;
    private boolean gatedSdkEnabled;
    private boolean optionalSdkEnabled;

    public static synchronized AdManager3 getInstance() {
        if (instance == null)
            instance = new AdManager3();
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public boolean isGdtEnabled() {
        return gdtEnabled;
    }

    public boolean isGatedSdkEnabled() {
        return gatedSdkEnabled;
    }

    public boolean isOptionalSdkEnabled() {
        return optionalSdkEnabled;
    }

    /** Fetches the settings and the ad config, saves them and answers 1000, or 4001 on failure. */
    public void init(final Context context, final String appId, final XXListener listener) {
        ActivityTracker.getInstance().register(context);
        PrefsStore.putString(context, "appid", appId, "common");
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String query = "?appid=" + Uri.encode(appId) + "&pkg=" + Uri.encode(context.getPackageName())
                        + "&ts=" + Uri.encode(PrefsStore.getValue(context, "timestamp", "common"));
                JSONObject settings = ApiClient.getInstance().fetchSettings(context, query, appId, 1);
                if (settings != null) {
                    gdtEnabled = settings.optInt("gdt", 1) == 1;
                    gatedSdkEnabled = settings.optInt("gated") == 1;
                    optionalSdkEnabled = settings.optInt("optional") == 1;
                    if (settings.has("sex"))
                        PrefsStore.putString(context, "sex", settings.optString("sex"), "common");
                }
                final JSONObject json = ApiClient.getInstance().fetchAdConfig(context, query, appId, 1);
                final AdRequestData data = json == null || json.has("reason") ? null : new AdConfigParser().parseResponse(context, json);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (data == null || data.requestInfo == null) {
                            if (listener != null)
                                listener.completeHandle(4001, 0, null, json == null ? "" : json.optString("reason"));
                            return;
                        }
                        AdConfig2 config = saveConfig(context, appId, data);
                        if (listener != null)
                            listener.completeHandle(1000, 0, null, appId);
                        if (data.baseInfo != null && data.baseInfo.builtInOpen == 1) {
                            BannerAdManager.getInstance().clearExpiredCache(context);
                            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                            BannerAdManager.getInstance().start(activity != null ? activity : context, config);
                        }
                    }
                });
            }
        });
    }

    /** Completes the parsed config (request ids, built-in channels, red packet) and caches it. */
    AdConfig2 saveConfig(Context context, String appId, AdRequestData data) {
        AdConfig2 config = data.requestInfo;
        AdConfig redPacket = null;
        for (AdConfig item : config.adConfigs) {
            item.appId = appId;
            item.slotId = item.adTag;
            config.adList.add(new ChannelConfig(item));
            if ("hb".equals(item.spaceType) && redPacket == null)
                redPacket = item;
        }
        ObjectFileCache.getInstance().cacheAd(context, "adinfo", config);
        AdBaseInfo base = data.baseInfo;
        if (base == null)
            return config;
        ObjectFileCache.getInstance().cacheAd(context, "innerRedCount", base.redCount);
        if (base.builtInDuration > 0)
            ObjectFileCache.getInstance().cacheAd(context, "innerDelay", base.builtInDuration * 1000);
        if (base.materialClear > 0)
            ObjectFileCache.getInstance().cacheAd(context, "innerClear", base.materialClear);
        if (redPacket != null) {
            Object cached = ObjectFileCache.getInstance().getCachedAd(context, AdKeys.redPacketKey);
            AdState state = cached instanceof AdState && redPacket.adTag.equals(((AdState) cached).key) ? (AdState) cached : new AdState();
            state.key = redPacket.adTag;
            state.imageUrl = redPacket.imgUrl;
            state.startModel = base.startModel;
            state.endModel = base.endModel;
            state.mediaKey = base.mediaKey;
            ObjectFileCache.getInstance().cacheAd(context, AdKeys.redPacketKey, state);
        }
        return config;
    }

    /** Url of one ad request, or "" when the config lacks its ids. */
    public String buildRequest(Context context, String appId, String slotId, int adType, int type, int count, String timestamp) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId))
            return "";
        return Uri.parse(ConfigKeys.PREF_NAME + ConfigKeys.KEY_CONFIG).buildUpon()
                .appendQueryParameter("appid", appId)
                .appendQueryParameter("slotid", slotId)
                .appendQueryParameter("adtype", String.valueOf(adType))
                .appendQueryParameter("type", String.valueOf(type))
                .appendQueryParameter("count", String.valueOf(count))
                .appendQueryParameter("ts", timestamp == null ? "" : timestamp)
                .appendQueryParameter("pkg", context.getPackageName())
                .appendQueryParameter("loc", PrefsStore.getString(context, "location", "common"))
                .build().toString();
    }

    public AdItem parseAd(Context context, Object response, int type) {
        JSONObject ad = response instanceof JSONObject ? ((JSONObject) response).optJSONObject("ad") : null;
        if (ad == null) {
            ErrorReporter.getInstance().report(context, 123, "no ad", "0", type);
            return null;
        }
        AdItem item = new AdItem();
        item.parseJson(ad);
        return item;
    }

    public AdInfo2 buildInfo(AdItem item, int uid) {
        AdInfo2 info = new AdInfo2();
        info.key = item.key;
        info.title = item.title;
        info.description = item.description;
        info.actionType = item.action;
        info.deeplink = item.deeplink;
        info.landingUrl = item.landing;
        info.downloadUrl = item.download;
        info.webUrl = item.getWeb() != null ? item.getWeb().getUrl() : null;
        info.imageTag = item.imageTag;
        info.layout.layoutType = item.layoutType;
        info.material = item.material;
        info.clickTrackers = item.clickTrackers;
        info.impressionTrackers = item.impressionTrackers;
        info.downloadSource = uid;
        info.data.adId = item.key;
        info.data.downloadSource = uid;
        if (item.getImage() != null && !TextUtils.isEmpty(item.getImage().getUrl()))
            info.data.url = item.getImage().getUrl();
        else if (item.material != null)
            info.data.url = item.material.videoUrl;
        return info;
    }

    public AdContainerView createAdView(Context context, ViewGroup parent, int adType) {
        AdContainerView view = new AdContainerView(context);
        view.setAdType(adType);
        if (parent != null)
            parent.addView(view);
        return view;
    }
}
