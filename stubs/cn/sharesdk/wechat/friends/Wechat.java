// ShareSDK stand-in: the WeChat friends platform (WeChat's share-to-chat screen)
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME, "com.tencent.mm.ui.tools.ShareImgUI");
    }
}
