// Stand-in for the GDT/YLH (Tencent) ad SDK (not served): GlobalSetting, the app's distribution channel.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static int channel;

    public static void setChannel(int channelId) {
        channel = channelId;
    }
}
