/*
 * Client side of a Binder interface with isSupport and getOaid calls answered by another process.
 * Stub.asInterface maps an IBinder to the local IOaidQuery when the lookup finds one, and to a
 * Proxy2 otherwise. Proxy2 marshals each call into pooled Parcels in a fixed order: interface
 * token first, then transact with code 2 for isSupport or 1 for getOaid, then the exception header
 * and the result. If transact returns false and the static sDefaultImpl is set, that object serves
 * the call instead.
 */
package com.vivo.mobilead.oaid.query;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidQuery extends IInterface {
    boolean isSupport() throws RemoteException;

    String getOaid() throws RemoteException;

    abstract class Stub extends Binder implements IOaidQuery {
        public static IOaidQuery getDefaultImpl() {
            return IOaidQuery.Stub.Proxy2.sDefaultImpl;
        }

        public static IOaidQuery asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // Unlike the proxy methods below, this lookup builds its descriptor with
                // HexDecryptUtils. A null lookup result, or an object of another type, leads to a
                // new Proxy2.
                IInterface iInterface = binder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{},99));
                return iInterface != null && iInterface instanceof IOaidQuery ? (IOaidQuery) iInterface : new IOaidQuery.Stub.Proxy2(binder);
            }
        }

        public static class Proxy2 implements IOaidQuery {
            /**
             * Static, so one fallback serves every Proxy2 of this interface; getDefaultImpl reads
             * it.
             */
            public static IOaidQuery sDefaultImpl;
            private IBinder mRemote;

            public Proxy2(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Starts false, but on every path that reaches the final return it has been
                // replaced by the value read from the reply.
                boolean result = false;
                try {
                    byte[] bytes = new byte[73];
                    bytes[0] = 0x30;
                    bytes[1] = 0x4C;
                    bytes[2] = 0x2F;
                    bytes[3] = 0x53;
                    bytes[4] = 0x2F;
                    bytes[5] = 0x49;
                    bytes[6] = 0x6E;
                    bytes[7] = 0x6D;
                    bytes[8] = 0x67;
                    bytes[9] = 0x75;
                    bytes[10] = 0x75;
                    bytes[11] = 0x59;
                    bytes[12] = 0x74;
                    bytes[13] = 0x74;
                    bytes[14] = 0x6D;
                    bytes[15] = 0x70;
                    bytes[16] = 0x7A;
                    bytes[17] = 0x4B;
                    bytes[18] = 0x4C;
                    bytes[19] = 0x47;
                    bytes[20] = 0x6F;
                    bytes[21] = 0x39;
                    bytes[22] = 0x57;
                    bytes[23] = 0x38;
                    bytes[24] = 0x33;
                    bytes[25] = 0x37;
                    bytes[26] = 0x71;
                    bytes[27] = 0x55;
                    bytes[28] = 0x39;
                    bytes[29] = 0x5A;
                    bytes[30] = 0x7A;
                    bytes[31] = 0x34;
                    bytes[32] = 0x6C;
                    bytes[33] = 0x4C;
                    bytes[34] = 0x72;
                    bytes[35] = 0x31;
                    bytes[36] = 0x68;
                    bytes[37] = 0x65;
                    bytes[38] = 0x43;
                    bytes[39] = 0x4F;
                    bytes[40] = 0x79;
                    bytes[41] = 0x71;
                    bytes[42] = 0x2F;
                    bytes[43] = 0x5A;
                    bytes[44] = 0x73;
                    bytes[45] = 0x4E;
                    bytes[46] = 0x4F;
                    bytes[47] = 0x32;
                    bytes[48] = 0x2F;
                    bytes[49] = 0x35;
                    bytes[50] = 0x76;
                    bytes[51] = 0x2B;
                    bytes[52] = 0x6B;
                    bytes[53] = 0x4F;
                    bytes[54] = 0x53;
                    bytes[55] = 0x4E;
                    bytes[56] = 0x36;
                    bytes[57] = 0x34;
                    bytes[58] = 0x4C;
                    bytes[59] = 0x6E;
                    bytes[60] = 0x6C;
                    bytes[61] = 0x63;
                    bytes[62] = 0x61;
                    bytes[63] = 0x6A;
                    bytes[64] = 0x30;
                    bytes[65] = 0x61;
                    bytes[66] = 0x66;
                    bytes[67] = 0x4F;
                    bytes[68] = 0x72;
                    bytes[69] = 0x63;
                    bytes[70] = 0x67;
                    bytes[71] = 0x3D;
                    bytes[72] = 0xA;
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(bytes,179));
                    // Code 2 with flags 0 is a blocking call, and the number must match what the
                    // remote side expects for isSupport. A false return means the receiver did not
                    // handle the code.
                    boolean _status = mRemote.transact(2, data, reply, 0);
                    if (!_status && IOaidQuery.Stub.getDefaultImpl() != null) {
                        // Returning from inside try still runs the finally block, so both Parcels
                        // are recycled once the fallback result has been obtained.
                        return IOaidQuery.Stub.getDefaultImpl().isSupport();
                    }
                    reply.readException();
                    // A nonzero int maps to true, for example 1 gives true and 0 gives false.
                    result = reply.readInt() != 0;

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    // getOaid uses code 1, so the two methods cannot share a code; swapping the
                    // numbers would call the other remote method.
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{},90));
                    boolean _status = this.mRemote.transact(1, data, reply, 0);
                    if (!_status && IOaidQuery.Stub.getDefaultImpl() != null) {
                        return IOaidQuery.Stub.getDefaultImpl().getOaid();
                    }
                    reply.readException();
                    // The string may be null if the remote side wrote a null string.
                    _result = reply.readString();
                } finally {
                    // Recycled in reverse order of obtain. Both calls run whether the method
                    // returned, fell back or threw.
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }
    }
}
