package com.selvatro.app.advertse.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * VideoPlayer 的播放事件回调（onInfo 的 what 为 IMediaPlayer.MEDIA_INFO_*）
 */
public interface VideoListener {
    void onPrepared(IMediaPlayer mp);

    void onBufferingUpdate(IMediaPlayer mp, int percent);

    void onCompletion(IMediaPlayer mp);

    boolean onError(IMediaPlayer mp, int what, int extra);

    boolean onInfo(IMediaPlayer mp, int what, int extra);

    void onSeekComplete(IMediaPlayer mp);

    void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
}
