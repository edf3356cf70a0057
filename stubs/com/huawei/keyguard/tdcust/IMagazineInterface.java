// Huawei keyguard (tdcust) stand-in: the lock-screen magazine service's AIDL interface with its Stub/Proxy as the AIDL
// compiler makes them; transaction codes follow the method order below (the vendor .aidl is not available)
package com.huawei.keyguard.tdcust;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMagazineInterface extends IInterface {
    boolean loadMagazine(String path) throws RemoteException;

    boolean deleteMagazineSource() throws RemoteException;

    abstract class Stub extends Binder implements IMagazineInterface {
        private static final String DESCRIPTOR = "com.huawei.keyguard.tdcust.IMagazineInterface";
        static final int TRANSACTION_loadMagazine = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_deleteMagazineSource = FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMagazineInterface asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IMagazineInterface ? (IMagazineInterface) local : new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != TRANSACTION_loadMagazine && code != TRANSACTION_deleteMagazineSource) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            boolean result = code == TRANSACTION_loadMagazine ? loadMagazine(data.readString()) : deleteMagazineSource();
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }

        private static class Proxy implements IMagazineInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private boolean call(int code, String... args) throws RemoteException {
                Parcel data = Parcel.obtain(), reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (String a : args) data.writeString(a);
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean loadMagazine(String path) throws RemoteException {
                return call(TRANSACTION_loadMagazine, path);
            }

            @Override
            public boolean deleteMagazineSource() throws RemoteException {
                return call(TRANSACTION_deleteMagazineSource);
            }
        }
    }
}
