package ad.core;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dreamfly.AdParam;

/**
 * Base of the SDK's own ad views: the request entry points, the layer inside the container, the
 * close button and the countdown of page ads.
 */
public abstract class AbstractAdView implements AdSizeConfig {
    protected Context context;
    protected AdContainerView adView;
    protected RelativeLayout container;
    protected String unitId;
    protected AdParam adParam;
    protected CountdownView bannerView;

    public abstract void show(Context context);

    public abstract void requestRewardVideo(Context context, AdConfig config, AdContainerView adView, AdViewBinder listener);

    /** Hook for the tracking urls of an ad; the SDK's own layouts need none. */
    protected void onUrlsReady(Context context, String[] impressionUrls, String[] clickUrls, int type, RelativeLayout layout) {
    }

    public void request(Context context, AdConfig config, AdViewBinder binder, AdContainerView adView) {
        requestRewardVideo(context, config, adView, binder);
    }

    public void request(Context context, AdConfig config, int sizeType, AdViewBinder binder, AdContainerView adView) {
        requestRewardVideo(context, config, adView, binder);
    }

    /** Fetches the ad of config and hands it to the callback without showing it. */
    public void request(final Context context, final AdConfig config, final AdLoadCallback callback, AdContainerView adView, final int type) {
        this.context = context;
        this.adView = adView;
        String url = AdManager3.getInstance().buildRequest(context, config.appId, config.slotId, adView.getAdType(), type, 0,
                PrefsStore.getValue(context, "timestamp", "common"));
        if (url.length() == 0) {
            callback.onAdFailed(AdNetworkType.SOURCE);
            return;
        }
        NetworkClient.getInstance().fetch(context, url, type, new ValueCallback2() {
            @Override
            public void onResult(Object value) {
                AdItem item = AdManager3.getInstance().parseAd(context, value, type);
                if (item == null)
                    callback.onAdFailed(AdNetworkType.SOURCE);
                else
                    callback.onAdLoaded(config, item);
            }
        });
    }

    protected void addContainer() {
        container = new RelativeLayout(context);
        adView.addView(container, new RelativeLayout.LayoutParams(-2, -2));
    }

    /** Close button in a corner of parent; a tap closes the ad (status 5000). */
    protected void addCloseButton(ViewGroup parent, boolean bottom, int width, int height) {
        ImageView close = new ImageView(context);
        byte[] icon = CloseIconProvider.getInstance().getIconBytes();
        close.setImageBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.length));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdEvent(5000, 1);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(bottom ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        parent.addView(close, params);
    }

    /**
     * Countdown in the top right corner of a page ad; the ad ends when it runs out, and with
     * skip 1 a tap on it closes the ad at once.
     */
    protected void addBannerView(RelativeLayout parent, final AdView2 ad, int anchorId, int skip) {
        bannerView = new CountdownView(context, ad);
        if (skip == 1) {
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bannerView.stop();
                    ad.onAdEvent(5000, 1);
                }
            });
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.ALIGN_TOP, anchorId);
        params.addRule(RelativeLayout.ALIGN_RIGHT, anchorId);
        int margin = ClickUrlUtil.getInstance().dpToPx(12, context);
        params.topMargin = margin;
        params.rightMargin = margin;
        parent.addView(bannerView, params);
        bannerView.start(5);
    }

    public static class CountdownView extends TextView implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final AdSizeConfig ad;
        private int seconds;

        CountdownView(Context context, AdSizeConfig ad) {
            super(context);
            this.ad = ad;
            setTextColor(0xffffffff);
            setBackgroundColor(0x66000000);
            int pad = ClickUrlUtil.getInstance().dpToPx(6, context);
            setPadding(pad * 2, pad, pad * 2, pad);
        }

        void start(int seconds) {
            this.seconds = seconds;
            handler.removeCallbacks(this);
            run();
        }

        @Override
        public void run() {
            if (seconds <= 0) {
                ad.onTimeout();
                return;
            }
            setText("跳过 " + seconds);
            seconds--;
            handler.postDelayed(this, 1000);
        }

        public void stop() {
            handler.removeCallbacks(this);
        }
    }
}
