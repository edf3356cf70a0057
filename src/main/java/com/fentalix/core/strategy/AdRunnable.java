package com.fentalix.core.strategy;

import android.text.TextUtils;

import com.fentalix.core.BaseAdProvider;
import com.fentalix.core.utils.LogUtils;

/**
 * 广告平台包装类的基类：run() 发起请求，结果经 BaseAdProvider 交回策略；策略可以取消或判超时
 */
public abstract class AdRunnable implements Runnable {
    private static final String TAG = "AdRunnable";

    private volatile boolean cancel;
    private volatile boolean timeOut;
    private volatile boolean execSuccess;

    public boolean isCancel() {
        return cancel;
    }

    public boolean isTimeOut() {
        return timeOut;
    }

    public boolean isExecSuccess() {
        return execSuccess;
    }

    public void setExecSuccess(boolean execSuccess) {
        this.execSuccess = execSuccess;
    }

    public void cancel() {
        cancel = true;
    }

    public void setTimeOut() {
        timeOut = true;
    }

    /**
     * 广告位 id 为空时按失败 10003 上报并返回 true
     */
    public boolean checkPostIdEmpty(BaseAdProvider provider, String postId) {
        if (TextUtils.isEmpty(postId)) {
            localExecFail(provider, 10003, "postId is empty");
            return true;
        }
        return false;
    }

    public void localExecFail(BaseAdProvider provider, int code, String message) {
        LogUtils.e(TAG, "execFail code=" + code + " message=" + message);
        if (provider != null) {
            provider.execFail(code, message);
        }
    }

    public void localExecSuccess(BaseAdProvider provider) {
        if (provider != null) {
            provider.execSuccess();
        }
    }

    public void localRenderFail(BaseAdProvider provider, int code, String message) {
        LogUtils.e(TAG, "renderFail code=" + code + " message=" + message);
        if (provider != null) {
            provider.renderFail(code, message);
        }
    }
}
