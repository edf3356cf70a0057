/*
 * Notch checker that loads a platform class by name through the window's class loader and asks it
 * whether a feature flag is supported. It reports the cutout height from NotchUtil only when the
 * answer is yes.
 */
package com.galrenex.leto.game.base.utils.notch;

import android.view.Window;

import com.galrenex.leto.game.base.utils.notch.core.NotchCheckerBase;
import com.galrenex.leto.game.base.utils.notch.util.NotchUtil;

import java.lang.reflect.Method;

public class FtNotchChecker extends NotchCheckerBase{

    private static final String TAG = FtNotchChecker.class.getSimpleName();
    private Class supportClass = null;
    private Method featureMethod;


    @Override
    public boolean isSupported(Window window) {
        // A null window, a missing class or method, or any failure of the reflective call counts
        // as unsupported.
        if(window == null){
            return false;
        }
        ClassLoader classLoader = window.getContext().getClassLoader();

        try {
            supportClass = classLoader.loadClass("android.util.FtFeature");
            featureMethod = supportClass.getMethod("isFeatureSupport", int.class);
            return (boolean) (featureMethod.invoke(supportClass, 0x00000020));
        } catch (Throwable e) {
            //若出现异常，则手机不支持
            return false;
        }
    }

    @Override
    public boolean hasCutout(Window window) {

        return true;
    }


    @Override
    public int getCutoutHeight(Window window) {
        // The height is 0 whenever isSupported is false, and each call repeats the reflective
        // lookup.
        if (!isSupported(window)) {
            return 0;
        }
        return NotchUtil.getNotchHeight(window.getContext());
    }



}
