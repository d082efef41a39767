/*
 * Defines a binder interface with four calls (start, stop, a running check and a name query) and
 * both of its sides. A service subclasses Stub, implements the four methods and hands the Stub out
 * as its binder. A client passes the IBinder it receives to Stub.asInterface, which returns the
 * Stub itself in the same process or a Proxy otherwise. The Proxy writes the interface token and a
 * transaction code into a Parcel. Stub.onTransact checks the token, runs the matching method and
 * writes an exception header and then any result, which the Proxy reads back in that same order.
 */
package com.mm.michat.common.KeepLiveService;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface the keep-alive services expose to each other across processes (written out
 * the way the AIDL tool would generate it).
 */
public interface ProcessConnection extends IInterface {

    void startServer() throws RemoteException;

    void stopServer() throws RemoteException;

    boolean isServerRunning() throws RemoteException;

    String getServerName() throws RemoteException;

    /** Local side: services extend this and return it from onBind. */
    abstract class Stub extends Binder implements ProcessConnection {
        /**
         * Token the Proxy writes before every call and the Stub checks with enforceInterface; both
         * sides must use the same string or the transaction is refused.
         */
        private static final String DESCRIPTOR = "com.mm.michat.common.KeepLiveService.ProcessConnection";
        /**
         * Codes are numbered up from FIRST_CALL_TRANSACTION, and Proxy and Stub must agree on each
         * number, so reordering or inserting one changes the protocol between processes running
         * different builds.
         */
        static final int TRANSACTION_startServer = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_stopServer = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isServerRunning = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getServerName = IBinder.FIRST_CALL_TRANSACTION + 3;

        /**
         * attachInterface registers this object under DESCRIPTOR, which is how queryLocalInterface
         * in asInterface finds it when caller and service share a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder; when the binder lives in this process it returns the
         * Stub itself, so calls are direct method calls with no parceling; otherwise it wraps the
         * binder in a new Proxy.
         */
        public static ProcessConnection asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ProcessConnection) {
                return (ProcessConnection) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The system's descriptor query; it is answered with DESCRIPTOR and skips the
                // token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_startServer:
                    data.enforceInterface(DESCRIPTOR);
                    startServer();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopServer:
                    data.enforceInterface(DESCRIPTOR);
                    stopServer();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isServerRunning:
                    data.enforceInterface(DESCRIPTOR);
                    boolean running = isServerRunning();
                    reply.writeNoException();
                    // Booleans cross the binder as int 1 or 0.
                    reply.writeInt(running ? 1 : 0);
                    return true;
                case TRANSACTION_getServerName:
                    data.enforceInterface(DESCRIPTOR);
                    String name = getServerName();
                    reply.writeNoException();
                    reply.writeString(name);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** Remote side: forwards calls over the binder. */
        private static class Proxy implements ProcessConnection {
            /**
             * Binder that every call is sent over; asBinder hands this one back, not the Proxy.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Shared send path: it writes the token into a fresh request Parcel and sends the code
             * with flags 0, so the call waits for the reply. readException then rethrows any
             * exception the service reported. The request Parcel is recycled here in finally; the
             * reply belongs to the caller, who reads the result and recycles it.
             */
            private Parcel call(int code, Parcel reply) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void startServer() throws RemoteException {
                // Each method obtains its own reply Parcel and recycles it in finally, even when
                // call throws.
                Parcel reply = Parcel.obtain();
                try {
                    call(TRANSACTION_startServer, reply);
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void stopServer() throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    call(TRANSACTION_stopServer, reply);
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean isServerRunning() throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Any nonzero int reads as true, matching the 1 or 0 the Stub writes.
                    return call(TRANSACTION_isServerRunning, reply).readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public String getServerName() throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Can be null, since Parcel's writeString and readString carry null through.
                    return call(TRANSACTION_getServerName, reply).readString();
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
