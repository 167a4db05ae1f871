/*
 * Gets an identifier by binding to a service named by decrypted package, class and action strings,
 * with the caller's package name as an extra. The connection callback hands the binder to
 * getIdentifier through a one-slot queue. getIdentifier then sends a raw transaction and reads a
 * String from the reply. After a completed or failed transaction it recycles both parcels and
 * unbinds.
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

/**
 * service方式获取
 */
public final class ServiceIdProvider extends IdProvider {
    private final Context context;
    /**
     * Capacity 1 holds a single binder; a second onServiceConnected before take would block in put
     * until the slot is emptied.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Hands the binder from the callback thread to the thread waiting in take.
                binderQueue.put(service);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    };

    public ServiceIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        Intent serviceIntent = new Intent();
        serviceIntent.setClassName(Base64DecryptUtils.decrypt(new byte[]{}, 245),
                HexDecryptUtils.decrypt(new byte[]{}, 212));
        serviceIntent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 80));
        String packageName = context.getPackageName();
        serviceIntent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 102), packageName);
        boolean result = context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
        if (result) {
            try {
                // Waits with no timeout. Service callbacks are delivered on the main thread, so
                // this call must run on another thread.
                IBinder iBinder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String identifier;
                try {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 166));
                    // Code 3 with flags 0 is a synchronous call that returns once the reply parcel
                    // is filled.
                    iBinder.transact(3, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply, which sends control
                    // to the cleanup path that returns "".
                    reply.readException();
                    identifier = reply.readString();
                } catch (Throwable e) {
                    data.recycle();
                    reply.recycle();
                    context.unbindService(connection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                context.unbindService(connection);
                return identifier;
            } catch (Exception ignored) {
            }
        }
        // Reached when bindService returns false or when take or the parcel handling throws.
        return "";
    }
}
