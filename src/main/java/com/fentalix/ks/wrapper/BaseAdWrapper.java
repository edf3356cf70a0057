/*
 * Base for the wrappers here, turning string post ids into numbers.
 */
package com.fentalix.ks.wrapper;

import com.fentalix.core.strategy.AdRunnable;

/**
 * 快手 基类 广告包装类
 */
public abstract class BaseAdWrapper extends AdRunnable {

    public BaseAdWrapper() {
    }

    /**
     * Any parse failure, such as null, non-numeric or overflowing text, yields 0, so "abc" gives
     * 0.
     */
    public long getPostId(String strAdPostId) {
        long adPostId = 0;
        try {
            adPostId = Long.parseLong(strAdPostId);
        } catch (Exception e) {
            adPostId = 0;
        }
        return adPostId;
    }


}
