/*
 * Builds one interstitial ad from a single ad record and shows it in a dialog. setListener stores
 * the outer callback and then renders: it inflates the layout, picks the static or GIF image view
 * from the first image URL, sizes it, starts the image loader and attaches a touch handler. The
 * loader's completion callbacks raise render success. The inner InternalAdListener forwards every
 * event to the outer listener when one is set, and sends the record's tracking URLs for clicks,
 * impressions, downloads and installs. showInteractionExpressAd only works after setListener has
 * inflated the view.
 */
package com.fentalix.adsdk.net.ads.interstital;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentalix.adsdk.ads.interstital.MobiInterstitialListener;
import com.fentalix.adsdk.widget.GifImageView;

import app.ads.util.AdClickHandler;
import download.install.DownloadCallback;
import ad.api.AdApi;
import ad.api.model.AdInfo2;
import app.ads.util2.AdUtils;
import app.ads.util2.BitmapLoader;
import app.ads.util2.BitmapLoader.BitmapLoadListener;
import app.ads.util2.GifLoader;
import app.ads.util2.GifLoader.GifLoadListener;

import java.util.ArrayList;
import java.util.List;

public class InterstitalAd implements BitmapLoadListener, GifLoadListener {
    public Activity mContext;
    public InternalAdListener adListener;
    /**
     * Outer callback supplied through setListener; it may be null, so InternalAdListener checks it
     * before each forward.
     */
    public MobiInterstitialListener listener;
    public AdInfo2 entry;
    /**
     * Root of the inflated layout. It stays null until render inflates it, and
     * showInteractionExpressAd does nothing while it is null.
     */
    public View interstital;

    // 记录坐标
    public float downX, downY, upX, upY;

    /**
     * Creates the internal listener here so that the render failure paths and the touch handlers
     * always have an adListener to call. Rendering does not start until setListener is called.
     */
    public InterstitalAd(Activity mContext, AdInfo2 entry) {
        this.mContext = mContext;
        this.entry = entry;
        adListener = new InternalAdListener();
    }

    /**
     * Reports every failure it meets through onRenderFail: a null activity, a record with no
     * images, or any exception. Success is not reported here; it comes later through onComplete or
     * onLoadGifComplete.
     */
    private void render() {
        try {
            if (mContext != null) {
                View view = LayoutInflater.from(mContext).inflate(AdUtils.getLayoutId(mContext, "mobi_interstital_ad_layout"), null);
                interstital = view;
                if (entry == null || entry.images == null || entry.images.size() <= 0) {
                    if (adListener != null) {
                        adListener.onRenderFail();
                    }
                    return;
                }

                // Only the first image of the record is used; any further images are ignored.
                String imgUrl = entry.images.get(0).url;
                ImageView staticImg = (ImageView) interstital.findViewById(AdUtils.getResourceId(mContext, "static_figure"));
                GifImageView gifImageView = (GifImageView) interstital.findViewById(AdUtils.getResourceId(mContext, "dynamic_figure"));
                // The URL alone decides the branch, and the unused image view is set to GONE so
                // only one of the two views takes space.
                boolean isGifUrl = AdUtils.isGifUrl(imgUrl);
                if (!isGifUrl) {
                    staticImg.setVisibility(View.VISIBLE);
                    gifImageView.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = staticImg.getLayoutParams();
                    // Size comes from the record in dp: slotType sets the width and slotCount the
                    // height. For example, slotType 300 and slotCount 0 give the pixel size of
                    // 300dp wide with WRAP_CONTENT height, while 0 for both gives MATCH_PARENT by
                    // WRAP_CONTENT.
                    params.width = (entry.slotType > 0) ? AdUtils.dpToPx(mContext, entry.slotType) : ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = (entry.slotCount > 0) ? AdUtils.dpToPx(mContext, entry.slotCount) : ViewGroup.LayoutParams.WRAP_CONTENT;
                    staticImg.setLayoutParams(params);
                    BitmapLoader loader = BitmapLoader.newInstance();
                    loader.url = imgUrl;
                    // This object is passed as the load listener, so the loader's onComplete
                    // callback is what raises onRenderSuccess.
                    loader.load(staticImg, this);

                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(interstital);
                    staticImg.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    downX = event.getX();
                                    downY = event.getY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    upX = event.getX();
                                    upY = event.getY();

                                    // onAdClicked reads the four coordinate fields as arguments to
                                    // the click report, so this call must come before they are
                                    // reset.
                                    if (adListener != null) {
                                        adListener.onAdClicked();
                                    }

                                    // The -999 values mark the coordinates as unset until the next
                                    // ACTION_DOWN.
                                    downX = -999.0f;
                                    downY = -999.0f;
                                    upX = -999.0f;
                                    upY = -999.0f;
                                    break;
                            }
                            return true;
                        }
                    });
                } else {
                    gifImageView.setVisibility(View.VISIBLE);
                    staticImg.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = gifImageView.getLayoutParams();
                    params.width = (entry.slotType > 0) ? AdUtils.dpToPx(mContext, entry.slotType) : ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = (entry.slotCount > 0) ? AdUtils.dpToPx(mContext, entry.slotCount) : ViewGroup.LayoutParams.WRAP_CONTENT;
                    gifImageView.setLayoutParams(params);
                    GifLoader loader = GifLoader.newInstance();
                    loader.url = imgUrl;
                    // Same flow as the static branch, but the GIF loader reports back through
                    // onLoadGifComplete.
                    loader.load(gifImageView, this);

                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(interstital);
                    // Identical touch handling to the static image: the coordinates are recorded,
                    // the click is reported and then the coordinates are reset.
                    gifImageView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    downX = event.getX();
                                    downY = event.getY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    upX = event.getX();
                                    upY = event.getY();

                                    if (adListener != null) {
                                        adListener.onAdClicked();
                                    }

                                    downX = -999.0f;
                                    downY = -999.0f;
                                    upX = -999.0f;
                                    upY = -999.0f;
                                    break;
                            }
                            return true;
                        }
                    });
                }
            } else {
                if (adListener != null) {
                    adListener.onRenderFail();
                }
            }
        } catch (Exception e) {
            if (adListener != null) {
                adListener.onRenderFail();
            }
        }
    }

    @Override
    public void onComplete() {
        if (adListener != null) {
            adListener.onRenderSuccess();
        }
    }

    @Override
    public void onLoadGifComplete() {
        if (adListener != null) {
            adListener.onRenderSuccess();
        }
    }

    /**
     * This inner class serves both as the ad event callback and as the download callback handed to
     * AdClickHandler. It reads the outer listener, entry and touch coordinates at call time, so
     * later changes to those fields take effect.
     */
    public class InternalAdListener implements MobiInterstitialListener, DownloadCallback {

        public AdClickHandler adClickUtils;

        public InternalAdListener() {
            adClickUtils = new AdClickHandler(this);
        }

        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
            if (entry != null) {
                // The record's ctype selects the click action, and the click tracks are sent
                // together with the last down and up touch positions.
                adClickUtils.handleAction(entry.ctype, entry);
                AdApi.reportClick(entry.clickTracks, downX, downY, upX, upY);
            }
        }

        @Override
        public void onAdDismiss() {
            if (listener != null) {
                listener.onAdDismiss();
            }
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
            if (entry != null) {
                // Impressions are sent through the same report call as clicks, with -1 for all
                // coordinates because no touch is involved.
                AdApi.reportClick(entry.impTracks,-1,-1,-1,-1);
            }
        }

        @Override
        public void onRenderFail() {
            if (listener != null) {
                listener.onRenderFail();
            }
        }

        @Override
        public void onRenderSuccess() {
            if (listener != null) {
                listener.onRenderSuccess();
            }
        }

        /**
         * Each download or install stage sends its own tracking list from the record, without
         * coordinates.
         */
        @Override
        public void onDownloadStart() {
            if (entry != null) {
                AdApi.reportClick(entry.startDownloadTracks,-1,-1,-1,-1);
            }
        }

        @Override
        public void onDownloadFinished(String appName, Uri localUri) {
            if (entry != null) {
                AdApi.reportClick(entry.finishDownloadTracks,-1,-1,-1,-1);
            }
        }

        @Override
        public void onInstallStart() {
            if (entry != null) {
                AdApi.reportClick(entry.startInstallTracks,-1,-1,-1,-1);
            }
        }

        @Override
        public void onInstalled(String appName) {
            if (entry != null) {
                AdApi.reportClick(entry.finishInstallTracks,-1,-1,-1,-1);
            }
        }

    }

    /**
     * Setting the listener also renders, so calling this again inflates a new view and starts a
     * new image load.
     */
    public void setListener(MobiInterstitialListener listener) {
        this.listener = listener;
        render();
    }

    public void showInteractionExpressAd(Context context) {
        if (interstital == null) {
            return;
        }
        if (interstital != null) {
            // The dialog is built with the context passed in here, which can differ from the
            // activity used to inflate the view.
            InterstitalAdWindow.Builder builder = new InterstitalAdWindow.Builder(context);
            InterstitalAdWindow dialog = builder.setView(interstital).setButtonClick(new InterstitalAdWindow.onButtonClick() {
                @Override
                public void onConfirmClick(Dialog dialog) {

                }

                @Override
                public void onCancelClick(Dialog dialog) {
                    // The dialog is dismissed before the dismiss callback fires, so listeners see
                    // it already closed.
                    dialog.dismiss();
                    if (adListener != null) {
                        adListener.onAdDismiss();
                    }
                }
            }).build();
            dialog.show();

            // onAdShow runs right after show(), so the impression is reported when the dialog is
            // shown, before the image has necessarily loaded.
            if (adListener != null) {
                adListener.onAdShow();
            }
        }
    }
}
