/*
 * Keeps the SDK's debug logging in step with a device-level switch on vivo phones. register
 * attaches a receiver for one action to the application context. A matching broadcast makes
 * onReceive read the switch through isDebugSwitchOn and turn VADLog and VOpenLog output on or off
 * together. isDebugSwitchOn calls a static two-String method found by reflection and compares its
 * result with a fixed value, so any failure reads as off. Failures are logged or ignored, never
 * thrown to the caller.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.util.ThrowableUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import java.lang.reflect.Method;

import vivo.util.VLog;

public class LogSwitchReceiver extends BroadcastReceiver {

    public static boolean isDebugSwitchOn() {
        try {
            // Non-vivo devices report off without attempting the reflective lookup.
            if (!SystemUtils.isVivoPhone()) {
                return false;
            }

            Class<?> clazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 74));

            String methodName = HexDecryptUtils.decrypt(new byte[]{}, 36);
            Method method = clazz.getMethod(methodName, String.class, String.class);

            String firstArg = HexDecryptUtils.decrypt(new byte[]{}, 168);
            String secondArg = HexDecryptUtils.decrypt(new byte[]{}, 48);
            // The method is static, so the target is null. A non-String result raises
            // ClassCastException, which the catch below turns into off.
            String result = (String) method.invoke(null, firstArg, secondArg);
            return TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 121), result);
        } catch (Throwable e) {
            VLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 248) + ThrowableUtils.getStackTraceString(e));
            return false;
        }

    }

    /**
     * Returns true only after a receiver is registered; a null context, a non-vivo device or a
     * registration error returns false.
     */
    public static boolean register(Context context) {
        if (context == null) {
            return false;
        }

        try {
            if (!SystemUtils.isVivoPhone()) {
                return false;
            }

            // Each call registers a fresh instance on the application context, so calling register
            // twice leaves two receivers that both react.
            Context applicationContext = context.getApplicationContext();

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 25));

            // On API 26 and later the flags overload is used with RECEIVER_EXPORTED, letting the
            // receiver take broadcasts sent from outside the app; older versions use the
            // two-argument form.
            if (Build.VERSION.SDK_INT >= 26) {
                applicationContext.registerReceiver(new LogSwitchReceiver(), intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                applicationContext.registerReceiver(new LogSwitchReceiver(), intentFilter);
            }

            return true;
        } catch (Throwable e) {
            VLog.e(HexDecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 148) + ThrowableUtils.getStackTraceString(e));
            return false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }

        try {
            String intentAction = intent.getAction();
            // Intents with any other action are ignored, even though the filter already names one
            // action.
            if (!TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 195), intentAction)) {
                return;
            }

            // The state is read from the device, not from the intent, so the broadcast only
            // triggers a re-read.
            boolean switchOn = isDebugSwitchOn();
            String prefix = Base64DecryptUtils.decrypt(new byte[]{}, 188);
            // If logging or either switch call fails, the method returns and the second message is
            // skipped.
            try {
                VADLog.i(prefix, Base64DecryptUtils.decrypt(new byte[]{}, 176) + switchOn);
                VADLog.setLogCtrlOpen(switchOn);
                VOpenLog.setLogCtrlOpen(switchOn);
            } catch (Throwable e) {
                return;
            }

            prefix = Base64DecryptUtils.decrypt(new byte[]{}, 179);
            try {
                VADLog.i(prefix, Base64DecryptUtils.decrypt(new byte[]{}, 209) + switchOn);
            } catch (Throwable e) {
            }
        } catch (Throwable e) {
        }

    }

}
