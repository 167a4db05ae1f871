package ad.config;

import app.env.Environment2;

/** The ad server addresses of the ad settings (none while the settings hold none). */
public class AdSettings {
    static final String KEY_SERVER_URL = "server_url";
    static final String KEY_BACKUP_SERVER_URL = "backup_server_url";

    public static String getServerUrl() {
        return Environment2.getInstance().getHelper().loadConfig(KEY_SERVER_URL);
    }

    public static String getBackupServerUrl() {
        return Environment2.getInstance().getHelper().loadConfig(KEY_BACKUP_SERVER_URL);
    }
}
