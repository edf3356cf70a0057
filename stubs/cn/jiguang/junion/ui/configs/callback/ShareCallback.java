// Stand-in for the JG (JiGuang) short-video SDK (not served): ShareCallback, share taps on a video.
package cn.jiguang.junion.ui.configs.callback;

import android.content.Context;

import cn.jiguang.junion.data.entity.MediaInfo;

public interface ShareCallback {
    void onShare(Context context, MediaInfo mediaInfo);
}
