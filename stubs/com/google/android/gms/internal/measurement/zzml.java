// Stand-in for the Google Play services measurement internal type zzml (not served on Maven Central): looks up a zzmo by id.
package com.google.android.gms.internal.measurement;

public interface zzml {
    zzmo zzd_3(int id);
}
