/*
 * Plays a video ad inside a container view and handles taps on it. bindAd stores the ad and
 * container and stacks the child views: the video texture, a cover image, an optional landing web
 * page and a controller overlay with a play button. Once the texture's Surface exists, a
 * MediaPlayer is built that plays a cached file or streams the URL while caching it. The prepared
 * callback starts playback and a 100 ms progress timer that feeds the VideoController. Taps go
 * through handleClick, which reports the click once and then opens a deeplink or landing page or
 * starts a download. The completed, prepared and jumping flags coordinate the player callbacks
 * with resumeVideo, pauseVideo and stopVideo.
 */
package com.vv.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.core.AdConfig;
import ad.core.AdContainerView;
import ad.core.AdData;
import ad.core.AdDataProvider;
import ad.core.AdInfo2;
import ad.core.AdManager3;
import ad.core.AdNetworkType;
import ad.core.AdResultCallback;
import ad.core.ApiClient;
import ad.core.ClickThrottle;
import ad.core.ClickUrlUtil;
import ad.core.DesDecryptor;
import ad.core.DeviceInfoUtil;
import ad.core.ErrorReporter;
import ad.core.ImageCache;
import ad.core.Logger;
import ad.core.PrefsStore;
import ad.core.RetryPolicy;
import ad.core.TaskRemover;
import ad.core.TouchWebView;

import com.vv.mylibrary.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The container field and the progress bar calls come from VideoAdOverlay.
 */
public class VideoAdView extends VideoAdOverlay {
    private AdInfo2 adData;
    /**
     * Set when playback finishes. While it is true, resumeVideo does not restart the video, and
     * only the play button offers a replay.
     */
    private boolean completed;
    private VideoController controller;
    private View controllerView;
    private ImageView landingView;
    private MediaPlayer mediaPlayer;
    private ImageView playButton;
    /**
     * True once the current source has prepared. It decides whether completion shows the cover and
     * whether surface teardown clears the container tag.
     */
    private boolean prepared;
    private int screenWidth;
    /**
     * Built from the texture's SurfaceTexture. A non-null value means the player for this texture
     * has already been created.
     */
    private Surface surface;
    private Timer timer;
    private TimerTask timerTask;
    private TextureView textureView;
    /**
     * True while the user is away on a deeplink or landing page. A player that prepares during
     * that time is not started.
     */
    private boolean jumping;
    private TouchWebView webView;

    /**
     * Sends the ad's click trackers at most once per AdConfig. The clickReported flag is set
     * before reporting, so repeated taps through any handleClick branch send nothing more. The
     * container, if present, then gets event 3000.
     */
    void reportExposure(Context context, AdInfo2 adInfo2) {
        AdConfig adConfig = adInfo2.config;
        if (!adConfig.clickReported) {
            adConfig.clickReported = true;
            ErrorReporter.getInstance().report(context, adInfo2.clickTrackers, 126, adInfo2.key, 1, null);
            AdDataProvider adDataProvider = container;
            if (adDataProvider != null) {
                adDataProvider.report(3000, 0, null);
            }
        }
    }

    /**
     * Must run before playback, because it stores the container and ad that every other method
     * reads, resets jumping and prepared, and rebuilds all child views. The VideoController is
     * built only when none exists, so a second bind keeps the controller made with the first ad
     * and container. Only ad type 6 gets a ControllerCallback listener.
     */
    public void bindAd(final Context context, final AdContainerView adContainerView, final AdInfo2 adInfo2) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        jumping = false;
        prepared = false;
        container = adContainerView;
        adData = adInfo2;
        if (controller == null) {
            controller = new VideoController(context, adContainerView, adInfo2);
            if (container.getAdType() == 6) {
                controller.setListener(new ControllerCallback(this, context));
            }
        }
        // without a landing page the whole container handles clicks
        if (getLandingUrl().length() == 0) {
            adContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleClick(context, adInfo2);
                }
            });
        }
        // Views are added in this order, so each later one sits above the earlier ones: texture,
        // cover, web view, then the controller overlay. An exception skips the remaining steps and
        // is only logged.
        try {
            showProgressBar(context);
            addTextureView(context);
            addLandingView(context);
            addWebView(context);
            addControllerView(context);
        } catch (Exception e) {
            Log.i("req", "startVideo:" + e.getMessage());
        }
    }

    /**
     * reset() comes first because setDataSource is allowed only in the Idle state. prepareAsync
     * returns at once, and playback begins from the OnPreparedListener set in createPlayer. A null
     * mediaPlayer raises a NullPointerException that the catch only logs.
     */
    void playUrl(Context context, String str) {
        Logger.log("------>play->dst:" + str);
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(str);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.log("play->Exception:" + e.getMessage());
        }
    }

    /**
     * Scales the cover to the full screen width, keeps its aspect ratio and centres it. For
     * example, a 540x960 bitmap on a 1080-pixel screen gives f = 0.5 and a height of 960 / 0.5 =
     * 1920. A null bitmap or a null landingView leaves the view unchanged.
     */
    void setLandingBitmap(Bitmap bitmap) {
        try {
            if (landingView != null && bitmap != null) {
                float screenWidth2 = (float) screenWidth;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                float f = ((float) width) / screenWidth2;
                if (f > 0.0f) {
                    height = (int) (((float) height) / f);
                } else if (f < 0.0f) {
                    height = (int) (f * ((float) height));
                }
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((int) screenWidth2, height);
                // 13 is RelativeLayout.CENTER_IN_PARENT and -1 is RelativeLayout.TRUE.
                layoutParams2.addRule(13, -1);
                landingView.setLayoutParams(layoutParams2);
                landingView.setImageBitmap(bitmap);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Does nothing when there is no player or it is already playing. If isShow is true and a web
     * view exists, the landing page is first reloaded with fresh query parameters. An unfinished
     * video continues from its current position, with the play button and cover hidden. A
     * completed video is not restarted, and only ad type 5 shows the play button for a manual
     * replay.
     */
    public void resumeVideo(boolean isShow) {
        MediaPlayer mediaPlayer2 = mediaPlayer;
        if (mediaPlayer2 != null && !mediaPlayer2.isPlaying()) {
            if (!(webView == null || !isShow)) {
                loadWebWithParams();
            }
            if (!completed) {
                mediaPlayer.start();
                ImageView imageView = playButton;
                if (imageView != null) {
                    imageView.setVisibility(8);
                }
                ImageView imageView2 = landingView;
                if (imageView2 != null) {
                    imageView2.setVisibility(8);
                }
                return;
            }
            AdDataProvider adDataProvider = container;
            if (adDataProvider != null && adDataProvider.getAdType() == 5) {
                playButton.setVisibility(0);
            } else {
                playButton.setVisibility(8);
            }
        }
    }

    /**
     * Fits the video to the screen width, scales the height by the same factor and centres the
     * view. On a 1080-pixel screen, a 1920x1080 video gives f2 ≈ 1.78 and a 1080x607 view, and a
     * 720x1280 video gives f2 ≈ 0.67 and a 1080x1920 view. Before the size is known, both
     * dimensions are 0, so 0 / 0.0f is NaN and casts to a zero height until OnVideoSizeChanged
     * calls this again.
     */
    public void updateVideoSize() {
        TextureView surfaceView2 = textureView;
        if (surfaceView2 != null && mediaPlayer != null) {
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            float f = (float) videoWidth;
            float f2 = f / ((float) screenWidth);
            int i = screenWidth;
            if (f2 < 1.0f) {
                videoHeight = (int) (((float) videoHeight) / f2);
            } else if (f2 > 1.0f) {
                videoHeight = (int) (((float) videoHeight) / f2);
            } else {
                i = videoWidth;
            }
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(i, videoHeight);
            layoutParams2.addRule(13, -1);
            textureView.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Replaces any earlier overlay with a freshly inflated layout that fills the container. The
     * title, description and jump labels are hidden. The play button stays hidden until a pause,
     * stop, completion or error shows it for ad type 5.
     */
    public void addControllerView(Context context) {
        View view = controllerView;
        if (view != null) {
            container.removeView(view);
            controllerView = null;
        }
        controllerView = LayoutInflater.from(context).inflate(R.layout.sdk_video_controller_normal, null);
        container.addView(controllerView);
        ((RelativeLayout) controllerView.findViewById(R.id.rl_root)).setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        ((TextView) controllerView.findViewById(R.id.tv_title)).setVisibility(8);
        ((TextView) controllerView.findViewById(R.id.tv_desc)).setVisibility(8);
        ((TextView) controllerView.findViewById(R.id.tv_jump)).setVisibility(8);
        playButton = (ImageView) controllerView.findViewById(R.id.ic_play);
        playButton.setVisibility(8);
        // Replays from the start. Clearing completed makes resumeVideo treat the video as
        // unfinished again. The landing page is reloaded and the cover hidden before seekTo(0) and
        // start().
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer != null) {
                    completed = false;
                    loadWebWithParams();
                    if (landingView != null) {
                        landingView.setVisibility(8);
                    }
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                    if (playButton != null) {
                        playButton.setVisibility(8);
                    }
                }
            }
        });
    }

    /**
     * ClickThrottle decides whether this tap counts at all. Branches are tried in order: a
     * non-empty deeplink wins over the action type, a web link opens the landing URL, one further
     * action type starts downloadApp(context, adInfo2, 1), and anything else downloads through the
     * five-argument overload. Each branch reports the click first. Any exception, including one
     * from a null actionType, is swallowed.
     */
    void handleClick(Context context, final AdInfo2 adInfo2) {
        if (ClickThrottle.allowTrigger()) {
            try {
                if (adInfo2.deeplink != null && adInfo2.deeplink.length() > 0) {
                    reportExposure(context, adInfo2);
                    // jumping is set before pausing, so a player that finishes preparing while the
                    // user is away does not start, because onPrepared checks the flag.
                    jumping = true;
                    pauseVideo();
                    ClickUrlUtil.getInstance().openDeepLink(context, adInfo2);
                } else if (adInfo2.actionType.equals(AdNetworkType.WEB_LINK)) {
                    reportExposure(context, adInfo2);
                    String str = adInfo2.landingUrl;
                    Logger.log("----->toClick:" + str);
                    if (str != null && str.length() > 0) {
                        jumping = true;
                        pauseVideo();
                        TouchWebView touchWebView = webView;
                        if (touchWebView != null) {
                            touchWebView.setOnTouch(true);
                        }
                        Logger.log("->jump->" + context);
                        // The jump needs an Activity. Otherwise only a log line is written and
                        // jumping stays true, so a later onPrepared will not auto-start the video.
                        if (context instanceof Activity) {
                            new TaskRemover().jump(context, adInfo2, str, new TaskRemover.Callback() {
                                @Override
                                public void onFinished() {
                                    // On return, jumping is cleared and resumeVideo(true) reloads
                                    // the landing page and continues playback unless the video had
                                    // completed.
                                    jumping = false;
                                    resumeVideo(true);
                                }
                            });
                        } else {
                            Log.i("req", "jump not activity");
                        }
                    }
                } else if (adInfo2.actionType.equals(DesDecryptor.decrypt(""))) {
                    reportExposure(context, adInfo2);
                    if (adInfo2.downloadUrl != null && adInfo2.downloadUrl.length() > 0) {
                        RetryPolicy.getInstance().downloadApp(context, adInfo2, 1);
                    }
                } else {
                    reportExposure(context, adInfo2);
                    String str2 = adInfo2.downloadUrl;
                    if (str2 != null && adInfo2.downloadUrl != null && adInfo2.downloadUrl.length() > 0) {
                        RetryPolicy.getInstance().downloadApp(str2, adInfo2, context, null, 1);
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Timer.cancel ends the timer thread and purge drops the cancelled tasks. Both fields are
     * nulled so startProgressTimer can create new ones. Calling this when nothing is scheduled
     * does nothing.
     */
    public void cancelTimers() {
        Timer timer2 = timer;
        if (timer2 != null) {
            timer2.cancel();
            timer.purge();
            timer = null;
        }
        TimerTask timerTask2 = timerTask;
        if (timerTask2 != null) {
            timerTask2.cancel();
            timerTask = null;
        }
    }

    /**
     * Any earlier web view goes to VideoPlayerManager for destruction. A new one is built only
     * when the ad has a landing URL and DeviceInfoUtil reports web views usable, so webView may
     * stay null. The new view is created with the application context, not the passed one.
     */
    public void addWebView(final Context context) {
        TouchWebView touchWebView = webView;
        if (touchWebView != null) {
            VideoPlayerManager.getInstance().destroyWebView(webView);
            webView = null;
        }
        if (getLandingUrl().length() != 0 && DeviceInfoUtil.isWebViewEnabled(context)) {
            webView = new TouchWebView(context.getApplicationContext(), adData);
            ClickUrlUtil.getInstance().registerWebView(webView);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
            webView.setLayoutParams(layoutParams2);
            webView.setOnTouch(true);
            webView.setBackgroundColor(0);
            // A blank page with cleared history leaves a transparent, empty view until
            // loadWebWithParams loads the real landing page once the surface exists.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.setWebClickListener(new TouchWebView.WebClickListener() {
                @Override
                public void onWebClick(String str) {
                    if (str != null && str.length() > 0) {
                        handleClick(context, adData);
                        if (str.equals("")) {
                            webView.reload();
                        }
                    }
                }
            });
            container.addView(webView);
        }
    }

    /**
     * The ad's cacheKey defaults to the MD5 of the video URL and names a PrefsStore entry that
     * marks a download in progress. A cached file is played directly and its marker removed.
     * Otherwise the URL is streamed, and a download to the cache path starts only when no marker
     * exists, so repeated plays during a download start no second one. A failed or closed download
     * clears the marker; a finished one keeps it until the next play finds the file. A missing URL
     * or any exception is only logged.
     */
    void doPlay() {
        String str;
        AdInfo2 adInfo2 = adData;
        String str2 = (adInfo2 == null || adInfo2.material == null || adData.material.videoUrl == null) ? "" : adData.material.videoUrl;
        Logger.log("doPlay:" + str2);
        if (str2 == null || str2.length() <= 0) {
            str = "play->no->url";
        } else {
            try {
                if (adData.cacheKey == null || adData.cacheKey.length() == 0) {
                    adData.cacheKey = Md5Util.md5(adData.material.videoUrl);
                }
                Uri uri = Uri.parse(str2);
                String cachePath = ClickUrlUtil.getInstance().getCachePath(container.getContext(), uri);
                // play the cached file if present, otherwise stream and cache it in the background
                if (new File(cachePath).exists()) {
                    Log.i("req", "file->exists");
                    playUrl(container.getContext(), cachePath);
                    PrefsStore.remove(container.getContext(), adData.cacheKey);
                } else {
                    playUrl(container.getContext(), str2);
                    String downloadState = PrefsStore.get(container.getContext(), adData.cacheKey);
                    Logger.log(adData.cacheKey + ":" + downloadState);
                    if (downloadState == null || downloadState.length() == 0) {
                        Log.i("req", "file->download");
                        PrefsStore.put(container.getContext(), adData.cacheKey, "downstart");
                        AdData adData2 = new AdData();
                        adData2.setType(3);
                        adData2.setSavePath(cachePath);
                        adData2.setAdId(adData.key);
                        adData2.setUrl(str2);
                        adData2.setSourceUrl(str2);
                        RetryPolicy.getInstance().download(container.getContext(), adData2, new AdResultCallback() {
                            @Override
                            public void onLoaded() {
                            }

                            @Override
                            public void onError(String str) {
                                PrefsStore.remove(container.getContext(), adData.cacheKey);
                                Log.i("req", "cache->over");
                            }

                            @Override
                            public void onClosed() {
                                PrefsStore.remove(container.getContext(), adData.cacheKey);
                            }
                        });
                    }
                }
                ImageView imageView = playButton;
                if (imageView != null) {
                    imageView.setVisibility(8);
                    return;
                }
                return;
            } catch (Exception e) {
                str = "play->Exception:" + e.getMessage();
            }
        }
        Log.i("req", str);
    }

    /**
     * Replaces the cover with a new hidden ImageView above the texture, which completion later
     * shows. AdManager3's executor loads the image: a cached file is decoded, or else the cover is
     * fetched, decoded and written to the cache path. Either way the bitmap goes back through
     * post, because setLandingBitmap changes the view's layout. With no cover URL, no cover view
     * exists.
     */
    public void addLandingView(final Context context) {
        Log.i("req", "addLandingView:" + landingView);
        final ImageView imageView = landingView;
        if (imageView != null) {
            container.removeView(imageView);
            ClickUrlUtil.getInstance().releaseImage(landingView);
            landingView = null;
        }
        final String str = (adData == null || adData.material == null || adData.material.coverUrl == null) ? "" : adData.material.coverUrl;
        if (str != null && str.length() > 0) {
            landingView = new ImageView(context);
            landingView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(landingView);
            landingView.setVisibility(8);
            AdManager3.getInstance().getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    if (landingView != null) {
                        String filePath = ClickUrlUtil.getInstance().getCachePath(context, Uri.parse(str));
                        Logger.log("land->filePath:" + filePath);
                        if (new File(filePath).exists()) {
                            Log.i("req", "land->exsit");
                            try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // RGB_565 uses 2 bytes per pixel instead of 4, which halves the
                                // bitmap's memory but drops the alpha channel.
                                options.inPreferredConfig = Bitmap.Config.RGB_565;
                                final Bitmap decodeFile = BitmapFactory.decodeFile(filePath, options);
                                landingView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        VideoAdView.this.setLandingBitmap(decodeFile);
                                    }
                                });
                                return;
                            } catch (Exception unused) {
                                return;
                            }
                        } else {
                            Log.i("req", "land->down");
                            try {
                                byte[] fetchBytes = ApiClient.getInstance().fetchBytes(context, str, "", 1);
                                // decodeByteArray returns null for bytes it cannot decode, and
                                // setLandingBitmap then leaves the view unchanged.
                                final Bitmap decodeByteArray = BitmapFactory.decodeByteArray(fetchBytes, 0, fetchBytes.length);
                                ImageCache.save(filePath, decodeByteArray);
                                Logger.log("land->cache->over");
                                landingView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        VideoAdView.this.setLandingBitmap(decodeByteArray);
                                    }
                                });
                            } catch (Exception unused2) {
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Never returns null. A missing ad, material or page URL gives an empty string, which bindAd
     * and addWebView use to decide whether a landing page exists.
     */
    String getLandingUrl() {
        AdInfo2 adInfo2 = adData;
        String str = (adInfo2 == null || adInfo2.material == null || adData.material.pageUrl == null) ? "" : adData.material.pageUrl;
        return str == null ? "" : str;
    }

    /**
     * Releases the old view and Surface first, so a new Surface is always made from the new
     * texture. The view starts INVISIBLE and becomes VISIBLE on its first layout change. The
     * player is created once per Surface, by whichever of onSurfaceTextureAvailable or
     * onSurfaceTextureUpdated fires first; the surface null check stops the other from building a
     * second one.
     */
    void addTextureView(final Context context) {
        TextureView surfaceView2 = textureView;
        if (surfaceView2 != null) {
            container.removeView(surfaceView2);
            textureView = null;
        }
        Surface surface2 = surface;
        if (surface2 != null) {
            surface2.release();
            surface = null;
        }
        textureView = new TextureView(context);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
        textureView.setLayoutParams(layoutParams2);
        textureView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                if (textureView != null) {
                    textureView.setVisibility(0);
                    textureView.requestLayout();
                    textureView.postInvalidate();
                }
            }
        });
        textureView.setVisibility(4);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
                if (surface == null) {
                    surface = new Surface(surfaceTexture);
                    if (textureView != null) {
                        textureView.setVisibility(4);
                    }
                    createPlayer();
                    if (landingView != null) {
                        landingView.setVisibility(8);
                    }
                    loadWebWithParams();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Tears down when the texture goes away: it clears jumping and the view reference,
                // releases the player, stops the timers and releases the Surface. If the video
                // never prepared, the container's tag is cleared.
                jumping = false;
                textureView = null;
                releasePlayer();
                onDetach();
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                Log.i("req", "video->over");
                if (!prepared && container != null) {
                    container.setTag(null);
                }
                return false;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
                updateVideoSize();
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                if (surface == null) {
                    surface = new Surface(surfaceTexture);
                    createPlayer();
                    if (landingView != null) {
                        landingView.setVisibility(8);
                    }
                    loadWebWithParams();
                }
            }
        });
        textureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(context, adData);
            }
        });
        container.addView(textureView);
    }

    /**
     * Always starts from a fresh MediaPlayer bound to the current Surface, releasing any earlier
     * one first. All listeners are attached before doPlay sets the data source, so they receive
     * that source's callbacks. Stream type 3 is AudioManager.STREAM_MUSIC.
     */
    public void createPlayer() {
        completed = false;
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setSurface(surface);
        mediaPlayer.setAudioStreamType(3);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Completion stops progress updates and marks the video done, so resumeVideo
                // leaves it stopped. The cover appears only if prepared was reached, so when the
                // error path falls through to here, the cover stays hidden.
                cancelTimers();
                completed = true;
                if (playButton != null) {
                    AdDataProvider adDataProvider = container;
                    if (adDataProvider == null || adDataProvider.getAdType() != 5) {
                        playButton.setVisibility(8);
                    } else {
                        playButton.setVisibility(0);
                    }
                }
                if (controller != null) {
                    controller.onVideoComplete();
                }
                if (prepared && landingView != null) {
                    landingView.setVisibility(0);
                }
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The progress timer always starts, but the player starts only when no jump is in
                // progress. Otherwise it stays prepared until resumeVideo starts it.
                removeProgressBar();
                try {
                    prepared = true;
                    if (controller != null) {
                        controller.onVideoStart();
                    }
                    completed = false;
                    startProgressTimer();
                    if (!jumping) {
                        mediaPlayer.start();
                    }
                    if (playButton != null) {
                        playButton.setVisibility(8);
                    }
                } catch (Exception unused) {
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i2) {
                updateVideoSize();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int arg2) {
                // Resets all three flags and tells the controller. Returning false makes
                // MediaPlayer call the OnCompletionListener next, which sets completed to true
                // again.
                Log.i("req", "----------------->play->onError:" + what);
                jumping = false;
                completed = false;
                prepared = false;
                if (controller != null) {
                    controller.onVideoError();
                }
                AdDataProvider adDataProvider = container;
                if (playButton == null) return false;
                if (adDataProvider == null || adDataProvider.getAdType() != 5) {
                    playButton.setVisibility(8);
                    return false;
                }
                playButton.setVisibility(0);
                return false;
            }
        });
        doPlay();
    }

    /**
     * Reports progress every 100 ms, starting at once, as a fraction of the duration: 3000 ms of a
     * 15000 ms video gives 0.2. The task runs on the Timer's own thread, not the UI thread. A zero
     * duration gives Infinity or NaN rather than an exception, because the division is done in
     * float. cancelTimers runs first so only one timer is ever alive.
     */
    public void startProgressTimer() {
        cancelTimers();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        float currentPosition = ((float) mediaPlayer.getCurrentPosition()) / ((float) mediaPlayer.getDuration());
                        if (controller != null) {
                            controller.onProgress(currentPosition, true);
                        }
                    }
                } catch (Exception e) {
                    Logger.log(e.getMessage());
                }
            }
        };
        timer.schedule(timerTask, 0, 100);
    }

    /**
     * Returns false when no player exists yet or it has been released.
     */
    public boolean isPlaying() {
        MediaPlayer mediaPlayer2 = mediaPlayer;
        if (mediaPlayer2 != null) {
            return mediaPlayer2.isPlaying();
        }
        return false;
    }

    /**
     * Reloads the landing page with the ad's title and description as URL-encoded query
     * parameters; a missing value or an encoding failure leaves that parameter empty. The
     * separator depends on whether the URL already has a query: page becomes
     * page?title=T&description=D, and page?a=1 becomes page?a=1&title=T&description=D. The web
     * view is blanked and its history cleared first.
     */
    void loadWebWithParams() {
        TouchWebView touchWebView = webView;
        if (touchWebView != null) {
            touchWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            String landingUrl = getLandingUrl();
            if (landingUrl.length() != 0) {
                try {
                    String description = "";
                    String title;
                    if (adData.title != null && adData.title.length() > 0) {
                        try {
                            title = URLEncoder.encode(adData.title, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            title = "";
                        }
                    } else {
                        title = "";
                    }
                    if (adData.description != null && adData.description.length() > 0) {
                        try {
                            description = URLEncoder.encode(adData.description, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                        }
                    }
                    Set<String> queryParameterNames = Uri.parse(landingUrl).getQueryParameterNames();
                    if (queryParameterNames == null || queryParameterNames.size() <= 0) {
                        landingUrl = landingUrl + "?title=" + title;
                    } else {
                        landingUrl = landingUrl + "&title=" + title;
                    }
                    String str2 = landingUrl + "&description=" + description;
                    Logger.log("front:" + str2);
                    webView.loadLanding(str2);
                } catch (Exception unused) {
                }
            }
        }
    }

    /**
     * stop() is wrapped because MediaPlayer throws IllegalStateException in states such as Idle.
     * reset and release then run, and the field is nulled so later null checks skip the old
     * player.
     */
    void releasePlayer() {
        MediaPlayer mediaPlayer2 = mediaPlayer;
        if (mediaPlayer2 != null) {
            try {
                mediaPlayer2.stop();
            } catch (IllegalStateException unused) {
            }
            mediaPlayer.setDisplay(null);
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Pauses only a player that is playing. The play button is then shown for ad type 5 and hidden
     * otherwise, even when no player exists.
     */
    public void pauseVideo() {
        MediaPlayer mediaPlayer2 = mediaPlayer;
        if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
            mediaPlayer.pause();
        }
        AdDataProvider adDataProvider = container;
        if (playButton == null) return;
        if (adDataProvider == null || adDataProvider.getAdType() != 5) {
            playButton.setVisibility(8);
        } else {
            playButton.setVisibility(0);
        }
    }

    /**
     * Unlike pause, stop() leaves the MediaPlayer in its Stopped state, where it must be prepared
     * again before start() can play. The play button follows the same rule as in pauseVideo.
     */
    public void stopVideo() {
        MediaPlayer mediaPlayer2 = mediaPlayer;
        if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
            mediaPlayer.stop();
        }
        AdDataProvider adDataProvider = container;
        if (playButton == null) return;
        if (adDataProvider == null || adDataProvider.getAdType() != 5) {
            playButton.setVisibility(8);
        } else {
            playButton.setVisibility(0);
        }
    }

    /**
     * Clearing completed makes the next resumeVideo call start() on the finished player, which
     * MediaPlayer plays from the beginning.
     */
    public void resetCompleted() {
        completed = false;
    }

    /**
     * Hides the play button and stops progress updates but leaves the player alone.
     * onSurfaceTextureDestroyed calls it after releasing the player.
     */
    public void onDetach() {
        ImageView imageView = playButton;
        if (imageView != null) {
            imageView.setVisibility(8);
        }
        cancelTimers();
    }
}
