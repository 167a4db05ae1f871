/*
 * Makes the system build plug-in Activities from the plug-in's own class loader. Class-name
 * prefixes are registered with the code of the plug-in that owns them. When an Activity is
 * instantiated, its name is matched against each prefix, and if that plug-in is loaded with a
 * class loader, the class comes from there; otherwise the default factory builds it.
 */
package com.vivo.adloadsdk.activity.base;

import android.app.Activity;
import android.app.AppComponentFactory;
import android.content.Intent;

import com.vivo.adloadsdk.loader.PluginInfo;
import com.vivo.adloadsdk.manager.PluginManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Android 9+: Activities whose class names start with a loaded plug-in's prefix are made from that
 * plug-in's class loader.
 */
public class PluginComponentFactory extends AppComponentFactory {
    /**
     * Maps a class-name prefix to a plug-in code; a later addBasePath with the same prefix
     * replaces the earlier code.
     */
    private static final Map<String, Integer> BASE_PATHS = new ConcurrentHashMap<>();

    public static void addBasePath(String prefix, int code) {
        BASE_PATHS.put(prefix, code);
    }

    @Override
    public Activity instantiateActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        // A ConcurrentHashMap has no fixed iteration order, so when two registered prefixes both
        // match, which plug-in is tried first is not defined.
        for (Map.Entry<String, Integer> entry : BASE_PATHS.entrySet()) {
            if (className.startsWith(entry.getKey())) {
                PluginInfo plugin = PluginManager.getInstance().getLoadedPlugin(entry.getValue());
                // A matching prefix whose plug-in is not loaded, or has no loader, is skipped and
                // the loop goes on.
                if (plugin != null && plugin.classLoader != null) {
                    // newInstance needs an accessible no-argument constructor on the plug-in
                    // class.
                    return (Activity) plugin.classLoader.loadClass(className).newInstance();
                }
            }
        }
        return super.instantiateActivity(cl, className, intent);
    }
}
