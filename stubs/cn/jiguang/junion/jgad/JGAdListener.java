// Stand-in for the JG (JiGuang) short-video SDK (not served): JGAdListener, events of the ads inside the video feed.
package cn.jiguang.junion.jgad;

public interface JGAdListener {
    void onSuccess(String type, int position, String reqId, String ecpm);

    void onError(String type, int position, String reqId, int code, String msg, String ecpm);

    void onRenderError(String type, int position, String reqId, int code, String msg, String ecpm);

    void onShow(String type, int position, String reqId, String ecpm);

    void onClick(String type, int position, String reqId, String ecpm);

    void onSkip(String type, int position, String reqId, String ecpm);

    void onTimeOver(String type, int position, String reqId, String ecpm);

    void onClose(String type, int position, String reqId, String ecpm);

    void onAdEmpty(String type, int position, String reqId, String ecpm);

    void onVideoStart(String sdk, int scenes, String pid, String reason);

    void onVideoPause(String sdk, int scenes, String pid, String reason);

    void onVideoResume(String sdk, int scenes, String pid, String reason);

    void onVideoComplete(String sdk, int scenes, String pid, String reason);

    void onVideoError(String sdk, int scenes, String pid, String reason);
}
