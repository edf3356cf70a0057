package com.galrenex.leto.game.base.bean;

/**
 * 登录结果：用户 id 和登录 token
 */
public class LoginResultBean {
    private String mem_id;
    private String user_token;

    public String getMem_id() {
        return mem_id;
    }

    public String getUser_token() {
        return user_token;
    }
}
