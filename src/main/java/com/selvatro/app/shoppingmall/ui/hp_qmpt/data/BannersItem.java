/*
 * One entry of the banners list in QmptIndex, read by Gson: a picture, a title, a numeric type and
 * the params, content and url strings that go with it. There are no setters, so values change only
 * through deserialization.
 */
package com.selvatro.app.shoppingmall.ui.hp_qmpt.data;

import com.google.gson.annotations.SerializedName;

public class BannersItem{

    @SerializedName("pic")
    private String pic;

    /**
     * bid is a long, so identifiers beyond the int limit of about 2.1 billion still parse.
     */
    @SerializedName("bid")
    private long bid;

    @SerializedName("title")
    private String title;

    /**
     * A missing type key reads as 0, so a real 0 cannot be told apart from an absent value.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("params")
    private String params;

    @SerializedName("content")
    private String content;

    @SerializedName("url")
    private String url;

    public String getPic(){
        return pic;
    }

    public long getBid(){
        return bid;
    }

    public String getTitle(){
        return title;
    }

    public int getType(){
        return type;
    }

    public String getParams(){
        return params;
    }

    public String getContent(){
        return content;
    }

    public String getUrl(){
        return url;
    }

    @Override
    public String toString(){
        return
                "BannersItem{" +
                        "pic = '" + pic + '\'' +
                        ",bid = '" + bid + '\'' +
                        ",title = '" + title + '\'' +
                        ",type = '" + type + '\'' +
                        ",params = '" + params + '\'' +
                        ",content = '" + content + '\'' +
                        ",url = '" + url + '\'' +
                        "}";
    }
}
