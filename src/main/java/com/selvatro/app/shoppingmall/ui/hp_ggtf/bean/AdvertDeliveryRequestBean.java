/*
 * Request body for placing an advert. It carries the advert id and type, a date and time window,
 * the total price as a string and targeting tags. It also carries a target address with
 * coordinates and a minimum and maximum radius, using the same field names as ywAddrInfo. All
 * fields are public and set directly.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf.bean;

import com.selvatro.app.shoppingmall.ui.data.BaseRequestBean;

import java.util.List;

/**
 * 附近广告:  投放广告
 */
public class AdvertDeliveryRequestBean extends BaseRequestBean {
    public long adId;
    public int advertisingType;
    public String startDate;
    public String endDate;
    /**
     * Price is kept as a string here, unlike the double totalPrice in AdvertInfo.
     */
    public String totalPrice;
    public String startTime;
    public String endTime;
    public UserTags userTags;  //用户标签组合
    public String address;    //地址信息
    public double longitude;
    public double latitude;
    public int radiusMin;
    public int radiusMax;

    public AdvertDeliveryRequestBean() {
    }

    /**
     * Targeting criteria: a single sex value plus lists of region, age and education values.
     * toString prints the lists using List's own formatting and prints null for any unset field.
     */
    public static class UserTags{
        public String sex;
        public List<String> region;
        public List<String> age;
        public List<String> education;

        @Override
        public String toString() {
            return "UserTags{" +
                    "sex='" + sex + '\'' +
                    ", region=" + region +
                    ", age=" + age +
                    ", education=" + education +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Ends with common, which is not declared here and so comes from BaseRequestBean.
        return "AdvertDeliveryRequestBean{" +
                "adId=" + adId +
                ", advertisingType=" + advertisingType +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", userTags=" + userTags +
                ", address=" + address +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", radiusMin=" + radiusMin +
                ", radiusMax=" + radiusMax +
                ", common=" + common +
                '}';
    }
}
