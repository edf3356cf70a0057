/*
 * Receives MobShareDialog's events in this order: a pre-share call with the channel and tagged
 * link, completion or error from ShareSDK or the local save, cancel from outside taps, and dismiss
 * on every close.
 */
package com.selvatro.app.shoppingmall.widget.mob_share;

import cn.sharesdk.framework.Platform;

public interface MobShareListener {
    void onPreBtnClick(String channel, int deepCount, String shareFullUrl); //分享预处理
    void onComplete(MobShareDialog kitShareDialog, Platform platform); //分享成功
    void onError(MobShareDialog kitShareDialog, Platform platform);
    void onCancel(MobShareDialog kitShareDialog, Platform platform);
    void onDismiss(MobShareDialog kitShareDialog);
}
