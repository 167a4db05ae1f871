/*
 * Defines a Binder IPC interface with one call that delivers an integer type and a string result,
 * plus the usual stub and proxy pair. The stub's asInterface returns the local object when the
 * binder lives in this process and otherwise wraps it in a proxy. The proxy marshals the arguments
 * into a Parcel and calls transact with code 1. The stub's onTransact reads them back in the same
 * order and dispatches to encryptCallBack.
 */
package com.vivo.safecenter.anticheat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface ICallBack extends IInterface {

    void encryptCallBack(int type, String encrypt) throws RemoteException;

    abstract class ICallBackStub extends Binder implements ICallBack {

        public static final int TRANSACTION_encryptCallBack = 1;

        public ICallBackStub() {
            // attachInterface binds this object to a descriptor, so queryLocalInterface with a
            // matching descriptor in the same process returns this object directly instead of a
            // proxy.
            this.attachInterface(this, HexDecryptUtils.decrypt(new byte[]{}, 30));
        }

        public static ICallBack asInterface(IBinder obj) {

            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 7));

            if (iin != null && iin instanceof ICallBack) {
                return (ICallBack) iin;
            }

            return new ICallBackProxy(obj);

        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            String descriptor = Base64DecryptUtils.decrypt(new byte[]{}, 33);

            // Only codes in the user transaction range, 1 to 16777215, are checked against the
            // interface token the caller wrote. System codes such as the interface query skip the
            // check.
            if (code >= 1 && code <= 16777215) {

                data.enforceInterface(descriptor);

            }

            // INTERFACE_TRANSACTION：返回接口描述符
            if (code == 1598968902) {

                reply.writeString(descriptor);

                return true;

            }

            switch (code) {
                case TRANSACTION_encryptCallBack:

                    // Reads the fields in the order the proxy writes them, an int and then a
                    // string. Changing one side without the other corrupts the call.
                    int type = data.readInt();

                    String encrypt = data.readString();

                    encryptCallBack(type, encrypt);

                    reply.writeNoException();

                    return true;

                default:

                    return super.onTransact(code, data, reply, flags);

            }

        }

        public static class ICallBackProxy implements ICallBack {

            private IBinder remote;

            public ICallBackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void encryptCallBack(int type, String encrypt) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {

                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 98));

                    data.writeInt(type);

                    data.writeString(encrypt);

                    remote.transact(TRANSACTION_encryptCallBack, data, _reply, 0);

                    // readException rethrows any exception the remote side reported. The finally
                    // block recycles both parcels even when transact or readException throws.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }

            }

        }

    }
}
