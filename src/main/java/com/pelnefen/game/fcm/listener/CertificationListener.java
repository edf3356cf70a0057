package com.pelnefen.game.fcm.listener;

import com.pelnefen.game.fcm.model.Certification;
import com.pelnefen.game.fcm.model.IdCard;

/**
 * 实名认证结果监听器
 */
public interface CertificationListener {

    /**
     * 实名认证通过
     *
     * @param cert 玩家填写的实名信息
     */
    void onCertificationPassed(Certification cert);

    /**
     * 实名认证失败
     *
     * @param cert 实名认证失败的信息
     */
    void onCertificationFailed(Certification cert);

    /**
     * 实名认证返回的结果
     * @param idCard 身份证信息
     */
    void onIdCardVerified(IdCard idCard);

    /**
     * 关闭实名认证弹窗
     */
    void onAuthClosed();

    /**
     * 实名认证产生异常
     * @param domain 子域
     * @param exceptionCode 异常码
     */
    void onAuthError(String domain, String exceptionCode);
}
