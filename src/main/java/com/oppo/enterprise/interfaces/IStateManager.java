package com.oppo.enterprise.interfaces;

/***
 *设置状态
 */
interface IStateManager {
    /***
     * 长亮屏
     */
    public  void keepSrceenOn();
}
