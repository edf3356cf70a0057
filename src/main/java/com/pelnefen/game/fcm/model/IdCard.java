/*
 * Plain data holder for an ID verification result, with getters and setters that do no validation
 * for the status code, birthday and adult flag.
 */
package com.pelnefen.game.fcm.model;

/**
 * 身份证验证结果
 */
public class IdCard {
    /**
     * 实名认证结果
     */
    int realname_status;
    /**
     * Kept as a raw String, and no date format is checked here.
     */
    String birthday;

    /**
     * 判断是否成人
     */
    int is_adult;

    public int getRealname_status() {
        return realname_status;
    }

    public void setRealname_status(int realname_status) {
        this.realname_status = realname_status;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getIs_adult() {
        return is_adult;
    }

    public void setIs_adult(int is_adult) {
        this.is_adult = is_adult;
    }
}
