package com.selvatro.app.advertse.media;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.selvatro.app.advertse.ad.VideoVisableListener;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频播放控件：TextureView + MediaPlayer，播放事件转给 VideoListener；
 * 每次绘制前检查自身是否有一半以上在屏幕上，可见性变化时通知 VideoVisableListener（翻页时暂停/播放）
 */
public class VideoPlayer extends FrameLayout implements IMediaPlayer {
    private final TextureView mTextureView;
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private VideoListener mVideoListener;
    private VideoVisableListener mVideoVisableListener;
    private Boolean mLastShown;
    private final Rect mVisibleRect = new Rect();

    private final ViewTreeObserver.OnPreDrawListener mPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            boolean shown = isShown() && getGlobalVisibleRect(mVisibleRect)
                    && (long) mVisibleRect.width() * mVisibleRect.height() * 2 >= (long) getWidth() * getHeight();
            notifyVisibility(shown);
            return true;
        }
    };

    public VideoPlayer(Context context) {
        super(context);
        mTextureView = new TextureView(context);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                mSurface = new Surface(surfaceTexture);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                // 尺寸变化时 Surface 不变，播放不受影响
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(null);
                }
                mSurface.release();
                mSurface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                // 每帧更新，无需处理
            }
        });
    }

    private void notifyVisibility(boolean shown) {
        if (mLastShown != null && mLastShown == shown) {
            return;
        }
        mLastShown = shown;
        if (mVideoVisableListener != null) {
            mVideoVisableListener.onVisibilityChanged(shown);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
        notifyVisibility(false);
        super.onDetachedFromWindow();
    }

    public void setOnVideoVisableListener(VideoVisableListener listener) {
        mVideoVisableListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        mVideoListener = listener;
    }

    /**
     * 设置播放地址（新建 MediaPlayer 并挂上回调）
     */
    public void setPath(String path) throws IOException {
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(mp -> {
            if (mVideoListener != null) mVideoListener.onPrepared(this);
        });
        mMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (mVideoListener != null) mVideoListener.onBufferingUpdate(this, percent);
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            if (mVideoListener != null) mVideoListener.onCompletion(this);
        });
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> mVideoListener != null && mVideoListener.onError(this, what, extra));
        // MediaPlayer 的 MEDIA_INFO_* 与 IMediaPlayer 的取值相同，直接转发
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> mVideoListener != null && mVideoListener.onInfo(this, what, extra));
        mMediaPlayer.setOnSeekCompleteListener(mp -> {
            if (mVideoListener != null) mVideoListener.onSeekComplete(this);
        });
        mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (mVideoListener != null) mVideoListener.onVideoSizeChanged(this, width, height, 1, 1);
        });
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        mMediaPlayer.setDataSource(path);
    }

    /**
     * 异步准备，准备好后回调 onPrepared
     */
    public void load() {
        mMediaPlayer.prepareAsync();
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
