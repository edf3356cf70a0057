/*
 * Declares app-management calls: silently killing a process by name, adding, removing and listing
 * persistent apps by package name, listing supported method names, and an update taking a path and
 * type.
 */
package com.oppo.enterprise.interfaces;

import java.util.List;

public interface IApplicationManager {


    /***
     * 静默杀进程
     */
    public  void killProcess(String processName);

    /***
     * 添加常驻应用
     */
    public  void addPersistentApp(List<String> packageNames);

    /***
     * 移除常驻应用
     */
    public  void removePersistentApp(List<String> packageNames);

    /***
     *  获得注册为常驻应用的列表
     */
    public  List<String> getPersistentApp();

    /***
     * 获得支持的接口列表
     */
    public List<String> getSupportMethods();

    /***
     * 增量升级接口
     */
    public void backUpdata(String path,String type);
}
