/*
 * Holds the parsed list response. DouQuanManager binds the JSON body into DouQuanBean with
 * fastjson, stores min_id as the cursor for its next request and walks data to build ads. Each
 * Data entry carries one item's price, coupon, shop and video fields, named to match the JSON
 * keys. The manager rounds itemendprice on every entry and skips entries with an empty
 * dy_video_url.
 */
package com.selvatro.app.advertse.douquan;

import java.math.BigDecimal;
import java.util.List;

public class DouQuanBean {
    /**
     * The public fields are filled by fastjson by name, so renaming one stops it from being bound
     * from the response.
     */
    public int code;
    /**
     * DouQuanManager persists this value and sends it as the min_id path segment of the following
     * request, so each response decides which page comes next.
     */
    public int min_id;
    public String msg;
    /**
     * The manager iterates this list directly, and toString below reads its size, so both expect
     * the response to contain a data array.
     */
    public List<Data> data;

    @Override
    public String toString() {
        // Only the number of entries is printed, not the entries themselves, which keeps the log
        // line short for large pages.
        return "DouQuanBean{" +
                "code=" + code +
                ", min_id=" + min_id +
                ", msg='" + msg + '\'' +
                ", data=" + data.size() +
                '}';
    }


    /**
     * One item entry from the response's data array, bound field by field from the JSON object
     * with the same keys.
     */
    public static class Data {
        public long product_id;
        public long itemid;
        public String seller_id;
        public String itemtitle;
        public String itemshorttitle;
        public long itemsale;
        public long itemsale2;
        /**
         * The prices use BigDecimal so decimal amounts from the JSON keep their exact digits
         * instead of picking up binary floating-point error.
         */
        public BigDecimal itemprice;
        public String itemdesc;
        public String itempic_copy;
        public String shoptype;
        public long videoid;
        public String activityid;
        public String activity_type;
        public int fqcat;
        public String shopid;
        public String userid;
        public String shopname;
        public float tkrates;
        public float tkmoney;
        public String couponurl;
        public BigDecimal couponmoney;
        public int couponsurplus;
        public int couponreceive;
        public int couponnum;
        public long couponstarttime;
        public long couponendtime;
        /**
         * DouQuanManager rescales this to two decimals rounding up, so a value of 12.341 becomes
         * 12.35 before any ad is built.
         */
        public BigDecimal itemendprice;
        public int general_index;
        public float grade_avg;
        public int rate_total;
        public String todaysale;
        public int stock;
        public String itempic;
        public float discount;
        public String seller_name;
        public int report_status;
        public int down_type;
        public int activity_plan;
        public String guide_article;
        public String dy_trill_id;
        public long dy_video_like_count;
        public long dy_video_share_count;
        public String dy_video_title;
        /**
         * This becomes the ad's videoUri through DouQuanAd.setDouQuanData, and the manager drops
         * any entry where it is null or empty.
         */
        public String dy_video_url;
        public String first_frame;
        public String dynamic_image;

        @Override
        public String toString() {
            // The manager and DouQuanAd.initVideo write this string to the log. Null string or
            // BigDecimal fields appear as the text null, because string concatenation does not
            // throw on them.
            return "Data{" +
                    "product_id=" + product_id +
                    ", itemid=" + itemid +
                    ", seller_id=" + seller_id +
                    ", itemtitle='" + itemtitle + '\'' +
                    ", itemshorttitle='" + itemshorttitle + '\'' +
                    ", itemsale=" + itemsale +
                    ", itemsale2=" + itemsale2 +
                    ", itemprice=" + itemprice +
                    ", itemdesc='" + itemdesc + '\'' +
                    ", itempic_copy='" + itempic_copy + '\'' +
                    ", shoptype='" + shoptype + '\'' +
                    ", videoid=" + videoid +
                    ", activityid=" + activityid +
                    ", activity_type='" + activity_type + '\'' +
                    ", fqcat=" + fqcat +
                    ", shopid=" + shopid +
                    ", userid=" + userid +
                    ", shopname='" + shopname + '\'' +
                    ", tkrates=" + tkrates +
                    ", tkmoney=" + tkmoney +
                    ", couponurl='" + couponurl + '\'' +
                    ", couponmoney=" + couponmoney +
                    ", couponsurplus=" + couponsurplus +
                    ", couponreceive=" + couponreceive +
                    ", couponnum=" + couponnum +
                    ", couponstarttime=" + couponstarttime +
                    ", couponendtime=" + couponendtime +
                    ", itemendprice=" + itemendprice +
                    ", general_index=" + general_index +
                    ", grade_avg=" + grade_avg +
                    ", rate_total=" + rate_total +
                    ", todaysale=" + todaysale +
                    ", stock=" + stock +
                    ", itempic='" + itempic + '\'' +
                    ", discount=" + discount +
                    ", seller_name='" + seller_name + '\'' +
                    ", report_status=" + report_status +
                    ", down_type=" + down_type +
                    ", activity_plan=" + activity_plan +
                    ", guide_article='" + guide_article + '\'' +
                    ", dy_trill_id=" + dy_trill_id +
                    ", dy_video_url='" + dy_video_url + '\'' +
                    ", dy_video_like_count=" + dy_video_like_count +
                    ", dy_video_share_count=" + dy_video_share_count +
                    ", dy_video_title='" + dy_video_title + '\'' +
                    ", first_frame='" + first_frame + '\'' +
                    ", dynamic_image='" + dynamic_image + '\'' +
                    '}';
        }
    }
}
