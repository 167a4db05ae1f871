package app.measurement;

import com.google.android.gms.internal.measurement.zzmm;
import com.google.android.gms.internal.measurement.zzmo;

public final class ZzmmDefaults
{
    public static zzmo lookup(final zzmm self, final int id) {
        return self.zze_3(id);
    }
}
