package ad.net.config;

import app.env.Environment2;

/** Switches of the ad request queue, bits of an int in the ad settings. */
public class Settings {
    private static final Settings INSTANCE = new Settings();

    public static Settings getInstance() {
        return INSTANCE;
    }

    public boolean getFlag(String name, int bit) {
        return (Environment2.getInstance().getHelper().getValue(name, 0) & (1 << bit)) != 0;
    }
}
