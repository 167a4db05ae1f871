package app.measurement;

import android.os.Binder;

import com.google.android.gms.internal.measurement.zzju;

public final class CallingIdentityUtils
{
    public static Object callWithIdentity(final zzju caller) {
        try {
            return caller.zza();
        }
        catch (SecurityException unused) {
            final long clearCallingIdentity = Binder.clearCallingIdentity();
            try {
                return caller.zza();
            }
            finally {
                Binder.restoreCallingIdentity(clearCallingIdentity);
            }
        }
    }
}
