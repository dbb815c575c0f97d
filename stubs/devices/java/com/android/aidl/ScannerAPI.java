/*
 * Stand-in for com.android.aidl.ScannerAPI, the AIDL interface of iData's scanner service
 * (com.android.auto.iscan; not served, there is no iData device here). Written by hand in the form
 * the aidl tool generates for:
 *     interface ScannerAPI { boolean getScannerState(); }
 */
package com.android.aidl;

public interface ScannerAPI extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.android.aidl.ScannerAPI {
        private static final java.lang.String DESCRIPTOR = "com.android.aidl.ScannerAPI";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.android.aidl.ScannerAPI interface,
         * generating a proxy if needed.
         */
        public static com.android.aidl.ScannerAPI asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.android.aidl.ScannerAPI))) {
                return ((com.android.aidl.ScannerAPI) iin);
            }
            return new com.android.aidl.ScannerAPI.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getScannerState: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.getScannerState();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.android.aidl.ScannerAPI {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean getScannerState() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getScannerState, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        static final int TRANSACTION_getScannerState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public boolean getScannerState() throws android.os.RemoteException;
}
