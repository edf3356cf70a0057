// Stand-in for the JG (JiGuang) short-video SDK (not served): JGPlayerConfig, the player settings (its state callback).
package cn.jiguang.junion.player.ylplayer;

import cn.jiguang.junion.player.ylplayer.callback.OnPlayerCallBack;

public class JGPlayerConfig {
    private static final JGPlayerConfig CONFIG = new JGPlayerConfig();
    private OnPlayerCallBack playerCallBack;

    public static JGPlayerConfig config() {
        return CONFIG;
    }

    public JGPlayerConfig registerPlayerCallBack(OnPlayerCallBack callBack) {
        playerCallBack = callBack;
        return this;
    }
}
