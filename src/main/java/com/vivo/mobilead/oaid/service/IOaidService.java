/*
 * Client side of a Binder interface whose remote process answers isSupport and getOAID.
 * Stub.asInterface returns the in-process IOaidService for a binder when the lookup finds one, and
 * otherwise wraps the binder in Proxy2. Each Proxy2 call writes an interface token into a pooled
 * Parcel and sends it with transact, code 1 for isSupport and 3 for getOAID. It then checks the
 * reply for a remote exception and reads the result. An unhandled transaction is passed to the
 * static sDefaultImpl when that is set.
 */
package com.vivo.mobilead.oaid.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface IOaidService extends IInterface {
    /**
     * 可直接进行逻辑判断或处理
     */
    boolean isSupport() throws RemoteException;

    String getOAID() throws RemoteException;

    abstract class Stub extends Binder implements IOaidService {
        public static IOaidService getDefaultImpl() {
            return IOaidService.Stub.Proxy2.sDefaultImpl;
        }

        /**
         * Null in, null out. No check is made that the binder is alive, so a dead remote only
         * shows up as a RemoteException on the first call.
         */
        public static IOaidService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{},61));
                return iInterface != null && iInterface instanceof IOaidService ? (IOaidService) iInterface : new IOaidService.Stub.Proxy2(binder);
            }
        }

        public static class Proxy2 implements IOaidService {
            /**
             * Fallback shared by all proxies of this interface and read through getDefaultImpl. It
             * is consulted only after transact returns false.
             */
            public static IOaidService sDefaultImpl;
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
                    _data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{},253));
                    // Code 3 here and 1 in isSupport: the numbers follow the remote interface's
                    // ordering, not the order in which the methods are declared in this file.
                    boolean _status = this.mRemote.transact(3, _data, _reply, 0);
                    if (!_status && IOaidService.Stub.getDefaultImpl() != null) {
                        _result = IOaidService.Stub.getDefaultImpl().getOAID();
                        return _result;
                    }

                    // Must come before readString, because the reply begins with the exception
                    // header. A remote failure is rethrown from here as an exception rather than
                    // returned.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }


            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // There is no local result variable: both the fallback and the normal path return
                // from inside try, and finally still recycles the Parcels afterwards.
                try {
                    byte[] bytes = new byte[65];
                    bytes[0] = 0x38;
                    bytes[1] = 0x4A;
                    bytes[2] = 0x2F;
                    bytes[3] = 0x79;
                    bytes[4] = 0x33;
                    bytes[5] = 0x4C;
                    bytes[6] = 0x33;
                    bytes[7] = 0x4F;
                    bytes[8] = 0x75;
                    bytes[9] = 0x38;
                    bytes[10] = 0x6A;
                    bytes[11] = 0x6D;
                    bytes[12] = 0x69;
                    bytes[13] = 0x2F;
                    bytes[14] = 0x69;
                    bytes[15] = 0x5A;
                    bytes[16] = 0x74;
                    bytes[17] = 0x2B;
                    bytes[18] = 0x53;
                    bytes[19] = 0x52;
                    bytes[20] = 0x34;
                    bytes[21] = 0x5A;
                    bytes[22] = 0x48;
                    bytes[23] = 0x39;
                    bytes[24] = 0x6D;
                    bytes[25] = 0x50;
                    bytes[26] = 0x57;
                    bytes[27] = 0x51;
                    bytes[28] = 0x2F;
                    bytes[29] = 0x6F;
                    bytes[30] = 0x72;
                    bytes[31] = 0x72;
                    bytes[32] = 0x6D;
                    bytes[33] = 0x65;
                    bytes[34] = 0x43;
                    bytes[35] = 0x6B;
                    bytes[36] = 0x37;
                    bytes[37] = 0x61;
                    bytes[38] = 0x6D;
                    bytes[39] = 0x48;
                    bytes[40] = 0x7A;
                    bytes[41] = 0x6F;
                    bytes[42] = 0x72;
                    bytes[43] = 0x6A;
                    bytes[44] = 0x68;
                    bytes[45] = 0x38;
                    bytes[46] = 0x61;
                    bytes[47] = 0x76;
                    bytes[48] = 0x79;
                    bytes[49] = 0x36;
                    bytes[50] = 0x66;
                    bytes[51] = 0x75;
                    bytes[52] = 0x67;
                    bytes[53] = 0x50;
                    bytes[54] = 0x53;
                    bytes[55] = 0x52;
                    bytes[56] = 0x34;
                    bytes[57] = 0x34;
                    bytes[58] = 0x58;
                    bytes[59] = 0x6B;
                    bytes[60] = 0x68;
                    bytes[61] = 0x2B;
                    bytes[62] = 0x49;
                    bytes[63] = 0x3D;
                    bytes[64] = 0xA;
                    // Decodes the byte array above, using the second argument, into the token
                    // string. The token is written before any arguments as the Binder interface
                    // token.
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(bytes,147));
                    boolean _status = mRemote.transact(1, data, reply, 0);
                    if (!_status && IOaidService.Stub.getDefaultImpl() != null) {
                        // Only reached when the receiver did not handle code 1 and a default
                        // implementation exists. Otherwise an unhandled call falls through to
                        // reading the reply.
                        return IOaidService.Stub.getDefaultImpl().isSupport();
                    }
                    reply.readException();
                    // Any nonzero int is true: a reply of 1 gives true, and 0 gives false.
                    return (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
