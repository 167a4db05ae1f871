package app.measurement;

import com.google.android.gms.internal.measurement.zzml;
import com.google.android.gms.internal.measurement.zzmo;

public final class ZzmlDefaults
{
    public static zzmo lookup(final zzml self, final int id) {
        return self.zzd_3(id);
    }
}
