/*
 * Request holding an advert type, a status, a lastId and a size, plus the common field inherited
 * from BaseRequestBean.
 */
package com.selvatro.app.shoppingmall.ui.hp_ggtf.bean;

import com.selvatro.app.shoppingmall.ui.data.BaseRequestBean;

public class GetAdvertRequestBean extends BaseRequestBean {
    public int advertisingType;
    public int status;
    public long lastId;
    public long size;

    @Override
    public String toString() {
        // Appends the inherited common field after this class's own four fields.
        return "GetAdvertRequestBean{" +
                "advertisingType=" + advertisingType +
                ", status=" + status +
                ", lastId=" + lastId +
                ", size=" + size +
                ", common=" + common +
                '}';
    }
}
