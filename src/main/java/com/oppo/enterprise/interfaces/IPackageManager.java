/*
 * Declares package install, uninstall and background-process cleanup calls, plus two nested
 * callback types that each report a package name with an integer return code.
 */
package com.oppo.enterprise.interfaces;

import java.util.List;

/***
 *增加 ,升级，删除包名
 */
public interface IPackageManager {


    /**
     * An abstract class rather than an interface, so a callback must extend it and cannot extend
     * another class.
     */
    public  abstract   class PackageInstallObserver  {
        public abstract void packageInstalled(String packageName,  int returnCode);
    };


    public   abstract class PackageDeleteObserver  {
        public abstract void packageDeleted(String packageName, int returnCode);
    }


    /***
     * 安装应用
     */
    public void installPackage(String apkPath);


    /***
     * 卸载应用
     */
    public void uninstallPackage(String packageName);

    /***
     * 清理后台进程
     */
    public void clearBackgroundProcess();


    /***
     * 返回接口列表
     */
    public List<String> getSupportMethods();
}
