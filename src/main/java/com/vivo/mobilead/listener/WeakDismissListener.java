/*
 * Forwards dialog dismiss events to a listener held only through a WeakReference, so the dialog
 * does not keep it reachable.
 */
package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.util.VADLog;

import java.lang.ref.WeakReference;

public class WeakDismissListener <T extends DialogInterface.OnDismissListener>
        implements DialogInterface.OnDismissListener {

    /**
     * Once the referent is collected, onDismiss does nothing.
     */
    public WeakReference<T> listenerRef;

    public WeakDismissListener(T listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            T listener = listenerRef.get();
            if (null != listener) {
                listener.onDismiss(dialog);
            }
        } catch (Throwable t) {
            // Throwables from the delegate are logged, not passed on to the dialog's dismiss
            // dispatch.
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 230) + t.getMessage();
            VADLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 226), message);
        }
    }
}
