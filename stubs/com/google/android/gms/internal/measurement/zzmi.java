// Stand-in for the Google Play services measurement internal type zzmi (not served on Maven Central): looks up a zzmo by id.
package com.google.android.gms.internal.measurement;

public interface zzmi {
    zzmo zzd_3(int id);
}
