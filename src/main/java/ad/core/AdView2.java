/*
 * Abstract ad view that requests an ad, turns the response into an AdInfo2 and shows it as a
 * static or animated image, a video or web content, then reports the impression and handles
 * clicks. requestRewardVideo goes through fetchAd, which fetches asynchronously and passes the
 * parsed AdItem to applyResponse; loadAd starts from an AdItem already in hand. show sends ad
 * types 5 and 6 to the video view and downloads other creatives, building views on the main thread
 * and polling visibility every 250 ms until the impression is reported. The preloaded flag routes
 * results into pendingAdInfo and holds back most container events.
 */
package ad.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dreamfly.AdParam;
import com.dreamfly.ImageInfo;
import com.vv.muti.MultImageView;
import com.vv.video.VideoAdView;

import java.util.Timer;
import java.util.TimerTask;

public abstract class AdView2 extends AbstractAdView implements AdSizeConfig {

    // 图片绑定
    RoundedTouchImageView imageView;
    // gif
    MultImageView multImageView;
    // web bind
    TaskRemover webWebView;
    // video
    VideoAdView videoView;

    // 描述文本
    TextView labelView;

    // 展现信息
    AdInfo2 adInfo;

    // 实时预加载的广告信息
    AdInfo2 pendingAdInfo;
    /**
     * Receives attach and setMessage callbacks; only the two request methods set it, so after
     * loadAd alone it may be null and every use checks for that.
     */
    private AdViewBinder listener;
    /**
     * True when the download yielded raw bytes instead of a Bitmap; showContent then uses
     * multImageView rather than imageView.
     */
    boolean isGif = false;
    /**
     * When true, fetched ads go to pendingAdInfo, show swaps them in, and failure, show and
     * impression events are not forwarded to adView; loadAd and both request methods reset it to
     * false.
     */
    private boolean preloaded;
    // bitmap object
    Bitmap bitmap;
    /**
     * Kept so the animated view can be fed the original bytes after they were also decoded into
     * bitmap.
     */
    byte[] imageBytes = null;
    private String adTag;
    private AdConfig adConfig;

    public AdView2(String adTag) {
        this.adTag = adTag;
    }

    /**
     * Set once the impression is reported or the view is released; stops the visibility check from
     * rescheduling itself.
     */
    private boolean finished;
    /**
     * One-shot timer recreated for each visibility check; cancelTimer discards both it and
     * timerTask.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Chooses the animated or static view by isMutiplexImage, gives its id to the subclass's
     * attachImage, then registers tracking with container and labelView; any failure is reported
     * with code 137 instead of propagating.
     */
    private void attachImageView(Context context, AdInfo2 info, Bitmap bitmap, boolean isMutiplexImage) {
    	try {
    		
        ImageView bindedView = !isMutiplexImage ? imageView : multImageView;
        int viewId = bindedView.getId();
        attachImage(viewId, info, bitmap, isMutiplexImage);
            AdTracker.getInstance().track(context, container, info, labelView, viewId);
    	} catch (Exception e) {
			ErrorReporter.getInstance().report(context, 137,
					e.getMessage(), info.key, 1);
		}
    }

    /**
     * Subclasses place the chosen view into their layout; the static view has id 10 and the
     * animated one id 11, both created just before in onTimeout_cancelPlaceholder.
     */
    protected abstract void attachImage(int viewId, AdInfo2 info, Bitmap bitmap, boolean isMutiplexImage);

    /**
     * Returns at once if the container was removed; with no adInfo it reports 5000 through
     * onRecycle unless preloaded. Types 5 and 6 restore a missing url from PrefsStore, then from
     * the object cache, both written by applyResponse, before loading the video. Other types
     * download the creative in a DownloadTask and show it from its callback.
     */
    @Override
    public void show(final Context context) {
        this.context = context;
        if (adView != null && adView.isRemoved()) {
            Log.i("req", "isRemove");
            return;
        }
        if (adInfo == null) {
            if (!preloaded) {
                onRecycle(5000, 1);
            }
            return;
        }
        
        try {
            final int aType = adView.getAdType();
            if (aType == 5 || adView.getAdType() == 6) {
                Log.i("req", "url->1:" + adInfo.data.url);
                if (adInfo.data.url == null || adInfo.data.url.length() == 0) {
                    String url = PrefsStore.getUrl(context, adInfo.key);
                    if (TextUtils.isEmpty(url)) {
						Object obj = ObjectFileCache.getInstance()
								.getCachedAd(context, adInfo.key);
						if (obj != null && obj instanceof String) {
							url = obj.toString();
						}
					}
                    Logger.log("readUrl:url->2:" + url);
                    adInfo.data.url = url;
                }
                loadVideo(adView, adInfo, false);
                addLayoutListener();
                return;
            }
            // The showing flag blocks a second download while one is in flight; every failure path
            // below resets it so show can be tried again.
            if (adInfo.config.showing) {
                return;
            }
            adInfo.config.showing = true;
            if (!preloaded)
            Log.i("req", "showImpr");
            // In preloaded mode the freshly fetched pendingAdInfo replaces adInfo before the
            // download data is built from it.
            if (preloaded) {
                adInfo = pendingAdInfo;
            }
            final AdData data = ClickDispatcher.getInstance().buildData(adInfo,
                    2, 1);
           // Type 3 asks DownloadTask for multi-image handling.
           final boolean isMulti = (adView.getAdType() == 3);
            DownloadTask task = new DownloadTask(context, data, isMulti, new AdLogger() {

                @Override
                public void logDetail(String method, final Object obj) {
                    // A null result means nothing was downloaded; 4002 goes straight to adView
                    // without onRecycle, so no views are released.
                    if (obj == null) {
                        adInfo.config.showing = false;
                        Log.i("req", "pic:" + obj);
                        if (!preloaded) {
                            adView.notifyEvent(4002, 1, null);
                        }
                        return;
                    }
                    try {

                        // If the container was removed during the download, the bitmap is recycled
                        // here because no view will take it.
                        if (adView != null && adView.isRemoved()) {
                            adInfo.config.showing = false;
                            Log.i("req", "isRemove");
                            if (obj instanceof Bitmap) {
                                Bitmap bm = (Bitmap) obj;
                                if (bm != null && !bm.isRecycled()) {
                                    bm.recycle();
                                }
                            }
                            return;
                        }
                        if (adInfo.imageTag != null) {
							String tag = adInfo.imageTag.trim();
							adInfo.cachedPath = AdTracker.getInstance()
									.resolve(AdView2.this.context, tag, adInfo.key);
						}

                        // View creation and attachment are posted to the main looper because
                        // Android views may only be touched on the UI thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            @Override
                            public void run() {
                                // In preloaded mode the content on screen is torn down before the
                                // new creative is attached.
                                if (preloaded) {
                                    release();
                                } else {
                                    Log.i("req", "pic-show:" + obj);
                                }
                                showBitmap(obj);
                            }

                        });
                    } catch (Exception e) {
                        adInfo.config.showing = false;
                        if (!preloaded) {
                            onRecycle(4002, 1);
                        }
                        ErrorReporter.getInstance().report(AdView2.this.context,
                                137, e.getMessage(),
                                adInfo.key, 1);
                    }

                }

                @Override
                public void logWarn(String arg0) {
                    adInfo.config.showing = false;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            if (!preloaded) {
                                onRecycle(4002, 1);
                            }
                        }

                    });
                }

                @Override
                public void logDebug(String method) {
                }
            });
            task.start();
        } catch (Exception e) {
           ErrorReporter.getInstance().report(context,
                   137, e.getMessage(), adInfo.key, 1);
            if (!preloaded) {
                onRecycle(5000, 1);
            }
       }

    }

    /**
     * The cast failing is how a byte[] result is detected: a Bitmap gives isGif false, bytes are
     * decoded into bitmap with isGif true. A result that is neither makes the byte[] cast throw
     * too, and the outer catch reports 4003.
     */
    private void showBitmap(Object obj) {
        try {
            isGif = false;
            try {
                bitmap = (Bitmap) obj;
            } catch (Exception e) {
                // not a Bitmap: raw bytes of an animated image
                imageBytes = (byte[]) obj;
                bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                isGif = true;
            }
            // Views are rebuilt for every creative before showContent attaches one of them.
            onTimeout_cancelPlaceholder();
            showContent();
        } catch (Exception e) {
            adInfo.config.showing = false;
            Logger.log("pic-excep:" + e.getMessage());
            ErrorReporter.getInstance().report(context, 137,
                    e.getMessage(), adInfo.key, 1);
            if (!preloaded) {
                onRecycle(4003, 1);
            }
        }
    }

    @Override
    public void onTimeout() {
        onRecycle(5000, 0);
    }

    /**
     * Marks the container closed and clears whichever image view exists, the static one first,
     * before the usual recycle with the same code and type.
     */
    @Override
    public void onAdEvent(int arg0, int arg1) {
        adView.setClose(true);
        // 清理素材资源
        if (this.imageView != null) {
            this.imageView.clear();
        } else if (this.multImageView != null) {
            this.multImageView.clear();
        }
        onRecycle(arg0, arg1);
    }

    /**
     * Creates the container and both candidate views with fixed ids 10 and 11, although
     * showContent attaches only one; -2 is wrap-content for the label.
     */
    private void onTimeout_cancelPlaceholder() {
        addContainer();
        multImageView = new MultImageView(context);
        multImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        multImageView.setId(11);
        multImageView.setClickable(true);
        imageView = new RoundedTouchImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setId(10);
        imageView.setClickable(true);
        labelView = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        labelView.setLayoutParams(params);
    }

    /**
     * One VideoAdView is reused across calls; the autoplay argument is not passed on.
     */
    private void loadVideo(AdContainerView adView, AdInfo2 adInfo,
            boolean autoplay) {
		Logger.log("video");
		if (videoView == null) {
			videoView = new VideoAdView();
		}
		videoView.bindAd(context, adView, adInfo);
	}

    /**
     * Visible means a measured non-zero size, shown in the hierarchy and partly on screen per
     * getLocalVisibleRect; a 0x480 view returns false before any rect is computed.
     */
    protected boolean isViewVisible(View view) {
        if (view == null) {
            Log.i("req", "view is null");
            return false;
        }
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        if (w == 0 || h == 0) {
            Log.i("req", "view w :" + w + ",h:" + h);
            return false;
        }
        Rect rect = new Rect();
        boolean isVisble = view.isShown() && view.getLocalVisibleRect(rect);
        if (!isVisble) {
            Log.i("req", "view not visible");
            return false;
        }
		return true;
	}

    /**
     * Both branches route clicks to onAdClick with the current adInfo; finished is reset so the
     * visibility polling runs until the impression is reported.
     */
    void showContent() {
        attachImageView(context, adInfo, bitmap, isGif);
        if (isGif) {
            multImageView.setParam(adInfo);
            multImageView.setImageData(imageBytes, adInfo.key, 1);
            multImageView.start();
            multImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onAdClick(adInfo);
                }
            });
        } else {
            imageView.setParam(adInfo);
            imageView.setImageBitmap(bitmap);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    onAdClick(adInfo);
                }
            });
        }
        finished = false;
        scheduleVisibilityCheck();
    }

    /**
     * Each call replaces the timer and schedules one check after 250 ms; the check is posted to
     * the view's thread and either reports the impression or, while finished is false, schedules
     * the next. Preloaded views also need window focus. A view hidden for one second is checked
     * about four times before it can report.
     */
    void scheduleVisibilityCheck() {
        cancelTimer();
        startTimer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                try {
                    adView.post(new Runnable() {

                        @Override
                        public void run() {
							try {
								if (!preloaded) {
									if (isViewVisible(adView)) {
										finished = true;
										reportShown();
									} else if (!finished) {
										scheduleVisibilityCheck();
									}
								} else if (isViewVisible(adView)
										&& adView.hasWindowFocus()) {
									finished = true;
									reportShown();
								} else if (!finished) {
									scheduleVisibilityCheck();
								}
							} catch (Exception e) {
							}
                        }

                    });
                } catch (Exception e) {
                }
            }
        };
        // If scheduling throws, for example on a cancelled Timer, a new timer is made and
        // scheduling retried.
        try {
            timer.schedule(timerTask, 250);
        } catch (Exception e) {
            cancelTimer();
            scheduleVisibilityCheck();

        }
    }

    /**
     * Path for an AdItem already in hand: binds context and container, builds adInfo through
     * applyResponse, then shows it at once.
     */
    public void loadAd(Context context, AdConfig config, AdItem info,
            AdContainerView adView, int uid) {
        this.context = context;
        this.adView = adView;
        this.preloaded = false;
        applyResponse(info, config, uid);
        show(context);
    }

    /**
     * Not preloaded: builds adInfo and picks the presentation. Without an image url, web content
     * is loaded if present; otherwise material has its url cached for show's video path and its
     * cover info passed to the container, and with neither, 123 is reported and setMessage called.
     * Preloaded: fills pendingAdInfo and shows only when an image url exists.
     */
    private void applyResponse(final AdItem item, AdConfig config, int uid) {
        if (!preloaded) {
            adInfo = AdManager3.getInstance().buildInfo(item, uid);
            adInfo.adType = adView.getAdType();
            adInfo.config = config;
            if (item.getImage() == null || item.getImage().getUrl() == null || item.getImage().getUrl().length() <= 0) {
                if (item.getWeb() != null) {
                    // Posted to the main looper because loading web content creates views.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            loadWebView(adView, adInfo, true);
                        }

                    });
                    return;
                }
                if (item.material == null) {
                    ErrorReporter.getInstance().report(context,
                            123, "", adInfo.key, 1);
                    if (this.listener != null) {
						this.listener
								.setMessage(AdNetworkType.SOURCE);
					}
                    return;
                } else {
                    // Written both to the object cache and PrefsStore; show reads PrefsStore first
                    // and falls back to the object cache.
                    Logger.log("saveUrl:" + adInfo.data.url);
                    ObjectFileCache.getInstance().cacheAd(context, adInfo.key,
                            adInfo.data.url);
                    PrefsStore.saveUrl(context, adInfo.key, adInfo.data.url);
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setType(0);
                    imageInfo.setTitle(item.title);
                    imageInfo.setPicUrl(item.material.coverUrl);
                    imageInfo.setFrontcover(item.material.height);
                    imageInfo.setEndcard(item.material.endcard);
                    imageInfo.setCover(item.material.cover);
                    adView.setImageInfo(AdNetworkType.SOURCE, imageInfo);
                }
                // A size given through requestRewardVideoWithParam overrides the container's
                // layout width and height in pixels.
                if (adParam != null) {
                    int w = adParam.getWidth();
                    int h = adParam.getHeight();
                    adView.getLayoutParams().width = w;
                    adView.getLayoutParams().height = h;
                }
                if (this.listener != null) {
					this.listener.attach(adView, AdNetworkType.SOURCE);
				}
                return;
            }
            // Type 42 also receives the image size in its ImageInfo.
            if (adView.getAdType() == 42) {
                MaterialItem i = item.getImage();
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setType(0);
                imageInfo.setTitle(item.title);
                imageInfo.setPicUrl(i.getUrl());
                imageInfo.setWidth(i.getWidth());
                imageInfo.setHeight(i.getHeight());
                adView.setImageInfo(AdNetworkType.SOURCE, imageInfo);
            }
            if (this.listener != null) {
				this.listener.attach(adView, AdNetworkType.SOURCE);
			}
        } else {
            pendingAdInfo = AdManager3.getInstance().buildInfo(item, uid);
            pendingAdInfo.adType = adView.getAdType();
            pendingAdInfo.config = config;
            if (item.getImage() != null && item.getImage().getUrl() != null && item.getImage().getUrl().length() > 0) {
				this.show(adView.getContext());
			}
        }
    }

    private void loadWebView(AdContainerView adView, AdInfo2 adInfo,
            boolean autoplay) {
        Logger.log("web");
        if (webWebView == null) {
            webWebView = new TaskRemover();
        }
        webWebView.load(context, adView, adInfo, autoplay);
    }

	/**
	 * Increments a persisted request counter, builds the request url and fetches it; the parsed
	 * result goes to applyResponse with the request type as uid. An empty url or any exception
	 * ends in setMessage so the caller learns no ad is coming.
	 */
	public void fetchAd(final Context context, final AdConfig config,
			AdContainerView adView, final int type) {
		try {
			adConfig = config;
			this.context = context;
			this.adView = adView;
			int temp = 0;
			Object num = ObjectFileCache.getInstance().getCachedAd(context,
					"videoCount");
			if (num != null) {
				// A cached value that is not an Integer throws here and lands in the catch below.
				temp = (Integer) num;
			}
			// wraps to 0 once the counter reaches Integer.MAX_VALUE
			int count = temp < Integer.MAX_VALUE ? temp + 1 : 0;
			ObjectFileCache.getInstance()
					.cacheAd(context, "videoCount", count);
			String timestamp = PrefsStore.getValue(context, "timestamp", "common");
			String url = AdManager3.getInstance().buildRequest(context,
					config.appId, config.slotId, adView.getAdType(), type, count, timestamp);
			if (url.length() > 0) {
				NetworkClient.getInstance().fetch(context, url, type,
						new ValueCallback2() {

							@Override
							public void onResult(Object obj) {
								AdItem info = AdManager3.getInstance().parseAd(
										context, obj, type);
								Log.i("req", "info:" + info);
								Logger.log("info:" + info);
								// A null parse result means no ad; the listener hears of it only
								// when not preloaded.
								if (info == null) {
									if (!preloaded && listener != null)
										listener.setMessage(AdNetworkType.SOURCE);
									return;
								}
								applyResponse(info, config, type);
							}
						});
			} else {
				if (this.listener != null) {
					this.listener.setMessage(AdNetworkType.SOURCE);
				}
			}
		} catch (Exception e) {
			if (this.listener != null) {
				this.listener.setMessage(AdNetworkType.SOURCE);
			}
			ErrorReporter.getInstance().report(context,
					137, e.getMessage(), adInfo == null ? config.adTag : adInfo.key, 1);
		}
	}

    /**
     * Reward video requests use type 1; the listener is replaced on each request.
     */
    public void requestRewardVideo(Context context, AdConfig config,
            AdContainerView adView, AdViewBinder listener) {
        this.listener = listener;
        preloaded = false;
        this.fetchAd(context, config, adView, 1);
    }

    public void requestRewardVideoWithParam(Context context, AdConfig config,
            AdParam param, AdContainerView adView, AdViewBinder listener) {
        this.listener = listener;
        adParam = param;
        preloaded = false;
        this.fetchAd(context, config, adView, 1);
    }

    void removeLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        Log.i("req", "close->video->");
        adView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     * On every layout pass while a video exists: if visible, it follows the cached status,
     * resuming on "resume" and pausing on "pause"; if hidden, it pauses and resets completion.
     * isCovered holds the visibility result, true when visible.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
			if (videoView != null) {
				boolean isCovered = isViewVisible(adView);
				Log.i("req", "video->cov:" + isCovered);
				if (isCovered) {
					Object obj = ObjectFileCache.getInstance().getCachedAd(
							context, "status");
					String status = "";
					if (obj != null && obj instanceof String) {
						status = obj.toString();
					}
					Log.i("req", "video->status:" + status);
					if ("resume".equals(status) && !videoView.isPlaying()) {
						videoView.resumeVideo(false);
					}
					if ("pause".equals(status) && videoView.isPlaying()) {
						videoView.pauseVideo();
					}
				} else {
					if (videoView.isPlaying()) {
						videoView.pauseVideo();
					}
					videoView.resetCompleted();
				}
            }

		}
    };

    /**
     * Seeds status with "resume" so the first visible layout pass restarts a paused video.
     */
    void addLayoutListener() {
        ObjectFileCache.getInstance().cacheAd(context, "status", "resume");
        adView.getViewTreeObserver().addOnGlobalLayoutListener(
                globalLayoutListener);
    }

    /**
     * Detaches the layout listener that addLayoutListener added for video ads.
     */
    public void unbindListener() {
        removeLayoutListener(globalLayoutListener);
    }

    /**
     * Cancels, purges and nulls the timer so startTimer makes a new one, since a cancelled Timer
     * cannot schedule again.
     */
    void cancelTimer() {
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

    void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
    }

	/**
	 * Replays a click on the current ad; ignored before any adInfo exists.
	 */
	public void retryClick() {
		if (adInfo == null) {
			return;
		}
		this.onAdClick(adInfo);
	}

    /**
     * Throttled by ClickThrottle; a video action or a download url stops bannerView first. After
     * handling, the container is dismissed only when closeAfterClick and closeEnabled are both 1.
     */
    public void onAdClick(AdInfo2 adInfo) {
        if (!ClickThrottle.allowTrigger()) {
            return;
        }
        if (AdNetworkType.AD_VIEW_TYPE_VIDEO.equals(adInfo.actionType)
                || (adInfo.downloadUrl != null && adInfo.downloadUrl.length() > 0)) {
            if (this.bannerView != null)
                bannerView.stop();
        }
        handleClick(adInfo, context, 1);
        if (adConfig != null && adConfig.closeAfterClick == 1 && adConfig.closeEnabled == 1) {
			try {
				adView.dismiss();
			} catch (Exception e) {
			}
		}
    }

    /**
     * Click trackers fire once per adInfo through clickReported; every click refreshes location
     * and notifies 3000, then reports the download url, recording "jump" as true only for ad type
     * 1, or falls through to handleDefaultClick.
     */
    public void handleClick(AdInfo2 adInfo, Context context, int clickFlag) {
		if (adInfo == null) {
			return;
		}
		if (!adInfo.config.clickReported) {
			adInfo.config.clickReported = true;
			ErrorReporter.getInstance().reportEvent(context, adInfo.clickTrackers,
					126, adInfo.key, clickFlag, null);
		}
		String location = DeviceInfoUtil.getLocation(context);
		DeviceInfoUtil.setLocation(context, location);
		adView.notifyEvent(3000, 0, null);
		String clickUrl = adInfo.downloadUrl;
		if (clickUrl != null && clickUrl.length() > 0) {
			ClickUrlUtil.getInstance().report(context, adInfo);
			Log.i("req", "click-dl");
			if (adView.getAdType() == 1) {
				ObjectFileCache.getInstance().cacheAd(context, "jump", true);
			} else {
				ObjectFileCache.getInstance().cacheAd(context, "jump", false);
			}
		} else {
			handleDefaultClick(adInfo, context, clickFlag);
		}
	}

    /**
     * Branches on actionType: the video type opens webUrl in the web view; the next type checks
     * landingUrl and dispatches; anything else tries the deeplink, and a result of 1 records the
     * jump and stops the banner. A null actionType or missing url or deeplink does nothing.
     */
    private void handleDefaultClick(AdInfo2 adInfo, Context context,
            int clickFlag) {
		try {
			if (adInfo.actionType == null) {
				return;
			}
			if (adInfo.actionType.equals(AdNetworkType.AD_VIEW_TYPE_VIDEO)) {
				Logger.log("click-rt:" + adInfo.webUrl);
				if (adInfo.webUrl == null || adInfo.webUrl.length() <= 0)
					return;
				ObjectFileCache.getInstance().cacheAd(context, "jump", true);
				loadWebView(adView, adInfo, true);
				return;
			}
			if (adInfo.actionType.equals(DesDecryptor.decrypt(""))) {
				Log.i("req", "click-rd");
				if (ClickUrlUtil.getInstance().check(context, adInfo.landingUrl)) {
					ObjectFileCache.getInstance().cacheAd(context, "jump", true);
					if (this.bannerView != null)
						bannerView.stop();
				}
				ClickDispatcher.getInstance().dispatch(context, adInfo, clickFlag);
				return;
			}
			Log.i("req", "click-dd");
			String deeplink = adInfo.deeplink;
			if (deeplink == null) {
				return;
			}
			int flag = ClickDispatcher.getInstance().dispatchDeeplink(
					deeplink, adInfo, context, null, clickFlag);
			if (flag == 1) {
				ObjectFileCache.getInstance().cacheAd(context, "jump", true);
				if (this.bannerView != null)
					bannerView.stop();
			}
		} catch (Exception e) {
			ErrorReporter.getInstance().report(context,
					137, e.getMessage(), adInfo.key, 1);
		}
	}

    /**
     * Only the first view decides whether the impression is reported.
     */
    public void reportImpression(View... views) {
        if (views == null || views.length <= 0) {
            return;
        }
        boolean show = isViewVisible(views[0]);
        Log.i("req", "showImprReport:" + show);
        if (show) {
            reportShown();
        }
    }

    /**
     * impressionReported makes this one-shot; adView hears 2000 only when not preloaded, while
     * impression trackers fire either way.
     */
    public void reportShown() {
        if (!adInfo.config.impressionReported) {
            adInfo.config.impressionReported = true;
            if (!preloaded) {
				adView.notifyEvent(2000, 0, null);
			}
            Log.i("req", "showImprReport:success");
            ErrorReporter.getInstance().reportEvent(context, adInfo.impressionTrackers,
            		111, adInfo.key, 1, null);
        }
    }

    /**
     * Ad type 1 keeps its views; every other type is released before the code and type reach
     * adView.
     */
    public void onRecycle(int code, int type) {
        Logger.log("pic-recyle:" + code);
        if (adView.getAdType() != 1)
            release();
        adView.notifyEvent(code, type, null);
    }

    public void stopVideo() {
        if (videoView != null) {
            videoView.stopVideo();
        }
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.pauseVideo();
        }
    }

    public void resumeVideo() {
        if (videoView != null) {
            videoView.resumeVideo(false);
        }
    }

    /**
     * Marks finished, stops polling, detaches click handlers and removes the container from
     * adView; a container tagged "system" also removes adView from its parent. Once container is
     * null, later calls skip the container steps.
     */
    public void release() {
        Log.i("req", "-----release:" + adTag);
        finished = true;
        cancelTimer();
        if (this.container != null) {
            if (bannerView != null) {
                bannerView.stop();
                this.container.removeView(bannerView);
                bannerView = null;
            }
            if (imageView != null) {
                ClickUrlUtil.getInstance().unbind(imageView);
                imageView.setOnClickListener(null);
            }
            if (multImageView != null) {
                multImageView.release();
                multImageView.setOnClickListener(null);
            }
            this.container.removeAllViews();
            this.adView.removeView(this.container);
            this.container = null;
        }
        Object obj = adView.getTag();
        if (obj != null && obj instanceof String
                && "system".equals((String) obj)) {
            try {
                ViewGroup parent = (ViewGroup) adView.getParent();
                if (parent != null) {
                    parent.removeView(adView);
                }
            } catch (Exception e) {
            }
        }
    }

}
