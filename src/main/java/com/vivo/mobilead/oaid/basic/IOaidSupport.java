/*
 * Client side of a Binder interface with two calls answered by another process: getOAID returns a
 * string and isSupport returns a flag. Stub.asInterface turns an IBinder into either the local
 * object or a Proxy2. Each Proxy2 method writes an interface token into a fresh Parcel and sends
 * it with its own transaction code, 1 for getOAID and 3 for isSupport. It then reads any remote
 * exception followed by the result. When transact reports that the call was not handled, the
 * method hands off to the shared static sDefaultImpl if one has been set.
 */
package com.vivo.mobilead.oaid.basic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface IOaidSupport extends IInterface {



    String getOAID() throws RemoteException;


    boolean isSupport() throws RemoteException;


    abstract class Stub extends Binder implements IOaidSupport {

        public static IOaidSupport getDefaultImpl() {
            return IOaidSupport.Stub.Proxy2.sDefaultImpl;
        }


        /**
         * A null binder yields null. Any other binder is used directly when queryLocalInterface
         * returns an IOaidSupport, which happens when the object lives in the calling process;
         * otherwise it is wrapped in a new Proxy2.
         */
        public static IOaidSupport asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{},215));
                return iInterface != null && iInterface instanceof IOaidSupport ? (IOaidSupport) iInterface : new IOaidSupport.Stub.Proxy2(binder);
            }
        }


        public static class Proxy2 implements IOaidSupport {
            /**
             * Shared by all proxies of this interface and consulted only when transact returns
             * false. While it is null, such calls go on to read the reply as normal.
             */
            public static IOaidSupport sDefaultImpl;
            /**
             * Binder that every call is sent through and that asBinder hands back.
             */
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
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{},158));
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    if (!_status && IOaidSupport.Stub.getDefaultImpl() != null) {
                        _result = IOaidSupport.Stub.getDefaultImpl().getOAID();
                        return _result;
                    }

                    // readException must come before the string, because the reply starts with the
                    // exception header. If the remote side threw, the exception is rethrown here
                    // instead of a result being read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Runs on every exit, including the early return through the default
                    // implementation and a thrown RemoteException, so both pooled Parcels are
                    // always recycled.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }


            @Override
            public boolean isSupport() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    byte[] bytes = new byte[57];
                    bytes[0] = 0x6C;
                    bytes[1] = 0x2F;
                    bytes[2] = 0x69;
                    bytes[3] = 0x56;
                    bytes[4] = 0x75;
                    bytes[5] = 0x38;
                    bytes[6] = 0x47;
                    bytes[7] = 0x30;
                    bytes[8] = 0x33;
                    bytes[9] = 0x66;
                    bytes[10] = 0x4F;
                    bytes[11] = 0x58;
                    bytes[12] = 0x38;
                    bytes[13] = 0x6F;
                    bytes[14] = 0x54;
                    bytes[15] = 0x74;
                    bytes[16] = 0x6A;
                    bytes[17] = 0x75;
                    bytes[18] = 0x75;
                    bytes[19] = 0x43;
                    bytes[20] = 0x35;
                    bytes[21] = 0x70;
                    bytes[22] = 0x58;
                    bytes[23] = 0x77;
                    bytes[24] = 0x67;
                    bytes[25] = 0x76;
                    bytes[26] = 0x53;
                    bytes[27] = 0x64;
                    bytes[28] = 0x2F;
                    bytes[29] = 0x70;
                    bytes[30] = 0x75;
                    bytes[31] = 0x31;
                    bytes[32] = 0x2F;
                    bytes[33] = 0x4C;
                    bytes[34] = 0x6A;
                    bytes[35] = 0x64;
                    bytes[36] = 0x71;
                    bytes[37] = 0x38;
                    bytes[38] = 0x4B;
                    bytes[39] = 0x68;
                    bytes[40] = 0x78;
                    bytes[41] = 0x4B;
                    bytes[42] = 0x33;
                    bytes[43] = 0x4A;
                    bytes[44] = 0x67;
                    bytes[45] = 0x4F;
                    bytes[46] = 0x36;
                    bytes[47] = 0x61;
                    bytes[48] = 0x2F;
                    bytes[49] = 0x34;
                    bytes[50] = 0x33;
                    bytes[51] = 0x72;
                    bytes[52] = 0x69;
                    bytes[53] = 0x75;
                    bytes[54] = 0x6D;
                    bytes[55] = 0x4D;
                    bytes[56] = 0xA;
                    // The token is built from the byte array above and written first, so the
                    // receiver can tell which interface the call targets.
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(bytes,244));
                    // Code 3 selects isSupport on the remote side. The numbering is fixed by the
                    // remote interface, not by the declaration order here.
                    boolean _status = this.mRemote.transact(3, _data, _reply, 0);
                    if (!_status && IOaidSupport.Stub.getDefaultImpl() != null) {
                        _result = IOaidSupport.Stub.getDefaultImpl().isSupport();
                        return _result;
                    }

                    _reply.readException();
                    // The flag travels as an int: 1 becomes true, 0 becomes false, and any other
                    // nonzero value also counts as true.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
