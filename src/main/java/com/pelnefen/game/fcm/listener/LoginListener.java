package com.pelnefen.game.fcm.listener;

import com.galrenex.leto.game.base.bean.LoginResultBean;

/**
 * 用户登录结果监听器
 */
public interface LoginListener {

    /**
     * 开始登录
     */
    void onLoginStart();

    /**
     * 登录成功
     *
     * @param model 登录结果
     */
    void onLoginSuccess(LoginResultBean model);

    /**
     * 登录失败
     *
     * @param domain 子域
     * @param exceptionCode 异常码
     */
    void onLoginError(String domain, String exceptionCode);

    /**
     * 登录取消
     */
    void onLoginCancel();

    /**
     * 需要实名验证
     *
     * @param openId openId
     * @param sessionId sessionId
     */
    void onRealNameRequired(String openId, String sessionId);
}
