/*
 * Holds the content of one share: a picture URL, a local image path, a bitmap, the text, title,
 * link, the channel string ways, and optional mini-program card data. It is assembled through
 * Builder, whose build() passes itself to the private constructor, which copies every builder
 * field. After building, only ways can change, through setWays. MobShareDialog reads the link to
 * pick the image source for web-page shares, and ways to choose which channels the adapter lists.
 */
package com.selvatro.app.shoppingmall.widget.mob_share;

import android.graphics.Bitmap;

public class MobShareBean {
    /**
     * 分享的图片
     */
    private String sharePic;

    private String shareImagePath;
    private Bitmap shareImageBitmap;
    /**
     * 分享的描述
     */
    private String sharetext;
    /**
     * 分享的标题
     */
    private String titleText;
    /**
     * 分享的地址
     */
    private String shareURL;

    /**
     * 增加渠道
     */
    private String ways;

    /**
     * Stays null unless the builder's shareWXMini was called.
     */
    private UmShareWXMini wxMini;

    public static class UmShareWXMini {
        //以下小程序包含分享出去的卡片的点击效果
        //小程序AppId ，格式如gh_xxxxx，访问微信公众平台 https://mp.weixin.qq.com 登录你的小程序，查看小程序的AppId
        public String userName;
        //小程序页面路径
        public String path;
        /**
         * These defaults apply when the caller leaves them untouched: an empty picture URL and
         * type 0.
         */
        public String picUrl = "";//小程序网络图片地址
        //小程序版本类型，默认为0
        public int miniprogramType = 0;

        //标题
        public String title;
        //描述
        public String desc;

        //兼容的网页地址
        public String webpageUrl;

    }

    public String getSharePic() {
        return sharePic;
    }

    public String getShareImagePath() {
        return shareImagePath;
    }

    public Bitmap getShareImageData() {
        return shareImageBitmap;
    }

    public String getSharetext() {
        return sharetext;
    }

    public UmShareWXMini getWxMini() {
        return wxMini;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getShareURL() {
        return shareURL;
    }

    public String getWays() {
        return ways;
    }

    /**
     * The constructor copies references, so the Bitmap object is shared with the builder, not
     * duplicated.
     */
    private MobShareBean(Builder builder) {
        sharePic = builder.sharePic;
        shareImagePath = builder.shareImagePath;
        shareImageBitmap = builder.shareImageBitmap;
        sharetext = builder.sharetext;
        titleText = builder.titleText;
        shareURL = builder.shareURL;
        ways = builder.ways;
        wxMini = builder.shareWXMini;
    }

    /**
     * ways is the only field that can change after build(). MobShareDialog reads ways once, when
     * its adapter is created, so a change made after createDialog does not alter the channels
     * already shown.
     */
    public void setWays(String ways) {
        this.ways = ways;
    }

    public static class Builder {

        private String sharePic;
        private String shareImagePath;
        private Bitmap shareImageBitmap;
        private String sharetext;
        private String titleText;
        private String shareURL;
        private String ways;
        /**
         * Each setter below stores its value and returns the same builder, so calls can be chained
         * in any order. Calling a setter twice keeps the last value.
         */
        private UmShareWXMini shareWXMini;

        /**
         * 设置分享的图片
         *
         * @param sharePic 分享的图片
         * @return Builder对象
         */
        public Builder sharePic(String sharePic) {
            this.sharePic = sharePic;
            return this;
        }

        /**
         * 设置分享的本地图片
         *
         * @param shareImagePath 分享的本地图片
         * @return Builder对象
         */
        public Builder shareImagePath(String shareImagePath) {
            this.shareImagePath = shareImagePath;
            return this;
        }

        /**
         * 键入一个位图作为分享图片，存放在此位图的数据，用于微信平台分享
         *
         * @param shareImageBitmap 分享的位图
         * @return Builder对象
         */
        public Builder shareImageBitmap(Bitmap shareImageBitmap) {
            this.shareImageBitmap = shareImageBitmap;
            return this;
        }

        /**
         * 设置分享的描述
         *
         * @param sharetext 分享的描述
         * @return Builder对象
         */
        public Builder sharetext(String sharetext) {
            this.sharetext = sharetext;
            return this;
        }

        /**
         * 设置title显示的文字
         *
         * @param titleText title显示的文字
         * @return Builder对象
         */
        public Builder titleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /**
         * 设置分享点击分享后打开的网页
         *
         * @param shareURL 分享的地址
         * @return Builder对象
         */
        public Builder shareURL(String shareURL) {
            this.shareURL = shareURL;
            return this;
        }

        /**
         * 增加分享渠道
         *
         * @param ways 分享渠道总和
         * @return Builder对象
         */
        public Builder ways(String ways) {
            this.ways = ways;
            return this;
        }


        public Builder shareWXMini(UmShareWXMini wxMini) {
            this.shareWXMini = wxMini;
            return this;
        }


        /**
         * 建立MobShareBean
         *
         * @return MobShareBean对象
         */
        public MobShareBean build() {
            // No field is checked, so any of them may be null. Each call creates a new bean from
            // the builder's current values.
            return new MobShareBean(this);
        }

    }

}
