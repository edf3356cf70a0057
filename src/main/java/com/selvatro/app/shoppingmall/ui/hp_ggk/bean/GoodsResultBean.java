/*
 * Wraps one Goodsinfo record that describes a goods item. The record holds its prices, counts and
 * status codes, a list of small pictures, the attribute names with their allowed values (Attrs),
 * and per-row attribute entries with their own stock, status, price and picture (GoodsAttrValues).
 * Each nested class overrides toString to print its fields, and these nest inside the parent's
 * output.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggk.bean;

import java.math.BigDecimal;
import java.util.List;

public class GoodsResultBean {

    public Goodsinfo goodsinfo;

    @Override
    public String toString() {
        return "GoodsResultBean{" +
                "goodsinfo=" + goodsinfo +
                '}';
    }

    public static class Goodsinfo {

        public long goodsId;
        public String goodsName;
        public String pic;
        /**
         * Both prices are BigDecimal, so they keep their exact decimal form.
         * GoodsAttrValues.price, by contrast, is a double.
         */
        public BigDecimal originPrice;
        public BigDecimal price;
        public int goodsType;
        public int volume;
        /**
         * Typed as Object, so it holds whatever shape the parser gives it. toString prints that
         * value's own toString.
         */
        public Object defaultAddress;
        public String description;
        public int status;
        public int payType;
        public int goodsNum;
        public List<String> smallPic;
        public List<Attrs> attrs;
        public List<GoodsAttrValues> goodsAttrValues;

        @Override
        public String toString() {
            return "Goodsinfo{" +
                    "goodsId=" + goodsId +
                    ", goodsName='" + goodsName + '\'' +
                    ", pic='" + pic + '\'' +
                    ", originPrice=" + originPrice +
                    ", price=" + price +
                    ", goodsType=" + goodsType +
                    ", volume=" + volume +
                    ", defaultAddress=" + defaultAddress +
                    ", description='" + description + '\'' +
                    ", status=" + status +
                    ", payType=" + payType +
                    ", goodsNum=" + goodsNum +
                    ", smallPic=" + smallPic +
                    ", attrs=" + attrs +
                    ", goodsAttrValues=" + goodsAttrValues +
                    '}';
        }

        /**
         * One attribute name with the list of values it can take.
         */
        public static class Attrs {

            public String attrName;
            public List<String> attrValues;

            @Override
            public String toString() {
                return "Attrs{" +
                        "attrName='" + attrName + '\'' +
                        ", attrValues=" + attrValues +
                        '}';
            }
        }

        /**
         * One attribute row with a single attrValues string, its own stock, status, price and pic.
         * Its goodsId is an int, whereas Goodsinfo.goodsId is a long.
         */
        public static class GoodsAttrValues {

            public int goodsId;
            public int goodsAttrId;
            public String attrValues;
            public int stock;
            public int status;
            public double price;
            public String pic;

            @Override
            public String toString() {
                return "GoodsAttrValues{" +
                        "goodsId=" + goodsId +
                        ", goodsAttrId=" + goodsAttrId +
                        ", attrValues='" + attrValues + '\'' +
                        ", stock=" + stock +
                        ", status=" + status +
                        ", price=" + price +
                        ", pic='" + pic + '\'' +
                        '}';
            }
        }
    }
}
