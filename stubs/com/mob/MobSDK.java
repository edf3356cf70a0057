// MobSDK stand-in: gives the application context (the real SDK takes it from its own provider; here from the running app)
package com.mob;

import android.content.Context;

public class MobSDK {

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("MobSDK: no application context", e);
        }
    }
}
