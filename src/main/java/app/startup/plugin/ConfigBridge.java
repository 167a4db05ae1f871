package app.startup.plugin;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.ChannelConfig;
import app.sdk.boot.lifecycle.SdkManager;

/** Looks names up in the channel config; a name it does not hold comes back as it is. */
public final class ConfigBridge {
    private static final ConfigBridge instance = new ConfigBridge();

    public static ConfigBridge getDefault() {
        return instance;
    }

    public String lookup(String key) {
        return ChannelConfig.getInstance(SdkManager.getSdk().getAppContext()).getValue(key);
    }
}
