/*
 * Obtains the oaid from a device identifier library reached only by reflection, so the app still
 * runs when it is absent. initOaidSdk calls the library's InitEntry. It then passes a dynamic
 * proxy of the library's listener interface, backed by a new OaidFetcher, to InitSdk. When the
 * library calls the proxy, invoke reads the supplier from the second argument, calls its getOAID
 * and stores the first non-empty result in AdConfig.oaid. Every reflective failure is caught and
 * ignored, so a missing class or method leaves the value unset.
 */
package app.ads.util;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidFetcher implements InvocationHandler {
    /**
     * Tries two package names for the listener interface and returns the first that loads, or
     * null. Class.forName throws rather than returning null, so a failed lookup lands in the
     * catch.
     */
    public static Class loadListenerClass() {
        Class iidentifierListener = null;
        try {
            iidentifierListener = Class.forName("com.bun.supplier.IIdentifierListener");
            if (iidentifierListener != null) return iidentifierListener;
        } catch (Exception e) {
        }
        try {
            iidentifierListener = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            if (iidentifierListener != null) return iidentifierListener;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            // Takes the second callback argument as the supplier; any other call shape throws, is
            // caught, and returns null.
            Object supplierObj = args[1];
            Class<?> idSupplierInterface = null;
            try {
                idSupplierInterface = Class.forName("com.bun.supplier.IdSupplier");
            } catch (Exception e) {
            }
            if (idSupplierInterface == null) {
                try {
                    idSupplierInterface = Class.forName("com.bun.miitmdid.supplier.IdSupplier");
                } catch (Exception e) {
                }
            }
            if (null != supplierObj && null != idSupplierInterface) {
                Method getOAID = idSupplierInterface.getDeclaredMethod("getOAID");
                getOAID.setAccessible(true);
                String oaid = (String) getOAID.invoke(supplierObj);
                if (!TextUtils.isEmpty(oaid)) {
                    if (!TextUtils.isEmpty(oaid)) {
                        //解析出来的oaid是全局静态变量
                        if (TextUtils.isEmpty(AdConfig.oaid)) {
                            AdConfig.oaid = oaid;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void initOaidSdk(final Context context) {
        boolean initsuccess = false;
        try {
            Class<?> jLibrary = Class.forName("com.bun.miitmdid.core.JLibrary");
            if (null != jLibrary) {
                Method initEntry = jLibrary.getDeclaredMethod("InitEntry", Context.class);
                initEntry.invoke(null, context.getApplicationContext());
                initsuccess = true;
            }
        } catch (Exception e) {
        }
        // InitSdk is attempted only after InitEntry succeeded.
        if (!initsuccess) return;
        try {
            Class targetClass = loadListenerClass();
            if (targetClass == null) {
                return;
            }
            Class mdidSdkHelper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            if (mdidSdkHelper == null) return;
            // Looked up with the listener type found above, so the proxy built below must
            // implement that same interface.
            Method initSdk = mdidSdkHelper.getDeclaredMethod("InitSdk", new Class[]{Context.class, boolean.class, targetClass});
            Class oaidListener = null;
            oaidListener = loadListenerClass();
            Object listener = null;
            if (oaidListener != null) {
                listener = Proxy.newProxyInstance(oaidListener.getClassLoader(), new Class[]{oaidListener}, new OaidFetcher());
            }
            // The result is ignored; any oaid comes back through invoke on the proxy.
            initSdk.invoke(null, context.getApplicationContext(), true, listener);
        } catch (Exception e) {
        }
    }

}
