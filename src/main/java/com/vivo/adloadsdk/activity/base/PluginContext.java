/*
 * Gives a plug-in a Context whose class loader, resources, assets and package name are the
 * plug-in's, while all other calls go to the host context passed to init. The object starts with
 * no base context, so init must run before any other call. Resources are built from the plug-in
 * APK on first use and kept from then on.
 */
package com.vivo.adloadsdk.activity.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.vivo.adloadsdk.AdLogger;
import com.vivo.adloadsdk.loader.PluginClassLoader;
import com.vivo.adloadsdk.loader.PluginInfo;

/** A context over the host's in which classes and resources come from the plug-in APK. */
public class PluginContext extends ContextWrapper {
    private PluginInfo pluginInfo;
    private PluginClassLoader classLoader;
    private Resources resources;

    /**
     * The base context is null until init attaches one.
     */
    public PluginContext() {
        super(null);
    }

    public void init(PluginInfo pluginInfo, Context base, PluginClassLoader classLoader) {
        this.pluginInfo = pluginInfo;
        this.classLoader = classLoader;
        attachBaseContext(base);
    }

    @Override
    public ClassLoader getClassLoader() {
        // Without a plug-in loader, the host context's loader is used.
        return classLoader != null ? classLoader : super.getClassLoader();
    }

    @Override
    public Resources getResources() {
        // Only a successful build is cached; after a failure the next call tries the APK again.
        if (resources == null) {
            try {
                // getName() is used as the APK file path; for a file that can't be parsed the
                // PackageInfo is null, and the resulting exception lands in the catch below.
                PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(pluginInfo.getName(), 0);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // Both source paths point at the APK so the package manager reads resources from
                // it.
                applicationInfo.sourceDir = pluginInfo.getName();
                applicationInfo.publicSourceDir = pluginInfo.getName();
                resources = getPackageManager().getResourcesForApplication(applicationInfo);
            } catch (Exception e) {
                AdLogger.warn("PluginContext", "plug-in resources", e);
                return super.getResources();
            }
        }
        return resources;
    }

    @Override
    public AssetManager getAssets() {
        // Goes through getResources, so assets come from the same APK and share its fallback to
        // the host.
        return getResources().getAssets();
    }

    @Override
    public String getPackageName() {
        // A null or empty plug-in package name gives the host's name.
        return TextUtils.isEmpty(pluginInfo.packageName) ? super.getPackageName() : pluginInfo.packageName;
    }
}
