/*
 * Shared integer request codes, 1001 to 1003, each distinct so result callbacks can tell which
 * started activity is answering.
 */
package com.selvatro.app.base;

public class ActivityRequestCode {
    /**
     * EditNickNameActivity跳转应答
     */
    public static final int EditNickNameActivity_startCode = 1001;
    /**
     * SettingActivity_pickUserPhoto选择用户头像
     */
    public static final int SettingActivity_pickUserPhoto = 1002;
    public static final int ChooseAmapAddrActivity_reqId = 1003;
}
