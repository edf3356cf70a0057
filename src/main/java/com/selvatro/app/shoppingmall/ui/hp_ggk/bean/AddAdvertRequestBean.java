/*
 * Carries the fields for adding an advert: picture, info type, link, goods id, title, content and
 * a Common block. toString prints every field except common.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggk.bean;

import com.selvatro.app.shoppingmall.ui.login.bean.Common;

public class AddAdvertRequestBean {


    public String pic;
    public int adInfoType;
    public String url;
    public long goodsId;
    public String title;
    public String content;
    public Common common;

    @Override
    public String toString() {
        return "AddAdvertRequestBean{" +
                "pic='" + pic + '\'' +
                ", adInfoType=" + adInfoType +
                ", url='" + url + '\'' +
                ", goodsId=" + goodsId +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

}
