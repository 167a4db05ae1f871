package app.config.sync;

import android.content.Context;
import android.text.TextUtils;

import app.config.xml.ConfigLoader;
import app.sdk.boot.lifecycle.SdkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The event rules and event lists of the app config, as the event pipeline filters by them. */
public class ConfigSyncManager {
    public static ConfigSyncManager instance;

    public ArrayList<ConfigLoader.RuleConfig> rules = new ArrayList<>();
    public ArrayList<String> names = new ArrayList<>();

    public static synchronized ConfigSyncManager getInstance() {
        if (instance == null) {
            instance = new ConfigSyncManager();
        }
        return instance;
    }

    /** Takes the config the start has loaded. */
    public void loadConfig() {
        apply(SdkManager.getSdk().getAppConfig());
    }

    /** Reads the config again from the app's asset or files dir. */
    public void fetchConfig() {
        Context context = SdkManager.getSdk().getAppContext();
        if (context != null) {
            ConfigLoader loader = ConfigLoader.load(context);
            if (loader != null) {
                apply(loader);
            }
        }
    }

    public final synchronized void apply(ConfigLoader loader) {
        if (loader == null) {
            return;
        }
        rules = new ArrayList<>(loader.rules);
        ArrayList<String> listed = new ArrayList<>();
        for (ConfigLoader.ListConfig list : loader.entry) {
            listed.addAll(list.names);
        }
        names = listed;
    }

    public synchronized boolean isAllowed(String name) {
        return names.contains(name);
    }

    public boolean isTrusted(String name) {
        return isAllowed(name);
    }

    public synchronized int indexOfRule(String name) {
        for (int i = 0; i < rules.size(); i++) {
            if (TextUtils.equals(rules.get(i).name, name)) {
                return i;
            }
        }
        return -1;
    }

    /** Sends the event under the rule's target, with the rule's values added, past the filters. */
    public void applyRule(int index, String name, Map<String, Object> attributes) {
        ConfigLoader.RuleConfig rule;
        synchronized (this) {
            if (index < 0 || index >= rules.size()) {
                return;
            }
            rule = rules.get(index);
        }
        HashMap<String, Object> values = attributes == null ? new HashMap<String, Object>() : new HashMap<>(attributes);
        values.putAll(rule.values);
        AnalyticsManager.getInstance().cacheEvent(TextUtils.isEmpty(rule.target) ? name : rule.target, values);
    }
}
