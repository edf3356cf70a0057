/*
 * Plays a reward video and then shows an end card, passing playback and tap events to a static
 * listener. The caller puts an AdInfo2 under the "ENTRY" extra and sets the static listener before
 * it starts the activity. onCreate reads the entry and picks the orientation and end-card layout
 * from its style. initView then binds the views, wires the media callbacks and points the player
 * at the SDK proxy URL. Once the player is prepared, the video starts and a countdown as long as
 * the video runs. The countdown ending, or a playback error, reveals the end page. onStop and
 * onResume pause and resume both the player and the timer.
 */
package com.fentalix.adsdk.net.ads.rewardVideo;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.fentalix.adsdk.ads.rewardvideo.MobiRewardVideoListener;
import com.fentalix.adsdk.mediaplayer.TextureVideoView;

import ad.api.model.AdInfo2;
import app.ads.util2.BitmapLoader;
import app.ads.view.CountDownTimer2;

/**
 * Acts as the click listener and the touch listener for its own views. Clicks handle close and the
 * sound toggle. Touches on the end page and the info bar become click reports.
 */
public class RewardVideoActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    public String TAG = RewardVideoActivity.class.getSimpleName();
    public TextureVideoView textureVideoView;
    /**
     * Coordinates of the last down and up events, reset to -999 after each reported tap.
     */
    public float downX;
    public float downY;
    public float upX;
    public float upY;
    /**
     * Copied from the entry: 10301 selects portrait and the vertical end card, and any other
     * value, including 0 when no entry arrived, selects landscape.
     */
    public int style;
    public TextView time_down;
    public ImageView video_close;
    public RelativeLayout countdown_item;
    public View endView;
    public ImageView app_icon;
    public ImageView app_smallicon;
    public TextView app_name;
    public TextView app_des;
    public TextView btn_track;
    public FrameLayout end_page;
    public ImageView sounds_icon;

    /**
     * Created when the video is prepared and nulled when it finishes or the activity is destroyed,
     * so non-null means a countdown is running or paused.
     */
    public CountDownTimer2 mTimer;

    public ContentLoadingProgressBar mobi_video_progressBar;


    /**
     * Static so that RewardVideoAd can hand it over before startActivity; it is shared by every
     * instance and cleared in onDestroy when the player is still present.
     */
    public static MobiRewardVideoListener mlistener;
    /**
     * Static as well, and the muted toggle in changeVolume writes into this object until onDestroy
     * clears it.
     */
    public static AdInfo2 adEntry;
    public FrameLayout sounds_layout;
    public RelativeLayout itme_layout;
    public ImageView item_app_icon;
    public TextView item_app_name;
    public TextView item_app_des;
    public TextView item_btn_down;

    /**
     * isPause marks a player paused by onStop, isFinish marks a completed video after which
     * onResume does nothing, and isStop marks a timer paused by onStop.
     */
    public boolean isPause = false;
    public boolean isFinish = false;
    public boolean isStop = false;

    /**
     * Has to be called before the activity starts, because initView calls onAdShow on whatever
     * listener is set at that moment.
     */
    public static void setListener(MobiRewardVideoListener mlistener) {
        RewardVideoActivity.mlistener = mlistener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobi_activity_reward_video);
        // Read before initView so that style is known when the end-card layout is chosen.
        adEntry = (AdInfo2) getIntent().getSerializableExtra("ENTRY");
        if (adEntry != null) {
            style = adEntry.style;
            if (style == 10301) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        initView();
    }

    private void initView() {
        end_page = findViewById(R.id.mobi_reward_end_page);
        // Touches on the end page count as ad clicks and are reported through onTouch.
        end_page.setOnTouchListener(this);
        if (style == 10301) {
            endView = LayoutInflater.from(this).inflate(R.layout.video_endvertical, null);
        } else {
            endView = LayoutInflater.from(this).inflate(R.layout.video_endlandscape, null);
        }
        // Inflated without a parent and added here, so the close button and app info lookups below
        // go through endView rather than the activity.
        end_page.addView(endView);
        textureVideoView = findViewById(R.id.mobi_texture_view);
        time_down = findViewById(R.id.mobi_time_down);
        video_close = endView.findViewById(R.id.mobi_video_close);
        video_close.setOnClickListener(this);
        app_icon = endView.findViewById(R.id.mobi_app_icon);
        app_name = endView.findViewById(R.id.mobi_app_name);
        app_des = endView.findViewById(R.id.mobi_app_des);
        btn_track = endView.findViewById(R.id.mobi_btn_track);
        countdown_item = findViewById(R.id.mobi_countdown_item);
        app_smallicon = findViewById(R.id.mobi_app_smallicon);
        sounds_layout = findViewById(R.id.mobi_sounds_layout);
        sounds_layout.setOnClickListener(this);
        sounds_icon = findViewById(R.id.mobi_sounds_icon);
        itme_layout = findViewById(R.id.mobi_itme_layout);
        itme_layout.setOnTouchListener(this);
        item_app_icon = findViewById(R.id.mobi_item_app_icon);
        item_app_name = findViewById(R.id.mobi_item_app_name);
        item_app_des = findViewById(R.id.mobi_item_app_des);
        item_btn_down = findViewById(R.id.mobi_item_btn_down);
        mobi_video_progressBar = findViewById(R.id.mobi_video_progressBar);
        // Tints the loading spinner white by multiplying its indeterminate drawable.
        mobi_video_progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        // One BitmapLoader per view loads the same logo into the end-card icon, the small icon and
        // the info-bar icon; an empty field leaves the layout default in place.
        if (adEntry != null && adEntry.videoInfo != null) {
            if (!TextUtils.isEmpty(adEntry.videoInfo.logo)) {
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
        // Completion only sets isFinish, so that onResume won't restart the player; the end page
        // is left to the countdown.
        textureVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                isFinish = true;
                if (mlistener != null) {
                    mlistener.onVideoComplete();
                }
            }
        });

        textureVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // A video that can't play reports the error and shows the end page with its close button.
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
                // Sizes the view to the video before starting it, then counts down the duration in
                // whole seconds, e.g. 15 900 ms gives 15.
                mobi_video_progressBar.hide();
                setScreen();
                textureVideoView.start();
                int seconds = textureVideoView.getDuration() / 1000;
                countDown(seconds);
            }
        });

        textureVideoView.setPlayProgreessListener(new TextureVideoView.PlayProgressListener() {
            @Override
            public void onPlayProgress(int mseconds) {
                // Milestones compare whole seconds with integer division, e.g. a 30 s video
                // reports start at 1, quarter at 7, half at 15 and three-quarters at 21 (30/4 = 7,
                // 7*3 = 21); for a 4 s video total_s/4 is 1, so the start branch takes that
                // second.
                long msec_s = mseconds / 1000;
                long total_s = textureVideoView.getDuration() / 1000;
                if (msec_s == 1) {
                    if (mlistener != null) {
                        mlistener.start();
                    }
                } else if (msec_s == total_s / 4) {
                    if (mlistener != null) {
                        mlistener.quarter();
                    }
                } else if (msec_s == total_s / 2) {
                    if (mlistener != null) {
                        mlistener.half();
                    }
                } else if (msec_s == total_s / 4 * 3) {
                    if (mlistener != null) {
                        mlistener.threeQuarters();
                    }
                }
            }
        });
        if (adEntry != null && adEntry.videoInfo != null) {
            Log.e(TAG, "videoUrl==" + adEntry.videoInfo.videoUrl);
            // The player loads the URL returned by the MobiSdk proxy, not the raw video URL.
            String path = MobiSdk.getProxy().getProxyUrl(adEntry.videoInfo.videoUrl);
            textureVideoView.setVideoPath(path);
        }
        // onAdShow fires as soon as the views are set up, before the video has loaded.
        if (mlistener != null) {
            mlistener.onAdShow();
        }
    }

    /**
     * Fits the video to the screen while keeping its aspect ratio, e.g. a 1280x720 video on a
     * 1080-pixel-wide portrait screen gets 1080 / (1280/720) = 607 pixels of height. It is skipped
     * while the size is still 0.
     */
    private void setScreen() {

        int videoWidth = textureVideoView.getVideoWidth();
        int videoHeight = textureVideoView.getVideoHeight();
        if (videoWidth > 0 && videoHeight > 0) {
            FrameLayout.LayoutParams framelayoutParams = (FrameLayout.LayoutParams) textureVideoView.getLayoutParams();
            //如果是竖屏
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                framelayoutParams.width = getResources().getDisplayMetrics().widthPixels;
                framelayoutParams.height = (int) (((float) getResources().getDisplayMetrics().widthPixels) / (videoWidth * 1.0f / videoHeight));
            } else {
                //如果是横屏
                framelayoutParams.width = (int) (((float) getResources().getDisplayMetrics().heightPixels) / (videoHeight * 1.0f / videoWidth));
                framelayoutParams.height = getResources().getDisplayMetrics().heightPixels;
            }
            textureVideoView.setLayoutParams(framelayoutParams);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and drops the static listener and entry, so they don't outlive this
        // screen.
        if (textureVideoView != null) {
            textureVideoView.release();
            textureVideoView = null;
            mlistener = null;
            adEntry = null;
        }
        // Cancelling the timer keeps onFinish from touching the views after destroy.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After completion nothing is resumed, so the end page stays as it is.
        if (isFinish) {
            return;
        }
        if (isPause) {
            if (textureVideoView != null) {
                textureVideoView.start();
                isPause = false;
            }
        }
        // isStop is set on every onStop, even when no timer exists, and is cleared here.
        if (isStop) {
            if (mTimer != null) {
                mTimer.resume();
            }
            isStop = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing in onStop rather than onPause keeps playback going while the activity is still
        // partly visible.
        if (textureVideoView != null) {
            textureVideoView.pause();
            isPause = true;
        }
        if (mTimer != null) {
            mTimer.pause();
        }
        isStop = true;
    }

    @Override
    public void onClick(View v) {
        // Reports onAdClose before it stops and releases the player and finishes.
        if (v.getId() == R.id.mobi_video_close) {
            if (mlistener != null) {
                mlistener.onAdClose();
            }
            textureVideoView.stop();
            textureVideoView.release();
            finish();
        } else if (v.getId() == R.id.mobi_sounds_layout) {
            // true flips the muted flag before the icon and volume are applied.
            changeVolume(true);
        }
    }

    /**
     * Starts one countdown for the given seconds that ticks each second; a call while a timer
     * exists does nothing.
     */
    private void countDown(long seconds) {
        countdown_item.setVisibility(View.VISIBLE);
        if (mTimer == null) {
            mTimer = new CountDownTimer2(seconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Truncates, e.g. 14 500 ms left shows 14.
                    int seconds = (int) (millisUntilFinished / 1000);
                    time_down.setText(String.valueOf(seconds));
                }

                @Override
                public void onFinish() {
                    // Nulled so that onStop, onResume and onDestroy skip the spent timer.
                    mTimer.cancel();
                    mTimer = null;
                    changeView();
                }
            };
            mTimer.start();
        }
    }

    /**
     * Hides the countdown and shows the end page with its close button; reached from the countdown
     * finishing and from a playback error.
     */
    private void changeView() {
        countdown_item.setVisibility(View.GONE);
        end_page.setVisibility(View.VISIBLE);
    }

    private void changeVolume(boolean isChange) {
        if (adEntry != null) {
            if (isChange) {
                adEntry.videoInfo.muted = !adEntry.videoInfo.muted;
            }
            sounds_icon.setImageResource(adEntry.videoInfo.muted ? R.drawable.sound_on : R.drawable.sound_off);
            if (adEntry.videoInfo.muted) {
                // The volume is applied only once the MediaPlayer exists; before that, only the
                // flag and the icon change.
                if (textureVideoView.getMediaPlayer() != null) {
                    textureVideoView.getMediaPlayer().setVolume(0.0f, 0.0f);
                }
            } else {
                if (textureVideoView.getMediaPlayer() != null) {
                    textureVideoView.getMediaPlayer().setVolume(1.0f, 1.0f);
                }
            }
        }
    }

    /**
     * Returns true for every event so that the view keeps receiving events after ACTION_DOWN and
     * ACTION_UP arrives. Each up event reports the down and up coordinates relative to the touched
     * view.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.mobi_reward_end_page || view.getId() == R.id.mobi_itme_layout) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    upX = event.getX();
                    upY = event.getY();
                    if (mlistener != null) {
                        mlistener.onAdClickPosition(downX, downY, upX, upY);
                    }
                    // Reset to -999 after each report.
                    downX = -999.0f;
                    downY = -999.0f;
                    upX = -999.0f;
                    upY = -999.0f;
                    break;
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is swallowed, so the ad can't be dismissed with it; the end-page close button
        // finishes the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
