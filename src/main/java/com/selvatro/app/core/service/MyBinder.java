/*
 * A concrete Stub that the service returns from onBind; it answers every versionName call with a
 * fixed string.
 */
package com.selvatro.app.core.service;

import android.os.RemoteException;

public class MyBinder extends IYwSericeBinder.Stub{

    @Override
    public String versionName() throws RemoteException {
        return "1.0.1";
    }
}
