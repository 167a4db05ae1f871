/*
 * Client side of a Binder interface with one call, getOAID, which returns a string from another
 * process. A caller passes an IBinder to Stub.asInterface and gets back one of two objects: the
 * local object for that binder, or a Proxy2. The Proxy2 packs the call into a Parcel, sends it
 * with transaction code 1 and reads the string back. When transact returns false and a static
 * default implementation has been set, the call is answered by that implementation instead.
 */
package com.vivo.mobilead.oaid.basic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface IOaidBasic extends IInterface {


    String getOAID() throws RemoteException;


    abstract class Stub extends Binder implements IOaidBasic{


        public static IOaidBasic getDefaultImpl() {
            return IOaidBasic.Stub.Proxy2.sDefaultImpl;
        }


        /**
         * A null binder gives null. The local lookup only finds an object when the binder lives in
         * this process under the same descriptor; otherwise the binder is wrapped so that calls go
         * over IPC.
         */
        public static IOaidBasic asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{},203));
                return iInterface != null && iInterface instanceof IOaidBasic ? (IOaidBasic)iInterface : new IOaidBasic.Stub.Proxy2(binder);
            }
        }


        public static class Proxy2 implements IOaidBasic {
            public static IOaidBasic sDefaultImpl;
            private IBinder mRemote;

            public Proxy2(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }


            @Override
            public String getOAID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{},184));
                    // Flags 0 make this a blocking two-way call. Code 1 must match the number the
                    // remote side assigns to this method.
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    if (!_status && IOaidBasic.Stub.getDefaultImpl() != null) {
                        _result = IOaidBasic.Stub.getDefaultImpl().getOAID();
                        return _result;
                    }

                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
