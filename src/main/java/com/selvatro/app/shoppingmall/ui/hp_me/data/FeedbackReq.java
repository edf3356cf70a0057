/*
 * Request body for sending feedback: the text goes in content, and toString also prints the
 * inherited common field.
 */
package com.selvatro.app.shoppingmall.ui.hp_me.data;

import com.selvatro.app.shoppingmall.ui.login.bean.BaseRequestBean;

public class FeedbackReq extends BaseRequestBean {

    public String content;

    @Override
    public String toString() {
        return "FeedbackReq{" +
                "content='" + content + '\'' +
                ", common=" + common +
                '}';
    }
}
