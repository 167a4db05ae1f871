package app.measurement;

import com.google.android.gms.internal.measurement.zzmn;
import com.google.android.gms.internal.measurement.zzmo;

public final class ZzmnDefaults
{
    public static zzmo lookup(final zzmn self, final int id) {
        return self.zzd_3(id);
    }
}
