/*
 * Client-side Binder interface for registering an ICallBack with a remote service. asInterface
 * returns the local implementation when the binder is in this process and otherwise a proxy. The
 * proxy's registerCallback writes an interface token and the callback's binder into a Parcel and
 * sends transaction code 1.
 */
package com.vivo.safecenter.anticheat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface ICallbackService extends IInterface {

    void registerCallback(ICallBack callBack) throws RemoteException;

    abstract class ICallbackServiceStub extends Binder implements ICallbackService {

        public static ICallbackService asInterface(IBinder obj) {

            if (obj == null) {
                return null;
            }

            IInterface iin = obj
                    .queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 35));

            if (iin != null && iin instanceof ICallbackService) {
                return ((ICallbackService) iin);
            }
            return new ICallbackServiceProxy(obj);
        }

        public static class ICallbackServiceProxy implements ICallbackService {

            private IBinder remote;

            public ICallbackServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCallback(ICallBack callBack) throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {

                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 139));

                    // writeStrongInterface writes the callback's binder, or null when callBack is
                    // null. The remote side therefore receives a binder it can call back into
                    // across processes.
                    data.writeStrongInterface(callBack);

                    // Flags 0 make this a blocking two-way call, so the calling thread waits for
                    // the reply.
                    remote.transact(1, data, _reply, 0);

                    _reply.readException();

                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
