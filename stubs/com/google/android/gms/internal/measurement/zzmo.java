// Stand-in for the Google Play services measurement internal type zzmo (not served on Maven Central): an entry found by id.
package com.google.android.gms.internal.measurement;

public interface zzmo {
}
