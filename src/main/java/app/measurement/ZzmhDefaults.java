package app.measurement;

import com.google.android.gms.internal.measurement.zzmh;
import com.google.android.gms.internal.measurement.zzmo;

public final class ZzmhDefaults
{
    public static zzmo lookup(final zzmh self, final int id) {
        return self.zzd_3(id);
    }
}
