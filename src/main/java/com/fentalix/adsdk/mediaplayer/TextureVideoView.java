/*
 * Plays one video URI onto this TextureView through a MediaPlayer that is built on first use. The
 * int field state tracks the player's phase and targetState tracks what the caller asked for.
 * Opening waits for a SurfaceTexture: setVideoPath keeps the URI in pendingUri, and the first
 * onSurfaceTextureAvailable calls prepare, which reaches openVideo once a surface exists.
 * openVideo starts asynchronous preparation, and internalPreparedListener then either notifies the
 * caller or calls start, depending on targetState. While playing, progressHandler posts a tick
 * each second that reports the position, and pause, stop, completion and errors end the ticks
 * because they repost only while isPlaying is true.
 */
package com.fentalix.adsdk.mediaplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.TextureView.SurfaceTextureListener;

import java.io.IOException;

public class TextureVideoView extends TextureView implements SurfaceTextureListener {
    /**
     * Length in milliseconds, read in onPrepared; openVideo resets it to 0 before each open, so it
     * reads 0 until the player is prepared.
     */
    public int duration;
    /**
     * Video size in pixels, filled in onPrepared and 0 until then.
     */
    public int videoHeight;
    public int videoWidth;
    /**
     * URI to open, kept by setVideoPath or by openVideo when no surface exists yet, and opened
     * again by prepare and handleError.
     */
    public Uri pendingUri;
    public MediaPlayer mediaPlayer = null;
    public SurfaceTexture surfaceTexture = null;
    /**
     * Current phase: -1 error, 0 idle, 1 after prepareAsync, 2 prepared, 3 playing, 4 paused, 5
     * completed, stopped or released.
     */
    public int state = 0;
    /**
     * Phase the caller asked for; onPrepared reads it to decide whether to only notify (2) or to
     * start playback (3).
     */
    public int targetState = 0;
    /**
     * Music stream volume read in initVideoView, or -1 if that read fails; it is passed to each
     * new player in openVideo.
     */
    public float volume = -1;
    /**
     * True only after a successful stop(); it tells start() that state 5 means the player must be
     * prepared again rather than restarted.
     */
    private boolean stopped;
    /**
     * Wraps surfaceTexture for the player; it is created with the player and released with it in
     * release().
     */
    private Surface videoSurface;

    public OnCompletionListener completionListener;
    public OnErrorListener errorListener;
    public PlayStateListener playStateListener;
    public PlayProgressListener progressListener;
    public OnPreparedListener preparedListener;
    public OnSeekCompleteListener seekCompleteListener;

    public TextureVideoView(Context context) {
        super(context);
        initVideoView();
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoView();
    }

    /**
     * Stops only a playing or paused player; in other phases only targetState changes, so a
     * preparation in progress ends without notifying anyone or starting playback. Any failure goes
     * to handleError, which reopens pendingUri.
     */
    public void stop() {
        targetState = 5;
        if (mediaPlayer != null && (state == 3 || state == 4)) {
            try {
                mediaPlayer.stop();
                state = 5;
                stopped = true;
                if (playStateListener != null) {
                    playStateListener.onStateChanged(false);
                }
            } catch (IllegalStateException e) {
                handleError(e);
            } catch (Exception e) {
                handleError(e);
            }
        }
    }

    /**
     * Reads the volume before any player exists so openVideo can apply it; registering as the
     * surface listener is what lets the first available surface trigger prepare().
     */
    public void initVideoView() {
        try {
            volume = ((AudioManager) getContext().getSystemService(
                    Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (UnsupportedOperationException e) {
        }
        videoWidth = 0;
        videoHeight= 0;
        setSurfaceTextureListener(this);
        state = 0;
        targetState = STATE_IDLE;
    }

    /**
     * Pauses only from playing or paused; otherwise only targetState 4 is recorded, which makes a
     * pending onPrepared neither notify nor start. The next progress tick sees isPlaying false and
     * stops reposting.
     */
    public void pause() {
        targetState = 4;
        if (mediaPlayer != null && (state == 3 || state == 4)) {
            try {
                mediaPlayer.pause();
                state = 4;
                if (playStateListener != null) {
                    playStateListener.onStateChanged(false);
                }
            } catch (IllegalStateException e) {
                handleError(e);
            } catch (Exception e) {
                handleError(e);
            }
        }
    }

    /**
     * Returns the player's position in milliseconds while playing or paused, the full duration in
     * state 5 (a finished 30000 ms video reads 30000), and 0 in any other phase or when there is
     * no player.
     */
    public int getCurrentPosition() {
        if (mediaPlayer == null) {
            return 0;
        }
        if (state == 3 || state == 4) {
            try {
                return mediaPlayer.getCurrentPosition();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else if (state == 5) {
            return getDuration();
        } else {
            return 0;
        }
    }

    public int getDuration() {
        return duration;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getVideoHeight() {
        return this.videoHeight;
    }

    public int getVideoWidth() {
        return this.videoWidth;
    }

    /**
     * True only when state is 3 and the player itself reports playing; any exception counts as not
     * playing.
     */
    public boolean isPlaying() {
        if (mediaPlayer != null && state == 3) {
            try {
                return mediaPlayer.isPlaying();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    public void prepare() {
        // Target 2 means onPrepared only notifies preparedListener and does not start playback.
        targetState = 2;
        // Opens the uri last given to setVideoPath. If none was kept, openVideo does
        // nothing.
        openVideo(pendingUri);
    }

    /**
     * Tears down the player and its Surface and sets state 5; since mediaPlayer becomes null, a
     * later open builds a fresh player.
     */
    public void release() {
        targetState = 5;
        state = 5;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
            if (videoSurface != null) {
                videoSurface.release();
                videoSurface = null;
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Only the first surface after having none triggers prepare(); onSurfaceTextureDestroyed
        // clears surfaceTexture, so a surface that comes back later opens pendingUri again.
        boolean isFirst = surfaceTexture == null;
        surfaceTexture = surface;
        if (isFirst) {
            prepare();
        }
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture after this returns; the
     * player and its Surface are released here beforehand.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceTexture = null;
        release();
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Applied only in phases 2 to 5; calls made before preparation are dropped, not stored.
     */
    public void setLooping(boolean looping) {
        if (mediaPlayer != null
                && (state == 2 || state == 3 || state == 4 || state == 5)) {
            try {
                mediaPlayer.setLooping(looping);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPlayStateListener(PlayStateListener listener) {
        playStateListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setPlayProgreessListener(PlayProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Parses and keeps the path, then opens it at once if a surface exists; otherwise openVideo
     * waits for onSurfaceTextureAvailable.
     */
    public void setVideoPath(String path) {
        targetState = 2;
        pendingUri = Uri.parse(path);
        openVideo(pendingUri);
    }

    /**
     * Like setLooping, this is applied only in phases 2 to 5, and earlier calls are dropped.
     */
    public void setVolume(float value) {
        if (mediaPlayer != null
                && (state == 2 || state == 3 || state == 4 || state == 5)) {
            try {
                mediaPlayer.setVolume(value, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void start() {
        targetState = 3;
        // After stop() the player must be prepared again: state goes to 1, and onPrepared, seeing
        // targetState 3, calls start() again, which then takes the branch below with state 2.
        if (mediaPlayer != null && state == 5 && stopped) {
            try {
                stopped = false;
                state = 1;
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                handleError(e);
            }
            return;
        }
        // State 5 without stopped is a finished video; calling start on a completed MediaPlayer
        // plays it again from the beginning.
        if (mediaPlayer != null
                && (state == 2 || state == 4 || state == 3 || state == 5)) {
            try {
                // Skips the player call when already playing, so a repeated start() only notifies
                // the listener again and restarts the tick timer.
                if (!isPlaying()) {
                    mediaPlayer.start();
                }
                state = STATE_PLAYING;
                if (playStateListener != null) {
                    playStateListener.onStateChanged(true);
                }
                // Each start queues one progress tick, replacing any pending one. Ticks repost
                // themselves only while playing.
                progressHandler.removeMessages(100);
                progressHandler.sendEmptyMessageDelayed(100, 1000L);
            } catch (IllegalStateException e) {
                handleError(e);
            } catch (Exception e) {
                handleError(e);
            }
        }
    }

    /**
     * Sets state 5 before forwarding, so getCurrentPosition then reports the full duration and the
     * progress ticks stop reposting.
     */
    public OnCompletionListener internalCompletionListener = new OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            state = STATE_PLAYBACK_COMPLETED;
            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }
        }
    };

    public OnPreparedListener internalPreparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // Ignores the callback unless preparation is still expected, for example one arriving
            // after release() or an error has changed state.
            if (state == 1) {
                state = STATE_PREPARED;
                try {
                    duration = mediaPlayer.getDuration();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                try {
                    videoWidth = mediaPlayer.getVideoWidth();
                    videoHeight = mediaPlayer.getVideoHeight();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                // Any other target, such as 4 or 5 set by pause or stop during preparation, leaves
                // the player prepared with no callback.
                switch(targetState) {
                    case 2 :
                        if (preparedListener != null) {
                            // Passes the view's own player field rather than the callback
                            // argument.
                            preparedListener.onPrepared(TextureVideoView.this.mediaPlayer);
                        }
                        break;
                    case 3 :
                        start();
                        break;
                    default :
                }
            }
        }
    };

    public OnSeekCompleteListener internalSeekCompleteListener = new OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete(mediaPlayer);
            }
        }
    };

    public OnErrorListener internalErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int i, int j) {
            // Returning true marks the error as handled, so MediaPlayer does not call the
            // completion listener for it.
            state = STATE_ERROR;
            if (errorListener != null) {
                errorListener.onError(mediaPlayer, i, j);
            }
            return true;
        }
    };

    /**
     * Created with no Looper argument, so it runs on the thread that builds the view; messages
     * differ by what: 0 pauses, 1 repeats a seek, 100 is the one-second progress tick.
     */
    public Handler progressHandler = new Handler() {
        private static final int MSG_PAUSE = 0;
        private static final int MSG_RESET = 1;
        private static final int MSG_PLAYING = 100;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAUSE :
                    pause();
                    break;
                case MSG_RESET :
                    // keeps seeking back to arg1 every arg2 ms while playing
                    if (isPlaying()) {
                        seekTo(msg.arg1);
                        sendMessageDelayed(obtainMessage(MSG_RESET,
                                msg.arg1, msg.arg2), msg.arg2);
                    }
                    break;
                // Reports the position and reposts itself 1000 ms later only while playing; once
                // playback is paused, stopped or finished, the chain ends until start() posts a
                // new tick.
                case MSG_PLAYING :
                    if (isPlaying()) {
                        if (progressListener != null) {
                            progressListener.onPlayProgress(mediaPlayer.getCurrentPosition());
                        }
                        sendEmptyMessageDelayed(MSG_PLAYING, 1000L);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sets state -1 and tries to open pendingUri again; with no surface, the reopen only keeps the
     * URI.
     */
    public final void handleError(Exception e) {
        e.printStackTrace();
        state = -1;
        openVideo(pendingUri);
    }

    /**
     * Negative targets are clamped to 0, so seekTo(-500) seeks to 0; calls made before the player
     * is prepared are ignored.
     */
    public void seekTo(int i) {
        int j = i;
        if (mediaPlayer != null
                && (state == 2 || state == 3 || state == 4 || state == 5)) {
            try {
                if (i < 0) {
                    j = 0;
                }
                mediaPlayer.seekTo(j);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs a URI, a surface and a context; otherwise only a URI given while the surface is
     * missing is kept.
     */
    public void openVideo(Uri uri) {
        if (uri != null && surfaceTexture!=null && getContext() != null) {
            duration = 0;
            Exception exception = null;
            try {
                // The first open builds the player, wires all internal listeners and binds a
                // Surface over surfaceTexture; later opens reset and reuse the same player and
                // Surface.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnPreparedListener(internalPreparedListener);
                    mediaPlayer.setOnCompletionListener(internalCompletionListener);
                    mediaPlayer.setOnErrorListener(internalErrorListener);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setOnSeekCompleteListener(internalSeekCompleteListener);
                    mediaPlayer.setVolume(volume, volume);
                    videoSurface = new Surface(surfaceTexture);
                    mediaPlayer.setSurface(videoSurface);
                } else {
                    mediaPlayer.reset();
                }
                mediaPlayer.setDataSource(getContext(), uri);
                mediaPlayer.prepareAsync();
                // State 1 is what lets internalPreparedListener accept the coming onPrepared.
                state = 1;
                stopped = false;
            } catch (IOException e) {
                exception = e;
            } catch (IllegalArgumentException e) {
                exception = e;
            } catch (Exception e) {
                exception = e;
            }
            // A failure runs the internal error listener with what 1 and extra 0, which keeps
            // state at -1 and forwards to errorListener.
            if (exception != null) {
                exception.printStackTrace();
                state = -1;
                if (internalErrorListener != null) {
                    internalErrorListener.onError(mediaPlayer, 1, 0);
                }
            }
        } else {
            // no surface yet: remember the uri until the surface becomes available
            if (surfaceTexture == null&&uri!=null) {
                pendingUri = uri;
            }
        }
    }

    /**
     * Receives the player's current position in milliseconds once per progress tick while playing.
     */
    public static interface PlayProgressListener {

        public void onPlayProgress(int duration);
    }

    /**
     * Called with true from start() and with false from pause() and stop().
     */
    public static interface PlayStateListener {

        public void onStateChanged(boolean playing);
    }

    /**
     * Named codes for state; 1 and 4 appear only as literals.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PREPARED = 2;
}
