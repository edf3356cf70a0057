/*
 * Plain data holder for one advert: id, picture, title, detail, display count, total price, type
 * and update time.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf.bean;

public class AdvertInfo {
    public long adId;
    public String pic;
    public String title;
    public String detail;
    public long showCount;
    public double totalPrice;
    public int advertType;
    public String updateTime;

    @Override
    public String toString() {
        // advertType is the only field left out of this string.
        return "AdvertInfo{" +
                "adId=" + adId +
                ", pic='" + pic + '\'' +
                ", title='" + title + '\'' +
                ", detail='" + detail + '\'' +
                ", showCount=" + showCount +
                ", totalPrice=" + totalPrice +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
