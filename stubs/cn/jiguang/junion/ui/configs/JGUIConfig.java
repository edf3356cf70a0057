// Stand-in for the JG (JiGuang) short-video SDK (not served): JGUIConfig, the feed UI settings and the app's callbacks.
package cn.jiguang.junion.ui.configs;

import cn.jiguang.junion.jgad.JGAdListener;
import cn.jiguang.junion.ui.configs.callback.CommentCallback;
import cn.jiguang.junion.ui.configs.callback.LikeCallback;
import cn.jiguang.junion.ui.configs.callback.OnAvatarClickListener;
import cn.jiguang.junion.ui.configs.callback.OnLittleVideoCallBack;
import cn.jiguang.junion.ui.configs.callback.OnRelateVideoListener;
import cn.jiguang.junion.ui.configs.callback.ShareCallback;

public class JGUIConfig {
    private static final JGUIConfig INSTANCE = new JGUIConfig();
    private int feedPlayStyle, videoSurfaceModel;
    private boolean littleLikeShow, littleShareShow, littleShowGuide, videoLikeShow, videoShareShow,
            followChannelAvailable, feedAvatarClickable, feedPlayAuto;
    private CommentConfig.CommentType littleComment, videoComment;
    private JGAdListener adListener;
    private CommentCallback commentCallback;
    private LikeCallback likeCallback;
    private OnAvatarClickListener avatarClickListener;
    private OnRelateVideoListener relateVideoListener;
    private OnLittleVideoCallBack littleVideoCallBack;
    private ShareCallback shareCallback;

    public static JGUIConfig getInstance() {
        return INSTANCE;
    }

    public JGUIConfig feedPlayStyle(int style) { feedPlayStyle = style; return this; }

    public JGUIConfig littleLikeShow(boolean show) { littleLikeShow = show; return this; }

    public JGUIConfig littleShareShow(boolean show) { littleShareShow = show; return this; }

    public JGUIConfig littleShowGuide(boolean show) { littleShowGuide = show; return this; }

    public JGUIConfig littleComment(CommentConfig.CommentType type) { littleComment = type; return this; }

    public JGUIConfig videoComment(CommentConfig.CommentType type) { videoComment = type; return this; }

    public JGUIConfig setVideoSurfaceModel(int model) { videoSurfaceModel = model; return this; }

    public JGUIConfig videoLikeShow(boolean show) { videoLikeShow = show; return this; }

    public JGUIConfig videoShareShow(boolean show) { videoShareShow = show; return this; }

    public JGUIConfig followChannelAvailable(boolean available) { followChannelAvailable = available; return this; }

    public JGUIConfig feedAvatarClickable(boolean clickable) { feedAvatarClickable = clickable; return this; }

    public JGUIConfig feedPlayAuto(boolean auto) { feedPlayAuto = auto; return this; }

    public JGUIConfig registerAdListener(JGAdListener listener) { adListener = listener; return this; }

    public JGUIConfig registerCommentCallBack(CommentCallback callback) { commentCallback = callback; return this; }

    public JGUIConfig registerLikeCallBack(LikeCallback callback) { likeCallback = callback; return this; }

    public JGUIConfig registerAvatarClick(OnAvatarClickListener listener) { avatarClickListener = listener; return this; }

    public JGUIConfig registerRelateClick(OnRelateVideoListener listener) { relateVideoListener = listener; return this; }

    public JGUIConfig registerLittleVideoCallBack(OnLittleVideoCallBack callback) { littleVideoCallBack = callback; return this; }

    public JGUIConfig registerShareCallBack(ShareCallback callback) { shareCallback = callback; return this; }
}
