/*
 * Binds to a service component, waits for its binder, and reads an identifier through a raw binder
 * transaction. The connection callback hands the binder to getId through a one-slot blocking
 * queue, so getId stays blocked until the service connects. A failed bind or any exception during
 * the transaction leaves the result empty.
 */
package com.vivo.mobilead.antifraud.collector.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.LinkedBlockingQueue;

public final class OaidServiceReader extends IdProvider {
    private Context context;
    /**
     * Capacity one holds the single binder passed from the connection callback to getId.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                binderQueue.put(binder);
            } catch (Exception ignored) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    };

    public OaidServiceReader(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        Intent intent = new Intent();
        intent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 212));
        intent.setComponent(new ComponentName(Base64DecryptUtils.decrypt(new byte[]{}, 224),
                HexDecryptUtils.decrypt(new byte[]{}, 141)));
        // When binding fails nothing is awaited, and the empty string is returned.
        boolean bindFlag = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        String oaid = "";
        if (bindFlag) {
            try {
                // Blocks until the service connection delivers its binder.
                IBinder binder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 92));
                    // The request carries only the interface token and uses transaction code 3.
                    // readException rethrows a remote failure, which the catch below absorbs so
                    // oaid stays empty.
                    binder.transact(3, data, reply, 0);
                    reply.readException();
                    oaid = reply.readString();
                    // Reached only when the transaction and the reads succeed.
                    context.unbindService(connection);
                } catch (Throwable ignored) {
                }
                // Both parcels are recycled whether or not the transaction threw, because the
                // inner catch absorbs that failure.
                data.recycle();
                reply.recycle();
            } catch (Exception ignored) {
            }
        }
        return oaid;
    }
}
