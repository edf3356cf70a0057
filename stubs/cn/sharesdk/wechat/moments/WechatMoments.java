// ShareSDK stand-in: the WeChat Moments platform (WeChat's share-to-timeline screen)
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }
}
