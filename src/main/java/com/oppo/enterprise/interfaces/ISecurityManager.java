package com.oppo.enterprise.interfaces;

import android.graphics.Bitmap;

/***
 * 安全相关类
 */
public interface ISecurityManager {

    /***
     *  截屏
     */
    public Bitmap captureScreen();
}
