/*
 * Binds to an external anti-cheat service, registers a callback on it, and stores the callback's
 * result in AdConfigStore before unbinding. bindService sends an intent built from a decrypted
 * action and package. onServiceConnected wraps the binder and registers callback. encryptCallBack
 * parses the message as JSON, saves two of its fields as tokens, and records the request time and
 * the result code as the primary token. The bound flag guards against double binding and is
 * cleared on unbind, on disconnect or on a SecurityException.
 */
package com.vivo.mobilead.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class AntiCheatConnector {

    private Context context;
    private com.vivo.safecenter.anticheat.ICallbackService serviceInterface =
            null;
    /**
     * Volatile because it is read and written from bindService, the service connection and the
     * callback.
     */
    private volatile boolean bound = false;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            try {
                serviceInterface =
                    com.vivo.safecenter.anticheat.ICallbackService.ICallbackServiceStub.asInterface(service);
                serviceInterface.registerCallback(callback);
            } catch (Throwable e) {
                // Any failure while wrapping the binder or registering drops the interface and
                // releases the binding.
                serviceInterface = null;
                unbindService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            serviceInterface = null;
            bound = false;
        }
    };

    private com.vivo.safecenter.anticheat.ICallBack.ICallBackStub callback =
        new com.vivo.safecenter.anticheat.ICallBack.ICallBackStub() {
        @Override
        public void encryptCallBack(int resultCode, String message) {
            try {
                JSONObject payload = new JSONObject(message);
                // The tokens are stored before the request time and the result code; if the
                // message is not valid JSON, none of them are written and the connector only
                // unbinds.
                AdConfigStore.getInstance().setSecondaryToken(JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 105), payload));
                AdConfigStore.getInstance().setTertiaryToken(JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 85), payload));
                AdConfigStore.getInstance().recordRequestTime();
                AdConfigStore.getInstance().setPrimaryToken(resultCode + "");

                unbindService();
            } catch (Throwable e) {
                unbindService();
            }
        }
    };

    public AntiCheatConnector(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public void bindService() {
        if (bound || context == null) {
            return;
        }
        try {
            // Set before calling bindService so a second call during binding returns early; it is
            // reset here only when a SecurityException occurs.
            bound = true;
            Intent intent = new Intent();
            intent.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 199));
            intent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 132));
            // When the system refuses the bind, the request time is still recorded, so
            // connectIfDue waits a full interval, and a fixed decrypted value is saved as the
            // primary token.
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                AdConfigStore.getInstance().recordRequestTime();
                AdConfigStore.getInstance().setPrimaryToken(Base64DecryptUtils.decrypt(new byte[]{}, 41));
            }
        } catch (SecurityException e) {
            bound = false;
        }
    }

    public void unbindService() {
        try {
            // Unbinds only while bound, so a connection that was never registered is not unbound;
            // any exception still clears the flag.
            if (bound) {
                context.unbindService(connection);
                bound = false;
            }
        } catch (Throwable e) {
            bound = false;
        }
    }
}
