/*
 * Binds one BaseVideo to its VideoPlayer and drives playback from visibility and player events.
 * getView must run first: it inflates the layout, hosts the ad view, stores the URL and registers
 * the visibility and player listeners. The first visible event sets the path and loads, onPrepared
 * starts playback only if still visible, and later visibility changes pause or resume. The
 * hasInit, hasPrepare and curVisiable flags are shared by these callbacks and gate pause and
 * resume; host events go through a null-safe wrapper, and buffering toggles a progress bar on the
 * main thread.
 */
package com.selvatro.app.advertse.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.selvatro.app.R;
import com.selvatro.app.advertse.media.VideoListener;
import com.selvatro.app.advertse.media.VideoPlayer;
import com.selvatro.app.application.YouweiApplication;
import com.selvatro.app.framework_util.common.MyLog;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class YouweiMediaHelper {
    private final String TAG ="YouweiMediaHelper";
    private View videoLayout;
    private BaseVideo video;
    private boolean hasInit = false;//是否初始化过
    private boolean hasPrepare = false;//是否准备好了
    private boolean curVisiable = false;//当前广告展示状态

    private VideoPlayer videoPlayer;
    private String videoUrl;
    private ProgressBar bufferingProgressBar;
    private final int SHOW_DIALOG = 1;
    private final int HIDE_DIALOG = 2;
    /**
     * The buffering bar appears only if buffering lasts past 200 ms, since hideDialog cancels a
     * pending show and a short stall never shows it.
     */
    private final long DELAY_TIME = 200;


    /**
     * Bound to the main looper so changes to the progress bar run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), null) {
        public void handleMessage(Message message) {
            switch (message.what) {
                case SHOW_DIALOG:
                    bufferingProgressBar.setVisibility(View.VISIBLE);

                    break;
                case HIDE_DIALOG:
                    bufferingProgressBar.setVisibility(View.GONE);

                    break;
            }
        }
    };

    public YouweiMediaHelper() {
    }

    private void setVideoListener() {
        // Called only from getView, so a BaseVideo with no player at that moment leaves this
        // helper without listeners, and no later call attaches them.
        if (videoPlayer == null) {
            Log.i("---setVideoListener", "videoPlayer为空");
            return;
        }
        Log.i("---setVideoListener", "videoPlayer非空");


        videoPlayer.setOnVideoVisableListener(videoVisableListener);
        videoPlayer.setVideoListener(videoListener);
    }


    private VideoVisableListener videoVisableListener = new VideoVisableListener() {
        @Override
        public void onVisibilityChanged(Boolean visibility) {
            Log.i(TAG, "--onVisibilityChanged-- visibility=" + visibility + " curVisiable=" + curVisiable);
            // Repeated reports are dropped; for example, two true events in a row act only on the
            // first.
            if (visibility == curVisiable) {
                return;
            }
            curVisiable = visibility;
            if (visibility) {



                try {

                    // The first visible event only loads, and playback starts in onPrepared; on
                    // IOException hasInit is cleared so the next visible event retries the load.
                    if (!hasInit) {
                        hasInit = true;
                        videoPlayer.setPath(videoUrl);
                        videoPlayer.load();

                        Log.i("---VideoVisableListener","视频播放地址:"+videoUrl);
                    }else{
                        // resumeVideo needs hasPrepare, so a video still preparing is left for
                        // onPrepared to start.
                        resumeVideo();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    hasInit = false;
                    youweiAdMediaListener.onVideoError();
                }
            } else {
                // Hidden: only a playing video is paused, and onPrepared will not start a video
                // that finishes preparing while hidden.
                if (videoPlayer.isPlaying()) {
                    pauseVideo();
                }
            }

        }
    };

    private VideoListener videoListener = new VideoListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {

            MyLog.e(TAG, " ---onPrepared---  curVisiable=" + curVisiable);
            // When the video is prepared while hidden, the recorded hasPrepare lets the next
            // visible event's resumeVideo start it, if the app flag allows.
            hasPrepare = true;
            if (curVisiable) {

                videoPlayer.start();
                youweiAdMediaListener.onVideoPlayStart();
                video.onVideoStart();
            }
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        }

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {

            MyLog.e(TAG, " ---onCompletion---  isShow=" + curVisiable);
            // While visible, the completion goes to host and video and start is called again; a
            // completion while hidden reports nothing.
            if (curVisiable) {
                youweiAdMediaListener.onVoideComplete();
                video.onVideoComplete();
                videoPlayer.start();
            }
        }

        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            MyLog.e(TAG, " ---onError---  i=" + i + " i1=" + i1);
            youweiAdMediaListener.onVideoError();
            if (video != null) {
                video.onVideoError();
            }
            // Returning false reports the error to the player as not handled.
            return false;
        }

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
            Log.i("视频信息", " ---onInfo---  视频状态=" + what  + " i1=" + i1);
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    break;
                // The first rendered frame, not the start call, counts as the ad being shown.
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    //渲染开始
                    youweiAdMediaListener.onAdShow();
                    video.onVideoShow();
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    //开始缓冲
                    showDialog();
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    hideDialog();
                    break;
                case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    //没有合适的音视频交叉播放。
                    break;
                case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    //播放的资源无法被定位
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    //播放速度太慢。
                    break;
                case IMediaPlayer.MEDIA_INFO_UNKNOWN:
                    //播放未知错误
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    //视频播放角度改变
                    break;
            }
            return false;
        }

        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            MyLog.e(TAG, " ---onSeekComplete---  ");
        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
            MyLog.e(TAG, " ---onVideoSizeChanged---  i=" + i + " i1=" + i1);
        }
    };

    /**
     * Never null: release swaps in an empty wrapper, so callbacks after release reach no host
     * listener.
     */
    private YouweiAdMediaListenerNotNull youweiAdMediaListener = new YouweiAdMediaListenerNotNull(null);

    /**
     * Sets the target inside the current wrapper; after release that is a fresh wrapper, so a
     * listener set earlier is gone.
     */
    public void setYouweiAdMediaListener(YouweiAdMediaListener youweiAdMediaListener) {
        this.youweiAdMediaListener.setYouweiAdMediaListener(youweiAdMediaListener);
    }

    public View getView(Context context, BaseVideo video, String videoUrl) {
        // Built once: later calls return the cached layout and ignore their arguments, including a
        // different video or URL.
        if (videoLayout != null) {
            return videoLayout;
        }

        this.video = video;

        videoLayout = LayoutInflater.from(context).inflate(
                R.layout.youwei_video_layout, null, false);
        ((FrameLayout) videoLayout.findViewById(R.id.youwei_ad_content)).addView(video.getAdView());

        this.videoUrl = videoUrl;
        videoPlayer = video.getVideoPlayer();
        bufferingProgressBar = (ProgressBar) videoLayout.findViewById(R.id.progress_bar);
        setVideoListener();
        return videoLayout;
    }




    private void showDialog() {

        mHandler.sendEmptyMessageDelayed(SHOW_DIALOG, DELAY_TIME);
    }

    private void hideDialog() {
        mHandler.removeMessages(SHOW_DIALOG);

        mHandler.sendEmptyMessage(HIDE_DIALOG);
    }


    public void pauseVideo() {
        MyLog.e(TAG, " ---pauseVideo---  hasPrepare=" + hasPrepare
                + " curVisiable=" + curVisiable + " videoPlayer.isPlaying()=" + videoPlayer.isPlaying());

        // Pauses only after load and preparation and while playing; curVisiable is not checked, so
        // a host can pause a visible ad.
        if (hasInit && hasPrepare && videoPlayer.isPlaying()) {
            youweiAdMediaListener.onVideoPlayPause();
            videoPlayer.pause();
            video.onVideoPause();
        }
    }


    public void resumeVideo() {
        MyLog.e(TAG, " ---resumeVideo---  hasPrepare=" + hasPrepare + " curVisiable=" + curVisiable
                + " isHomePageVisable="+YouweiApplication.getInstance().isAdvertVisable);

        //如果首页不可见,不响应该方法
        if (!YouweiApplication.getInstance().isAdvertVisable)
            return;

        // Needs the loaded, prepared and visible flags, and skips a player that is already
        // playing, so repeated calls fire onVideoPlayResume once.
        if (hasInit && hasPrepare && curVisiable) {
            if(videoPlayer.isPlaying()) return;
            MyLog.e(TAG, " ---resumeVideo---  2222 ");
            videoPlayer.start();
            youweiAdMediaListener.onVideoPlayResume();
            video.onVideoResume();
        }
    }


    public void release() {
        // Pending bar messages are dropped so none run after teardown; the video then releases its
        // player, and a fresh wrapper detaches the host listener.
        mHandler.removeMessages(SHOW_DIALOG);
        mHandler.removeMessages(HIDE_DIALOG);
        if (video != null) {
            video.release();
            video = null;
        }
        youweiAdMediaListener = new YouweiAdMediaListenerNotNull(null);

    }
}
