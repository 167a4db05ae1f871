package ad.app.info;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the advertised app is installed. */
public class AppInfoProvider {
    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    public static AppInfoProvider getInstance() {
        return INSTANCE;
    }

    /** 1 when the package is installed, else 0. */
    public int getInstallStatus(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
