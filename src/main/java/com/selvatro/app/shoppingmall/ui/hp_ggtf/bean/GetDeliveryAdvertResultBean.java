/*
 * Holds a list of AdvertisingInfo records together with total, lastId and hasNext values. Both the
 * outer class and the nested record class only carry public fields and a toString. The outer
 * toString prints the list through each element's own toString and ends with the inherited common
 * field.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf.bean;

import com.selvatro.app.shoppingmall.ui.data.BaseRequestBean;

import java.math.BigDecimal;
import java.util.List;

public class GetDeliveryAdvertResultBean extends BaseRequestBean{
    public long total;
    public long lastId;
    public boolean hasNext;
    /**
     * String concatenation prints an unset list as null instead of failing.
     */
    public List<AdvertisingInfo> advertisingInfos;

    @Override
    public String toString() {
        return "GetDeliveryAdvertResultBean{" +
                "total=" + total +
                ", lastId=" + lastId +
                ", hasNext=" + hasNext +
                ", advertisingInfos=" + advertisingInfos +
                ", common=" + common +
                '}';
    }

    public static class AdvertisingInfo {
        public long id;
        public long adId;
        public String pic;
        public String smailPic;
        public int type;
        public String url;
        public String title;
        public String startDate;
        public String endDate;
        /**
         * Money amounts use BigDecimal, which keeps decimal values exact, unlike the double
         * totalPrice in AdvertInfo.
         */
        public BigDecimal price;
        public int sort;
        public String content;
        public int tacticsId;
        public int status;
        public int deleteStatus;
        public int uid;
        public String tacticsTitle;
        public BigDecimal totalPrice;
        public int weight;
        public String sortDesc;
        public BigDecimal balance;
        public BigDecimal useMoney;
        public String createTime;
        public String updateTime;
        /**
         * Typed as Object, so any value can be stored; AdvertDeliveryRequestBean uses a structured
         * UserTags type under the same name.
         */
        public Object userTags;
        public long displayTimes;

        @Override
        public String toString() {
            // The label reads AdvertisingInfos and every field is listed, with money values
            // printed through BigDecimal's toString.
            return "AdvertisingInfos{" +
                    "id=" + id +
                    ", adId=" + adId +
                    ", pic='" + pic + '\'' +
                    ", smailPic='" + smailPic + '\'' +
                    ", type=" + type +
                    ", url='" + url + '\'' +
                    ", title='" + title + '\'' +
                    ", startDate='" + startDate + '\'' +
                    ", endDate='" + endDate + '\'' +
                    ", price=" + price +
                    ", sort=" + sort +
                    ", content='" + content + '\'' +
                    ", tacticsId=" + tacticsId +
                    ", status=" + status +
                    ", deleteStatus=" + deleteStatus +
                    ", uid=" + uid +
                    ", tacticsTitle='" + tacticsTitle + '\'' +
                    ", totalPrice=" + totalPrice +
                    ", weight=" + weight +
                    ", sortDesc='" + sortDesc + '\'' +
                    ", balance=" + balance +
                    ", useMoney=" + useMoney +
                    ", createTime='" + createTime + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", userTags=" + userTags +
                    ", displayTimes=" + displayTimes +
                    '}';
        }
    }
}
