// ijkplayer stand-in: the media player type of the player callbacks and its MEDIA_INFO_* codes (the values ijkplayer
// shares with android.media.MediaPlayer)
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    int MEDIA_INFO_UNKNOWN = 1;
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_NETWORK_BANDWIDTH = 703;
    int MEDIA_INFO_BAD_INTERLEAVING = 800;
    int MEDIA_INFO_NOT_SEEKABLE = 801;
    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;
}
