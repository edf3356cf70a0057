/*
 * Response holder with two status integers and a list of Advertse entries, each carrying an image
 * URL, title, detail, display count and total price.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf.bean;

import java.util.List;

public class AdvertseResultBean {
    public int scode;
    public int code;
    public List<Advertse> advertseList;

    public static class Advertse {
        public String imgUrl;
        public String title;
        public String detail;
        public int showCount;
        public double totalPrice;
    }
}
