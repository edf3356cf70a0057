/*
 * Plays a full-screen video ad described by an AdInfo2 passed in the launching intent, then swaps
 * to an end page with the app's icon, name, description and button. The static listener is set
 * beforehand through setListener, and the static ad entry is shared across the activity; both are
 * cleared in onDestroy. Once the player is prepared, a countdown timer runs for the video's length
 * and a five-second timer reveals the skip button. Completion, skip, error or countdown end leads
 * to the end page, whose close button is the only exit because the back key is swallowed. onStop
 * pauses the video and both timers, and onResume restarts them unless playback has finished or
 * been skipped.
 */
package com.fentalix.adsdk.net.ads.fullscreenvideo;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.fentalix.adsdk.MobiSdk;
import com.fentalix.adsdk.R;
import com.fentalix.adsdk.ads.fullrewardvideo.MobiFullScreenVideoListenner;
import com.fentalix.adsdk.mediaplayer.TextureVideoView;

import ad.api.model.AdInfo2;
import app.ads.util2.BitmapLoader;
import app.ads.view.CountDownTimer2;

public class FullVideoActivity extends AppCompatActivity implements
        View.OnClickListener,
        View.OnTouchListener {

    public String TAG = "FullVideoActivity";
    /**
     * Static so a caller can register it through setListener before the activity starts; it is
     * nulled in onDestroy, so it must be set again for each showing.
     */
    public static MobiFullScreenVideoListenner mlistener;
    public ContentLoadingProgressBar mobi_video_progressBar;
    public TextureVideoView textureVideoView;
    public View endView;
    public CountDownTimer2 mTimer;
    public ImageView video_close, app_icon, app_smallicon, sounds_icon, item_app_icon;
    public TextView time_down, app_name, app_des, btn_track, item_app_name, item_app_des, item_btn_down;
    public RelativeLayout countdown_item, itme_layout;
    public TextView tv_skill;
    public CountDownTimer2 skipTimer;
    public FrameLayout sounds_layout, end_page;
    /**
     * Read from the "ENTRY" serializable extra in onCreate; it is static, so it is visible beyond
     * this instance until onDestroy clears it.
     */
    public static AdInfo2 adEntry;
    /**
     * Copied from adEntry.style; 10401 selects portrait orientation and the vertical end layout,
     * and any other value selects landscape.
     */
    public int style;
    /**
     * isFinish is set by completion or skip and stops onResume from restarting anything; isPause
     * and isStop record that onStop paused the video and the countdown.
     */
    public boolean isPause = false, isFinish = false, isStop = false;
    /**
     * Touch coordinates from the end page or item layout, reset to -999 after each ACTION_UP has
     * been reported.
     */
    public float downX, downY, upX, upY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_video);
        // adEntry must be read before initView, which uses both style and videoInfo to choose the
        // layout and fill the views.
        adEntry = (AdInfo2) getIntent().getSerializableExtra("ENTRY");
        if (adEntry != null) {
            if (adEntry != null) {
                style = adEntry.style;
                if (adEntry.style == 10401) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After completion or skip, neither the video nor the timers are restarted on return to
        // the activity.
        if (isFinish) {
            return;
        }
        if (isPause) {
            if (textureVideoView != null) {
                textureVideoView.start();
                isPause = false;
            }
        }
        if (isStop) {
            if (mTimer != null) {
                mTimer.resume();
            }
            isStop = false;
        }
        // The skip timer is resumed whenever it exists, without checking isStop; it is null before
        // onPrepared and after it finishes.
        if (skipTimer != null) {
            skipTimer.resume();
        }
    }

    private void initView() {
        end_page = findViewById(R.id.end_page);
        end_page.setOnTouchListener(this);

        // Same 10401 test as onCreate, so the end layout matches the requested orientation.
        if (style == 10401) {
            endView = LayoutInflater.from(this).inflate(R.layout.video_endvertical, null);
        } else {
            endView = LayoutInflater.from(this).inflate(R.layout.video_endlandscape, null);
        }

        // The end page is filled here but is only made visible later by changeView.
        end_page.addView(endView);
        textureVideoView = findViewById(R.id.texture_view);
        time_down = findViewById(R.id.time_down);

        video_close = endView.findViewById(R.id.mobi_video_close);
        video_close.setOnClickListener(this);
        app_icon = endView.findViewById(R.id.mobi_app_icon);
        app_name = endView.findViewById(R.id.mobi_app_name);
        app_des = endView.findViewById(R.id.mobi_app_des);
        btn_track = endView.findViewById(R.id.mobi_btn_track);

        countdown_item = findViewById(R.id.countdown_item);
        app_smallicon = findViewById(R.id.app_smallicon);

        sounds_layout = findViewById(R.id.sounds_layout);
        sounds_layout.setOnClickListener(this);
        sounds_icon = findViewById(R.id.sounds_icon);

        itme_layout = findViewById(R.id.itme_layout);
        itme_layout.setOnTouchListener(this);
        item_app_icon = findViewById(R.id.item_app_icon);
        item_app_name = findViewById(R.id.item_app_name);
        item_app_des = findViewById(R.id.item_app_des);
        item_btn_down = findViewById(R.id.item_btn_down);

        tv_skill = findViewById(R.id.tv_skill);
        tv_skill.setOnClickListener(this);
        mobi_video_progressBar = findViewById(R.id.mobi_video_progressBar);
        mobi_video_progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white),
                PorterDuff.Mode.MULTIPLY);

        //设置数据
        if (adEntry != null && adEntry.videoInfo != null) {
            if (!TextUtils.isEmpty(adEntry.videoInfo.logo)) {
                // Each of the three image views gets its own BitmapLoader instance with the same
                // logo URL.
                BitmapLoader iconLoader = BitmapLoader.newInstance();
                iconLoader.url = adEntry.videoInfo.logo;
                iconLoader.load(app_icon);
                BitmapLoader smallIconLoader = BitmapLoader.newInstance();
                smallIconLoader.url = adEntry.videoInfo.logo;
                smallIconLoader.load(app_smallicon);
                BitmapLoader itemIconLoader = BitmapLoader.newInstance();
                itemIconLoader.url = adEntry.videoInfo.logo;
                itemIconLoader.load(item_app_icon);
            }
            if (!TextUtils.isEmpty(adEntry.videoInfo.title)) {
                app_name.setText(adEntry.videoInfo.title);
                item_app_name.setText(adEntry.videoInfo.title);
            }
            if (!TextUtils.isEmpty(adEntry.videoInfo.desc)) {
                app_des.setText(adEntry.videoInfo.desc);
                item_app_des.setText(adEntry.videoInfo.desc);
            }
            if (!TextUtils.isEmpty(adEntry.videoInfo.button)) {
                btn_track.setText(adEntry.videoInfo.button);
                item_btn_down.setText(adEntry.videoInfo.button);
            }
        }

        //设置监听
        textureVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Marks playback finished so a later onResume leaves the stopped video and timers
                // alone.
                isFinish = true;
                if (mlistener != null) {
                    mlistener.onVideoComplete();
                }
            }
        });

        textureVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // A video that can't play reports the error and shows the end page with its close
                // button. TextureVideoView consumes the error, so completion is not reported.
                if (mlistener != null) {
                    mlistener.onVideoError();
                }
                changeView();
                return false;
            }
        });

        textureVideoView.setOnPlayStateListener(new TextureVideoView.PlayStateListener() {
            @Override
            public void onStateChanged(boolean isPlaying) {
            }
        });

        textureVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Setup waits until the player is prepared, because sizing needs the video
                // dimensions and the countdown needs the duration.
                mobi_video_progressBar.hide();
                setScreen();
                textureVideoView.start();
                // The duration is in milliseconds and is truncated to whole seconds, e.g. 30500 ms
                // gives a 30-second countdown.
                int duration = textureVideoView.getDuration() / 1000;
                countDown(duration);
                // The skip button becomes visible five seconds after playback starts.
                skipCountDown(5);
            }
        });

        textureVideoView.setPlayProgreessListener(new TextureVideoView.PlayProgressListener() {
            @Override
            public void onPlayProgress(int playPosition) {
                // Milestones compare whole seconds with integer-divided fractions. For a 30 s
                // video, all is 30: quarter fires at second 7, half at 15, and three quarters at
                // 30/4*3 = 7*3 = 21, because the division happens before the multiplication.
                long sec = playPosition / 1000;
                long all = textureVideoView.getDuration() / 1000;

                if (sec == 1) {
                    if (mlistener != null) {
                        mlistener.start();
                    }
                } else if (sec == all / 4) {
                    if (mlistener != null) {
                        mlistener.quarter();
                    }
                } else if (sec == all / 2) {
                    if (mlistener != null) {
                        mlistener.half();
                    }
                } else if (sec == all / 4 * 3) {
                    if (mlistener != null) {
                        mlistener.threeQuarters();
                    }
                }
            }
        });

        if (adEntry != null && adEntry.videoInfo != null) {
            // The video URL is routed through the SDK proxy before it is handed to the player.
            String videoUrl = MobiSdk.getProxy().getProxyUrl(adEntry.videoInfo.videoUrl);
            textureVideoView.setVideoPath(videoUrl);
        }

        // Reported as soon as the views are built, before the video has prepared or started.
        if (mlistener != null) {
            mlistener.onAdShow();
        }
    }

    /**
     * 按屏幕方向调整视频视图尺寸
     */
    private void setScreen() {
        // If either dimension is not yet known (zero or negative), the layout is left unchanged.
        int videoWidth = textureVideoView.getVideoWidth();
        int videoHeight = textureVideoView.getVideoHeight();

        if (videoWidth > 0 && videoHeight > 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textureVideoView.getLayoutParams();
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.width = widthPixels;
                // Portrait fills the screen width and scales the height by the aspect ratio, e.g.
                // width 1080 with a 1920x1080 video gives 1080 / 1.777… = 607.
                layoutParams.height = (int) (widthPixels / ((float) videoWidth / videoHeight));
            } else {
                // Landscape fills the screen height and scales the width, e.g. height 1080 with a
                // 1280x720 video gives 1080 / 0.5625 = 1920.
                layoutParams.width = (int) (getResources().getDisplayMetrics().heightPixels / ((float) videoHeight / videoWidth));
                layoutParams.height = getResources().getDisplayMetrics().heightPixels;
            }
            textureVideoView.setLayoutParams(layoutParams);
        }
    }

    public static void setListener(MobiFullScreenVideoListenner listener) {
        mlistener = listener;
    }

    /**
     * time is in seconds; the timer ticks once per second and shows the seconds left in time_down.
     */
    private void countDown(long time) {
        countdown_item.setVisibility(View.VISIBLE);
        // The null check keeps a second prepare callback from starting a duplicate timer while one
        // is running.
        if (mTimer == null) {
            mTimer = new CountDownTimer2(time * 1000, 1000) {
                @Override
                public void onFinish() {
                    // The field is nulled so a later countDown call can create a fresh timer, and
                    // onStop and onDestroy skip the finished one.
                    mTimer.cancel();
                    mTimer = null;
                    changeView();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division shows whole seconds remaining, e.g. 4999 ms displays 4.
                    int time = (int) (millisUntilFinished / (1000));
                    time_down.setText(String.valueOf(time));
                }
            };
            mTimer.start();
        }
    }

    private void skipCountDown(long time) {
        if (skipTimer == null) {
            skipTimer = new CountDownTimer2(time * 1000, 1000) {
                @Override
                public void onFinish() {
                    // The timer is nulled on finish, so onResume and onStop no longer touch it
                    // once the skip button has appeared.
                    skipTimer.cancel();
                    skipTimer = null;
                    tv_skill.setVisibility(View.VISIBLE);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                }
            };
            skipTimer.start();
        }
    }

    /**
     * Hides the skip button and the countdown and shows the end page; it is reached from countdown
     * end, skip and playback error.
     */
    private void changeView() {
        tv_skill.setVisibility(View.GONE);
        countdown_item.setVisibility(View.GONE);
        end_page.setVisibility(View.VISIBLE);
    }

    /**
     * isClick true flips the stored muted flag; false only re-applies the current flag to the icon
     * and the player.
     */
    private void changeVolume(boolean isClick) {
        if (adEntry != null) {
            if (isClick) {
                // The toggled state is written back into the shared ad entry, so it persists on
                // that object.
                adEntry.videoInfo.muted = !adEntry.videoInfo.muted;
            }
            sounds_icon.setImageResource(adEntry.videoInfo.muted ? R.drawable.sound_on : R.drawable.sound_off);

            if (adEntry.videoInfo.muted) {
                // Volume is applied only when a MediaPlayer exists; otherwise just the flag and
                // the icon change.
                if (textureVideoView.getMediaPlayer() != null) {
                    textureVideoView.getMediaPlayer().setVolume(0, 0);
                }
            } else {
                if (textureVideoView.getMediaPlayer() != null) {
                    textureVideoView.getMediaPlayer().setVolume(1, 1);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // isPause is set only when the view exists, so onResume restarts the video only in that
        // case.
        if (textureVideoView != null) {
            textureVideoView.pause();
            isPause = true;
        }

        if (mTimer != null) {
            mTimer.pause();
        }
        // Set regardless of mTimer, so onResume always clears it, resuming the timer if one
        // exists.
        isStop = true;

        if (skipTimer != null) {
            skipTimer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static listener and entry are cleared only when the video view is still present.
        if (textureVideoView != null) {
            textureVideoView.release();
            textureVideoView = null;
            mlistener = null;
            adEntry = null;
        }

        // Cancelling both timers stops their onFinish callbacks from touching views after
        // destruction.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (skipTimer != null) {
            skipTimer.cancel();
            skipTimer = null;
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.mobi_video_close) {
            if (mlistener != null) {
                mlistener.onAdClose();
            }

            // Close reports onAdClose, then stops and releases playback before finishing the
            // activity.
            textureVideoView.stop();
            textureVideoView.release();
            finish();
        } else if (view.getId() == R.id.sounds_layout) {
            changeVolume(true);
        } else if (view.getId() == R.id.tv_skill) {
            if (mlistener != null) {
                mlistener.onSkippedVideo();
            }
            isFinish = true;
            textureVideoView.stop();
            changeView();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and up events of the back key are consumed, so the activity can only be
        // left through the close button.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Coordinates come from MotionEvent.getX and getY, so they are relative to the touched
        // view, not to the screen.
        if (v.getId() == R.id.end_page || v.getId() == R.id.itme_layout) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();

                    break;
                case MotionEvent.ACTION_UP:
                    upX = event.getX();
                    upY = event.getY();
                    if (mlistener != null) {
                        // The down and up positions are reported together as one click, with no
                        // check for how far the finger moved.
                        mlistener.onAdClickPosition(downX, downY, upX, upY);
                    }
                    downX = -999;
                    downY = -999;
                    upX = -999;
                    upY = -999;
                    break;
                default:
                    break;
            }
        }
        // Returning true consumes every touch on both registered views, including the ones outside
        // the down and up cases.
        return true;
    }
}
