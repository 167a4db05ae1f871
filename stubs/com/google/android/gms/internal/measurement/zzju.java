// Stand-in for the Google Play services measurement internal type zzju (not served on Maven Central): a call that yields a value.
package com.google.android.gms.internal.measurement;

public interface zzju {
    Object zza();
}
