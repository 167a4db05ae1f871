package ad.sdk.common.app.config;

import app.ads.boxad.RemoteConfig;

/** The ad card settings of the server's ad config. */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** 0: the close button follows the config's size ("cost"); else it keeps its own size. */
    public int getCloseButtonMode() {
        return RemoteConfig.config.optInt("closeButtonMode", 0);
    }
}
