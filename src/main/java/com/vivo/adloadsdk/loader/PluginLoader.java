/*
 * Runs the shared launch flow for plugin components. loadById and loadDefault look up a PluginInfo
 * through PluginManager and hand it to loadWithRequest. That method reports the attempt, picks a
 * context and class loader, and registers the plugin application. It then calls the subclass's
 * doLoad and reports the outcome with the elapsed time. A subclass may return null from
 * createContext to run with the caller's context and the plugin class loader instead of a
 * PluginContext.
 */
package com.vivo.adloadsdk.loader;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.AdLogger;
import com.vivo.adloadsdk.activity.base.PluginContext;
import com.vivo.adloadsdk.datareporter.PluginReporter;
import com.vivo.adloadsdk.manager.PluginManager;

import java.util.Arrays;

/**
 * @Title: PluginLoader
 * @Description: 插件加载的抽象类
 **/
public abstract class PluginLoader<P,R> {

    /**
     * origin：调用方的Context
     * P: 表示启动插件时的请求参数
     * R: 表示启动插件成功返回的信息
     */
    public R loadById(Context origin, P request, int id, String componentName)
    {
        // A null result from getLoadedPlugin is passed on and ends in the failure branch of
        // loadWithRequest.
        PluginInfo pluginInfo =  PluginManager.getInstance().getLoadedPlugin(id);
        return loadWithRequest(origin, request, pluginInfo, componentName);
    }

    public R loadDefault(Context origin, P request, String componentName)
    {
        PluginInfo pluginInfo =  PluginManager.getInstance().getCurrentPlugin();
        return loadWithRequest(origin, request, pluginInfo, componentName);
    }

    public R loadWithRequest(Context origin, P request, PluginInfo pluginInfo, String componentName)
    {
        // The reporter gets 0 before loading, -1 on failure and 1 on a non-null result, the last
        // two with elapsed milliseconds.
        PluginReporter.buildPluginDetailMap(pluginInfo, componentName, 0, 0L, getClass().getSimpleName(), null);
        R result = null;
        long startTime = System.currentTimeMillis();
        if ( pluginInfo != null )
        {
            ClassLoader classLoader;
            // A null context means the caller's context is used and the plugin class loader is
            // built or reused directly; otherwise the class loader comes from the created context.
            Context context = createContext(origin,pluginInfo);
            if (context == null)
            {
                classLoader = createClassLoader(pluginInfo, origin);
                context = origin;
            }
            else
            {
                classLoader = context.getClassLoader();
            }

            // Registration runs before doLoad on every attempt, with whichever class loader was
            // chosen above.
            PluginManager.getInstance().registerApplication(pluginInfo, classLoader);

            try
            {
                result = doLoad(context, pluginInfo, componentName, request);
            }
            catch (LoadException exception)
            {
                // A LoadException is logged and reported, leaving result null; other runtime
                // exceptions are not caught here.
                AdLogger.error(HexDecryptUtils.decrypt(new byte[]{},253), HexDecryptUtils.decrypt(new byte[]{},67) + exception);
                PluginReporter.buildPluginDetailMap(pluginInfo, componentName, -1, System.currentTimeMillis() - startTime, getClass().getSimpleName(), exception);
            }
            // A doLoad that returns null without throwing is reported as neither success nor
            // failure.
            if (result != null)
            {
                PluginReporter.buildPluginDetailMap(pluginInfo, componentName, 1, System.currentTimeMillis() - startTime, getClass().getSimpleName(), null);
            }
            AdLogger.info(HexDecryptUtils.decrypt(new byte[]{},93), HexDecryptUtils.decrypt(new byte[]{},132) + result + Base64DecryptUtils.decrypt(new byte[]{},176) + (System.currentTimeMillis() - startTime));
            return result;
        }

        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{},194), Base64DecryptUtils.decrypt(new byte[]{},253) + componentName);
    	PluginReporter.buildPluginDetailMap(pluginInfo, componentName, -1, 0L, getClass().getSimpleName(), new Exception(HexDecryptUtils.decrypt(new byte[]{}, 83)));
        // Without plugin info, the failure is reported with zero elapsed time and null is returned
        // without calling doLoad.
        return null;
    }

    public Context createContext(Context origin, PluginInfo pluginInfo)
    {
        // Each call builds a new PluginContext around the caller's context and the plugin class
        // loader.
        PluginContext pluginContext = new PluginContext();
        pluginContext.init(pluginInfo, origin, (PluginClassLoader)createClassLoader(pluginInfo, origin));
        return pluginContext;
    }

    public ClassLoader createClassLoader(PluginInfo pluginInfo, Context parentContext)
    {
        // The class loader is cached on PluginInfo, so it is created once per plugin and its
        // parent is the class loader of the first caller's context.
        PluginClassLoader pluginClassLoader = pluginInfo.classLoader;
        if (pluginClassLoader == null)
        {
            // The plugin name is passed as the dex path and dirPath as the optimized directory.
            PluginClassLoader classLoader = new PluginClassLoader(pluginInfo.getName(), pluginInfo.dirPath, pluginInfo.nativeLibPath, parentContext.getClassLoader());
            AdLogger.info(HexDecryptUtils.decrypt(new byte[]{},214), Base64DecryptUtils.decrypt(new byte[]{},178) + pluginInfo.name);
            if (pluginInfo.splitPaths != null)
            {
                // The plugin's prefixes become the whitelist, the same array ActivityLoader uses
                // to build proxy class names.
                classLoader.setPrefixWhitelist(Arrays.asList(pluginInfo.splitPaths));
            }
            pluginInfo.classLoader = classLoader;
            return classLoader;
        }
        return pluginClassLoader;
    }

    /**
     * Throwing LoadException marks the attempt failed, and a non-null return marks it successful.
     */
    public abstract R doLoad(Context context, PluginInfo pluginInfo, String componentName, P request) throws LoadException;
}
