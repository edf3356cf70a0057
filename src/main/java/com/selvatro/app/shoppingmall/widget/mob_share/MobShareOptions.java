/*
 * Maps four share-channel keys to the labels, web identifiers and URL parameters the share widget
 * needs, and builds the list of share items to show. Each static trans method translates one key
 * by a switch and returns an empty string for any other key; a null key throws, because a switch
 * on a String calls hashCode. Each instance fills its own map in the constructor, and getChoosed
 * then picks items from that map using a comma-separated key list, falling back to all four items
 * in a fixed order.
 */
package com.selvatro.app.shoppingmall.widget.mob_share;

import com.selvatro.app.R;
import com.selvatro.app.framework_util.common.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享选项配置
 */
public class MobShareOptions {
    /**
     * These four values are the keys of mAllShareOptions, the tokens getChoosed reads from its
     * list, and the cases of every trans method, so a change to one must be matched in all of
     * them.
     */
    public static final String SHARE_KEY_weixin = "Wechat";//微信好友
    public static final String SHARE_KEY_wx_pyq = "WechatMoments";//微信朋友圈
    public static final String SHARE_KEY_save_bmp = "save_bmp";//保存到本地
    public static final String SHARE_KEY_cancel = "cancel";//取消

    /**
     * 转换为网页标识的数据
     *
     * @param sharekeyword
     * @return
     */
    public static String transChannelH5Name(String sharekeyword) {
        // A key outside the four cases leaves this empty, so callers get "" rather than null.
        String h5Name = "";
        switch (sharekeyword) {
            case SHARE_KEY_weixin:
                h5Name = "weixinFriend";
                break;
            case SHARE_KEY_wx_pyq:
                h5Name = "friendsCircle";
                break;
            case SHARE_KEY_save_bmp:
                h5Name = "save_local";
                break;
            case SHARE_KEY_cancel:
                h5Name = "cancel";
                break;
        }
        return h5Name;
    }

    /**
     * 转换为url参数
     *
     * @param sharekeyword
     * @return
     */
    public static String transChannelUrlPara(String sharekeyword) {
        String h5Name = "";
        switch (sharekeyword) {
            case SHARE_KEY_weixin:
                h5Name = "channelName=weixinFriend";
                break;
            case SHARE_KEY_wx_pyq:
                h5Name = "channelName=friendsCircle";
                break;
            case SHARE_KEY_save_bmp:
                // Unlike transChannelH5Name, which gives save_local for this key, the URL
                // parameter carries save_bmp.
                h5Name = "channelName=save_bmp";
                break;
            case SHARE_KEY_cancel:
                h5Name = "channelName=cancel";
                break;
        }
        return h5Name;
    }

    /**
     * Returns the Chinese label for a key, or an empty string for any other key.
     */
    public static String transChannelName(String sharekeyword) {
        String h5Name = "";
        switch (sharekeyword) {
            case SHARE_KEY_weixin:
                h5Name = "微信好友";
                break;
            case SHARE_KEY_wx_pyq:
                h5Name = "朋友圈";
                break;
            case SHARE_KEY_save_bmp:
                h5Name = "保存本地";
                break;
            case SHARE_KEY_cancel:
                h5Name = "取消";
                break;
        }
        return h5Name;
    }

    /**
     * 存储所有的可选分享项
     * Key为sharekeyword  value = stShareItem
     */
    Map<String, stShareItem> mAllShareOptions = new HashMap<>();


    /**
     * 1、初始化所有的分享项目,可选择项
     */
    public MobShareOptions() {
        // The map must be filled before getChoosed runs, because its fallback reads the four keys
        // straight from it.
        initAllShareOptions();
    }

    private void initAllShareOptions() {
        initShareOptions(SHARE_KEY_weixin, "微信好友", R.mipmap.icon_share_wechat);
        initShareOptions(SHARE_KEY_wx_pyq, "朋友圈", R.mipmap.icon_share_freind);
        initShareOptions(SHARE_KEY_save_bmp, "保存到相册", R.mipmap.icon_save_bmp);
        initShareOptions(SHARE_KEY_cancel, "取消", R.drawable.share_cancel);
    }

    /**
     * 2、根据条件获取给定的分享选项
     *
     * @param choosed 选中的分享项的标识，以","分隔
     * @return
     */
    public ArrayList<stShareItem> getChoosed(String choosed) {
        ArrayList<stShareItem> list = new ArrayList<>();
        // Example: "Wechat,foo,cancel" splits into three tokens; foo has no entry and is skipped,
        // which gives the Wechat item and then the cancel item. A repeated token adds the same
        // item twice.
        if (StringUtil.isNotEmpty(choosed)) {
            String[] split = choosed.split(",");
            for (int i = 0; i < split.length; i++) {
                stShareItem chItem = mAllShareOptions.get(split[i]);
                if (chItem != null)
                    list.add(chItem);
            }
        }

        // A null or empty argument, or one with no known key, yields all four items in the order
        // friend, moments, save, cancel.
        if (list.size() == 0) {
            list.add(mAllShareOptions.get(SHARE_KEY_weixin));
            list.add(mAllShareOptions.get(SHARE_KEY_wx_pyq));
            list.add(mAllShareOptions.get(SHARE_KEY_save_bmp));
            list.add(mAllShareOptions.get(SHARE_KEY_cancel));
        }

        return list;

    }


    private void initShareOptions(String sharekeyword, String shareName, int shareIconResId) {
        stShareItem item = new stShareItem(sharekeyword, shareName, shareIconResId);
        // put replaces any earlier item under the same key, so each key has one item.
        mAllShareOptions.put(sharekeyword, item);
    }

    /**
     * As an inner, non-static class, each item holds a reference to the MobShareOptions instance
     * that created it; its fields are package-private.
     */
    public class stShareItem {
        /**
         * 分享渠道的关键词标识
         */
        String sharekeyword;

        /**
         * 渠道名称
         */
        String shareName;

        /**
         * 渠道的ImgID
         */
        int shareIconResId;

        public stShareItem(String sharekeyword, String shareName, int shareIconResId) {
            this.sharekeyword = sharekeyword;
            this.shareName = shareName;
            this.shareIconResId = shareIconResId;
        }
    }
}
