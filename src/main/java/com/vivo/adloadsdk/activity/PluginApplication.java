package com.vivo.adloadsdk.activity;

import android.app.Application;

import com.vivo.adloadsdk.loader.PluginInfo;

/** The Application object a loaded plug-in sees: the host's context with the plug-in's class loader. */
public class PluginApplication extends Application {
    private final PluginInfo pluginInfo;
    private ClassLoader classLoader;

    public PluginApplication(Application host, PluginInfo pluginInfo, ClassLoader classLoader) {
        this.pluginInfo = pluginInfo;
        this.classLoader = classLoader;
        attachBaseContext(host);
    }

    @Override
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }
}
