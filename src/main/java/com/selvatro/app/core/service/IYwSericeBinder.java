/*
 * Defines a one-method Binder interface that returns a version string across processes, in the
 * usual AIDL stub and proxy layout. A service returns a Stub subclass from onBind, and a client
 * passes the IBinder it receives to Stub.asInterface. That call returns the local object when it
 * is in the same process, or wraps the binder in a Proxy otherwise. The Proxy writes the
 * descriptor token, sends transaction code 1 and reads the reply, while the Stub's onTransact
 * checks the token, calls versionName and writes the result. A default implementation, stored once
 * per process, answers for the Proxy when transact returns false.
 */
package com.selvatro.app.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IYwSericeBinder extends android.os.IInterface {
    String versionName() throws RemoteException;

    abstract class Stub extends Binder implements IYwSericeBinder {
        /**
         * The Proxy writes this token and onTransact checks it, so both sides must use the same
         * string.
         */
        private static final String DESCRIPTOR = "com.selvatro.app.core.service.IYwSericeBinder";
        /**
         * Binder reserves codes from FIRST_CALL_TRANSACTION, which is 1, for user calls.
         */
        static final int TRANSACTION_versionName = 1;

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in the same
            // process returns it and skips the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IYwSericeBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IYwSericeBinder) {
                return (IYwSericeBinder) iInterface;
            }
            // The binder belongs to another process, so calls must be marshalled through transact.
            return new IYwSericeBinder.Stub.Proxy(obj);
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes other than 1 and the interface query go to Binder's default handling.
            if (code != TRANSACTION_versionName) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }

                reply.writeString(DESCRIPTOR);
                return true;
            }

            // Throws if the caller's token does not match DESCRIPTOR, before versionName runs.
            data.enforceInterface(DESCRIPTOR);
            String version = versionName();
            // Marks success so that the Proxy's readException finds no error and then reads the
            // string.
            reply.writeNoException();
            reply.writeString(version);
            return true;
        }

        public static boolean setDefaultImpl(IYwSericeBinder impl) {
            // Only the first non-null implementation is stored; later calls return false and leave
            // it unchanged.
            if (IYwSericeBinder.Stub.Proxy.sDefaultImpl == null && impl != null) {
                IYwSericeBinder.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }

            return false;
        }

        public static IYwSericeBinder getDefaultImpl() {
            return IYwSericeBinder.Stub.Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IYwSericeBinder {
            public static IYwSericeBinder sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder obj) {
                this.mRemote = obj;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public String versionName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = this.mRemote.transact(TRANSACTION_versionName, data, reply, 0);
                    // When transact returns false, the default implementation answers instead, if
                    // one is set.
                    if (!status && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().versionName();
                        return result;
                    }

                    reply.readException();
                    result = reply.readString();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    class Default implements IYwSericeBinder {
        @Override
        public String versionName() throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
