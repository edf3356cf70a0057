/*
 * Shows a popup ad, a red-packet overlay and a top banner over whichever activity ActivityTracker
 * reports as current, and clears old cached video files. start() branches on a persisted "first"
 * marker. The first call loads a popup from the first enabled "cp" channel, and if that fails it
 * falls back to showPopupAd(true) after a delay; later calls can only re-offer the red packet.
 * showPopupAd() shows the overlay when the cached AdState allows it, and otherwise goes to
 * showBanner(). A loaded banner slides in, stays for its display time, then slides out. All delays
 * share one timeout slot, so scheduling a new delay drops the pending one. Each timeout recreates
 * the main-looper handler before posting its UI work to it.
 */
package ad.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dreamfly.AdViewData;
import com.vv.show.XXListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BannerAdManager {
    private static BannerAdManager instance;
    /**
     * Main-looper handler that timeout callbacks post their UI work to, since those callbacks run
     * on a Timer thread.
     */
    private Handler handler;
    private Timer timer;
    /**
     * First enabled "hf" channel chosen by showBanner; slideInBanner reads its display time and
     * clearBanner resets it.
     */
    ChannelConfig bannerInfo = null;
    /**
     * Container added to the activity's content view that the banner ad is loaded into and
     * animated.
     */
    private RelativeLayout bannerLayout;

    private BannerAdManager() {
    }

    public interface TimeoutCallback {
        void onTimeout();
    }

    /**
     * The single pending timeout callback; scheduleTimeout overwrites it and the timer task takes
     * and nulls it, so it fires at most once.
     */
    private TimeoutCallback callback;
    private TimerTask timerTask;
    /**
     * Both animations are kept in fields so a new slide can cancel the one still running.
     */
    private TranslateAnimation hideAnimation;
    private TranslateAnimation showAnimation;

    /**
     * Deletes only regular files directly inside the directory; subdirectories and their contents
     * are left alone, a missing directory gives a null listing and does nothing, and errors are
     * swallowed.
     */
    private void deleteFiles(String absolutePath) {
        try {
            File dir = new File(absolutePath);
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f != null && f.exists() && f.isFile()) {
                        f.delete();
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    public static BannerAdManager getInstance() {
        if (instance == null) {
            synchronized (BannerAdManager.class) {
                if (instance == null) {
                    instance = new BannerAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Cancels the timer first so no timeout can post new work, then drops queued handler work,
     * then detaches the banner.
     */
    public void clearAll() {
        cancelTimer();
        cancelHandler();
        clearBanner();
    }

    /**
     * Replaces any pending timeout, because cancelTimer ends the previous Timer and task; each
     * call starts a new Timer thread that runs the task once after delay ms.
     */
    public synchronized void scheduleTimeout(long delay, TimeoutCallback callback) {
        this.callback = callback;
        cancelTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                TimeoutCallback cb;
                synchronized (BannerAdManager.this) {
                    // A task that was replaced or cancelled after it had already started running
                    // sees a different timerTask here and does nothing.
                    if (timerTask != this) {
                        return;
                    }
                    // Takes the callback and clears it under the lock so it runs at most once, and
                    // cancelTimer ends this one-shot Timer's thread.
                    cb = BannerAdManager.this.callback;
                    BannerAdManager.this.callback = null;
                    cancelTimer();
                }
                // Invoked outside the lock so the callback's own work does not hold the manager's
                // monitor.
                if (cb != null) {
                    cb.onTimeout();
                }
            }
        };
        timer.schedule(timerTask, delay);
    }

    /**
     * The interval is stored in seconds under "innerClear" and defaults to 7 days (604800 s). With
     * no stored "time" the last clear counts as 0, so the first call always clears. For example, a
     * stored interval of 3600 clears once an hour has passed.
     */
    public void clearExpiredCache(Context context) {
        Object ayt = ObjectFileCache.getInstance().getCachedAd(context, "time");
        long lastClearTime = ayt != null ? (long) ayt : 0;
        long currTime = System.currentTimeMillis();
        int materialClear = 60 * 60 * 24 * 7;
        Object ayt2 = ObjectFileCache.getInstance().getCachedAd(context, "innerClear");
        if (ayt2 == null) {
            ObjectFileCache.getInstance().cacheAd(context, "innerClear", materialClear);
        } else {
            materialClear = (int) ayt2;
        }
        Logger.log("----->materialClear:" + materialClear);
        // The 1000L makes the product a long, so large stored intervals can't overflow int.
        if (currTime - lastClearTime >= materialClear * 1000L) {
            Logger.log("----->clear->cache");
            ObjectFileCache.getInstance().cacheAd(context, "time", currTime);
            // Only the files at the top of these two directories are removed here; their cache
            // subdirectories are emptied on every call below.
            deleteFiles(context.getFilesDir().getAbsolutePath() + "/video");
            deleteFiles(context.getFilesDir().getAbsolutePath() + "/ky_video");
        }
        deleteFiles(context.getFilesDir().getAbsolutePath() + "/video/cache");
        deleteFiles(context.getFilesDir().getAbsolutePath() + "/ky_video/cache");
    }

    public synchronized void start(Context context, AdConfig2 adConfig2) {
        // A missing or empty "first" marker means this is the first call ever on this device's
        // storage.
        String ret = (String) ObjectFileCache.getInstance().getCachedAd(context, "first");
        if (ret == null || ret.length() == 0) {
        } else {
            Object redCount = ObjectFileCache.getInstance().getCachedAd(context, "innerRedCount");
            int innerRedCount = redCount != null ? (int) redCount : 0;
            // The red packet is only offered again when the stored "innerRedCount" exceeds 1; a
            // missing value counts as 0.
            if (innerRedCount > 1) {
                boolean hasRedTag = false;
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    hasRedTag = hasRedTag(activity);
                }
                // A decor child tagged "red" means the overlay is already on screen, so nothing
                // more is done.
                if (hasRedTag) {
                    return;
                }
                AdState adState = (AdState) ObjectFileCache.getInstance().getCachedAd(context.getApplicationContext(), AdKeys.redPacketKey);
                if (adState != null) {
                    // Resetting claimed to 0 lets showPopupAd's claimed == 0 check pass again;
                    // passing false means no banner follows the overlay.
                    adState.claimed = 0;
                    ObjectFileCache.getInstance().cacheAd(context.getApplicationContext(), AdKeys.redPacketKey, adState);
                }
                showPopupAd(false);

            }
            return;
        }
        // The marker is written before the popup loads, so every later call takes the branch above
        // even if this load fails.
        ObjectFileCache.getInstance().cacheAd(context, "first", "first");
        createHandler();


        ChannelConfig mc = null;
        // Picks the first enabled channel whose type is "cp".
        for (ChannelConfig mChannelConfig : adConfig2.adList) {
            if (mChannelConfig != null) {
                if ("cp".compareTo(mChannelConfig.type) == 0 && mChannelConfig.enabled == 1) {
                    mc = mChannelConfig;
                    break;
                }
            }
        }
        if (mc != null) {
            final String adId = mc.adId;
            // The "sex" preference is parsed as an int; the default "common" fails the parse and
            // leaves sex at 0.
            String sex_need_ad = PrefsStore.getPrefString(context, "sex", "common");
            int sex = 0;
            try {
                sex = Integer.parseInt(sex_need_ad);
            } catch (Exception ignored) {

            }
            AdManager2.getInstance().loadPopup(context, adId, sex, new XXListener() {
                @Override
                public void completeHandle(int errorCode, int result, AdViewData viewData, String msg) {
                    // Codes of 5000 and above are treated as failure: after the stored
                    // "innerDelay" (missing or 0 becomes 5000 ms), showPopupAd(true) runs on the
                    // main thread.
                    if (errorCode >= 5000) {
                        int innerDelay = 0;
                        Object ayt = ObjectFileCache.getInstance().getCachedAd(context, "innerDelay");
                        if (ayt != null) {
                            innerDelay = (int) ayt;
                        }
                        if (innerDelay == 0) {
                            innerDelay = 5000;
                        }
                        final int finalInnerDelay = innerDelay;
                        scheduleTimeout(finalInnerDelay, new TimeoutCallback() {
                            @Override
                            public void onTimeout() {
                                createHandler();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showPopupAd(true);
                                    }
                                });
                            }
                        });
                    } else if (errorCode == 1000) {
                        // Code 1000 is success and only records the impression.
                        if (viewData != null) {
                            viewData.showImpr(context);
                        }
                    }
                }
            });
        } else {
            // With no enabled "cp" channel the manager goes straight to the overlay or banner, on
            // the caller's thread.
            showPopupAd(true);
        }
    }

    /**
     * Detaches the view only if its parent is a ViewGroup; errors during removal are ignored.
     */
    void removeBannerView(View bannerView) {
        if (bannerView != null) {
            try {
                ViewGroup contentView = bannerView.getParent() instanceof ViewGroup ? (ViewGroup) bannerView.getParent() : null;
                Logger.log("des->banner:" + contentView);
                if (contentView != null) {
                    contentView.removeView(bannerView);
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Cancels and resets the given animation; the parameter shadows the field of the same name.
     */
    void cancelAnimation(TranslateAnimation showAnimation) {
        if (showAnimation != null) {
            showAnimation.cancel();
            showAnimation.reset();
        }
    }

    /**
     * showPopup controls whether a banner follows, either right away when there is no overlay or
     * after the overlay is dismissed.
     */
    public void showPopupAd(boolean showPopup) {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity != null && !activity.isDestroyed()) {
            AdState adState = (AdState) ObjectFileCache.getInstance().getCachedAd(activity.getApplicationContext(), AdKeys.redPacketKey);
            Logger.log(AdNetworkType.logPrefix + adState);
            if (adState != null) {
                Logger.log(adState.key + ":" + adState.status);
                // The overlay is shown only for an AdState with a key, status 0 and claimed 0.
                if (adState.key != null && adState.status == 0 && adState.claimed == 0) {
                    // An overlay already showing is dismissed first; if it still reports showing,
                    // the else branch only marks the state as pending.
                    if (RedPacketOverlay.getInstance(activity).isShowing()) {
                        RedPacketOverlay.getInstance(activity).dismiss();
                    }
                    if (!RedPacketOverlay.getInstance(activity).isShowing()) {
                        // claimed is set to 1 and persisted before showing, so later calls skip
                        // the overlay until start() resets it.
                        adState.claimed = 1;
                        adState.pending = true;
                        ObjectFileCache.getInstance().cacheAd(activity.getApplicationContext(), AdKeys.redPacketKey, adState);

                        // The first config with spaceType "hb" is handed to the overlay, and null
                        // is passed when none matches.
                        AdConfig2 adConfig = (AdConfig2) ObjectFileCache.getInstance().getCachedAd(activity.getApplicationContext(), "adinfo");
                        ArrayList<AdConfig> allChannels = adConfig.adConfigs;
                        AdConfig mc = null;
                        for (AdConfig mChannelConfig : allChannels) {
                            if (mChannelConfig != null) {
                                if ("hb".compareTo(mChannelConfig.spaceType) == 0) {
                                    mc = mChannelConfig;
                                    break;
                                }
                            }
                        }
                        RedPacketOverlay.getInstance(activity).show(adState, mc, new RedPacketOverlay.StateListener() {
                            @Override
                            public void onClaimed() {

                            }

                            @Override
                            public void onDismissed() {
                                // After dismissal the banner waits the stored "innerDelay"; unlike
                                // start(), a stored 0 here means no wait, and only a missing value
                                // gives 5000 ms.
                                if (showPopup) {
                                    int innerDelay = 5000;
                                    Object ayt = ObjectFileCache.getInstance().getCachedAd(activity, "innerDelay");
                                    if (ayt != null) {
                                        innerDelay = (int) ayt;
                                    }
                                    scheduleTimeout(innerDelay, new TimeoutCallback() {
                                        @Override
                                        public void onTimeout() {
                                            createHandler();
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showBanner();
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        });
                        // When the overlay is shown, the banner appears only through onDismissed.
                        return;
                    } else {
                        adState.pending = true;
                        ObjectFileCache.getInstance().cacheAd(activity.getApplicationContext(), AdKeys.redPacketKey, adState);
                        return;
                    }
                }
            }
            // With no eligible red packet, the banner is shown at once when showPopup is set.
            if (showPopup) {
                showBanner();
            }
        }
    }

    /**
     * Checks only the direct children of the decor view for a String tag equal to "red".
     */
    boolean hasRedTag(Activity activity) {
        ViewGroup decorView = ((ViewGroup) activity.getWindow().getDecorView());
        int count = decorView.getChildCount();
        boolean hasRedTag = false;
        for (int i = 0; i < count; i++) {
            View v = decorView.getChildAt(i);
            if (v != null) {
                Object tagObj = v.getTag();
                if (tagObj != null) {
                    if (tagObj instanceof String && "red".equals(tagObj.toString())) {
                        hasRedTag = true;
                        break;
                    }
                }
            }
        }
        return hasRedTag;
    }

    void clearBanner() {
        if (bannerLayout != null) {
            // Cleared first: the removal detaches the ad view, whose callback clears the banner
            // again.
            View banner = bannerLayout;
            bannerLayout = null;
            removeBannerView(banner);
        }
        // Resetting it makes the next showBanner choose a channel afresh.
        bannerInfo = null;
    }

    /**
     * A null token removes every pending callback and message before the handler is dropped.
     */
    void cancelHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Also runs from inside the timer task on the Timer thread; cancelling there lets the current
     * run finish, and purge empties the queue.
     */
    public synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Stops any slide-in first, then moves the banner up by its own height over one second.
     */
    void slideOutBanner() {
        cancelAnimation(showAnimation);
        if (bannerLayout != null) {
            try {
                cancelAnimation(hideAnimation);
                hideAnimation = new TranslateAnimation(0, 0,
                        0, -bannerLayout.getHeight());
                hideAnimation.setDuration(1000L);
                hideAnimation.setRepeatCount(0);
                hideAnimation.setInterpolator(new LinearInterpolator());
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        cancelAnimation(hideAnimation);
                        if (bannerLayout != null) {
                            bannerLayout.clearAnimation();
                            try {
                                // keep the banner parked above the top edge once the slide-out finishes
                                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bannerLayout.getLayoutParams();
                                // The cast assumes the content view uses FrameLayout params; if it
                                // doesn't, the exception is swallowed and the margin is not set.
                                lp.topMargin = -bannerLayout.getHeight();
                                bannerLayout.setLayoutParams(lp);
                            } catch (Exception ignored) {

                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                bannerLayout.startAnimation(hideAnimation);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Always replaces the handler, so work posted on the previous one is dropped before the new
     * post.
     */
    public void createHandler() {
        cancelHandler();
        handler = new Handler(Looper.getMainLooper());
    }

    void showBanner() {
        final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity != null && !activity.isDestroyed()) {
            Logger.log("showBanner");
            AdConfig2 adConfig2 = (AdConfig2) ObjectFileCache.getInstance().getCachedAd(activity.getApplicationContext(), "adinfo");
            ArrayList<ChannelConfig> list = adConfig2.adList;
            // Picks the first enabled "hf" channel; if none is found, any value left from an
            // earlier call stays in use.
            for (ChannelConfig mChannelConfig : list) {
                if (mChannelConfig != null) {
                    if ("hf".compareTo(mChannelConfig.type) == 0 && mChannelConfig.enabled == 1) {
                        bannerInfo = mChannelConfig;
                        break;
                    }
                }
            }
            if (bannerInfo != null) {
                try {
                    ViewGroup decorView = ((ViewGroup) activity.getWindow().getDecorView());
                    ViewGroup contentView = decorView.findViewById(android.R.id.content);
                    Logger.log("add->banner:" + contentView);
                    // An earlier banner is removed before a new one is added, with the field
                    // cleared first for the same reason as in clearBanner.
                    if (bannerLayout != null) {
                        View banner = bannerLayout;
                        bannerLayout = null;
                        removeBannerView(banner);
                    }
                    bannerLayout = new RelativeLayout(activity);
                    // The container is full width and wraps its height, and is added last so it
                    // sits on top of the content.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bannerLayout.setLayoutParams(layoutParams);
                    contentView.addView(bannerLayout);
                    final String adId = bannerInfo.adId;
                    String sex_need_ad = PrefsStore.getPrefString(activity, "sex", "common");
                    int sex = 0;
                    try {
                        sex = Integer.parseInt(sex_need_ad);
                    } catch (Exception ignored) {

                    }
                    AdManager2.getInstance().loadBanner(activity, adId, sex, bannerLayout, new XXListener() {
                        @Override
                        public void completeHandle(int errorCode, int result, AdViewData viewData, String msg) {
                            // Codes of 4000 and above remove the banner and forget its channel;
                            // code 1000 records the impression and slides the banner in.
                            if (errorCode >= 4000) {
                                clearBanner();
                            } else if (errorCode == 1000) {
                                if (viewData != null) {
                                    viewData.showImpr(activity);
                                    slideInBanner();
                                }
                            }
                        }
                    });
                } catch (Exception ex) {
                }
            }
        }
    }


    /**
     * Slides the banner down from above the top edge over one second; getHeight() is 0 before
     * layout, which leaves no distance to travel.
     */
    void slideInBanner() {
        if (bannerLayout != null) {
            try {
                cancelAnimation(showAnimation);
                showAnimation = new TranslateAnimation(0, 0,
                        -bannerLayout.getHeight(), 0);
                showAnimation.setDuration(1000L);
                showAnimation.setRepeatCount(0);
                showAnimation.setInterpolator(new LinearInterpolator());
                showAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // display time is configured in seconds, defaulting to 5 s
                        int delay = 5000;
                        if (bannerInfo != null) {
                            // For example, displaySeconds 8 keeps the banner in place for 8000 ms
                            // before slideOutBanner is posted.
                            if (bannerInfo.displaySeconds > 0) {
                                delay = bannerInfo.displaySeconds * 1000;
                            }
                        }
                        scheduleTimeout(delay, new TimeoutCallback() {
                            @Override
                            public void onTimeout() {
                                createHandler();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        slideOutBanner();
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                bannerLayout.startAnimation(showAnimation);
            } catch (Exception ignored) {

            }
        }
    }
}
