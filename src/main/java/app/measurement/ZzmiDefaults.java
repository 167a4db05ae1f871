package app.measurement;

import com.google.android.gms.internal.measurement.zzmi;
import com.google.android.gms.internal.measurement.zzmo;

public final class ZzmiDefaults
{
    public static zzmo lookup(final zzmi self, final int id) {
        return self.zzd_3(id);
    }
}
