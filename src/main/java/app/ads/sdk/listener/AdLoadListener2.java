package app.ads.sdk.listener;

/**
 * 各类广告加载监听的共同类型，AdLoader 按具体子接口分发
 */
public interface AdLoadListener2 {
}
