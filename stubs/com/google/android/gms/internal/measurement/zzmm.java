// Stand-in for the Google Play services measurement internal type zzmm (not served on Maven Central): looks up a zzmo by id.
package com.google.android.gms.internal.measurement;

public interface zzmm {
    zzmo zze_3(int id);
}
