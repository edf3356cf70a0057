// com.yw.serviceapp stand-in: the AIDL interface of the vendor system service app (bound with the action
// android.intent.action.YouweiSystemService), with its Stub/Proxy as the AIDL compiler makes them; transaction codes
// follow the method order below (the vendor .aidl is not available)
package com.yw.serviceapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IYouweiSystemInterface extends IInterface {
    String getSn() throws RemoteException;

    String getImei() throws RemoteException;

    boolean silentInstallPackage(String packagePath) throws RemoteException;

    void wakeUpAndUnlock() throws RemoteException;

    abstract class Stub extends Binder implements IYouweiSystemInterface {
        private static final String DESCRIPTOR = "com.yw.serviceapp.IYouweiSystemInterface";
        static final int TRANSACTION_getSn = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getImei = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_silentInstallPackage = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_wakeUpAndUnlock = FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IYouweiSystemInterface asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IYouweiSystemInterface ? (IYouweiSystemInterface) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getSn:
                case TRANSACTION_getImei:
                    data.enforceInterface(DESCRIPTOR);
                    String value = code == TRANSACTION_getSn ? getSn() : getImei();
                    reply.writeNoException();
                    reply.writeString(value);
                    return true;
                case TRANSACTION_silentInstallPackage:
                    data.enforceInterface(DESCRIPTOR);
                    boolean ok = silentInstallPackage(data.readString());
                    reply.writeNoException();
                    reply.writeInt(ok ? 1 : 0);
                    return true;
                case TRANSACTION_wakeUpAndUnlock:
                    data.enforceInterface(DESCRIPTOR);
                    wakeUpAndUnlock();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IYouweiSystemInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /** Sends the call; the caller reads the reply and recycles it. */
            private Parcel call(int code, String... args) throws RemoteException {
                Parcel data = Parcel.obtain(), reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (String a : args) data.writeString(a);
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private String readString(int code) throws RemoteException {
                Parcel reply = call(code);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public String getSn() throws RemoteException {
                return readString(TRANSACTION_getSn);
            }

            @Override
            public String getImei() throws RemoteException {
                return readString(TRANSACTION_getImei);
            }

            @Override
            public boolean silentInstallPackage(String packagePath) throws RemoteException {
                Parcel reply = call(TRANSACTION_silentInstallPackage, packagePath);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void wakeUpAndUnlock() throws RemoteException {
                call(TRANSACTION_wakeUpAndUnlock).recycle();
            }
        }
    }
}
