/*
 * Loads plugin dex classes child-first: a name is looked up among already-loaded classes, then in
 * the plugin's own dex, and only then through the parent loader. Before that, a blacklisted name
 * is refused when the interceptor taken from LightApp at construction agrees. PluginLoader sets
 * the prefix whitelist from the plugin's prefixes, and matchesPrefixWhitelist tests names against
 * it.
 */
package com.vivo.adloadsdk.loader;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.LightApp;

import dalvik.system.DexClassLoader;

import java.util.List;

/**
 * @Title: PluginClassLoader
 * @Description: 加载插件dex的ClassLoader，优先从插件自身查找类
 **/
public class PluginClassLoader extends DexClassLoader {

    /**
     * While this list is null, no class is blocked.
     */
    private List<String> classBlacklist;
    private List<String> prefixWhitelist;
    private int interceptorKey;

    private LightApp.ClassLoadInterceptor interceptor;

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath,
                             ClassLoader parent)
    {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);

        // The interceptor is read once, so a later change to LightApp's interceptor does not reach
        // this loader.
        interceptor = LightApp.getInstance().getClassLoadInterceptor();
    }

    public void setPrefixWhitelist(List<String> list)
    {
        prefixWhitelist = list;
    }

    public boolean matchesPrefixWhitelist(String className)
    {
        boolean matched = false;
        List<String> list = prefixWhitelist;
        // A null or empty whitelist matches nothing; otherwise the first prefix the name starts
        // with ends the scan, e.g. prefix a.b matches a.b.C.
        if (list != null && list.size() > 0)
        {
            for (int i = 0; i < prefixWhitelist.size(); i++)
            {
                if (className.startsWith(prefixWhitelist.get(i)))
                {
                    matched = true;
                    break;
                }
            }
        }
        return matched;
    }

    @Override
    public String findLibrary(String name)
    {
        return super.findLibrary(name);
    }

    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
    {
        // Blocking needs an interceptor, a blacklist holding the exact name, and the interceptor's
        // approval for interceptorKey.
        if (interceptor != null && classBlacklist != null && classBlacklist.contains(name) && interceptor.shouldIntercept(name, interceptorKey))
        {
            throw new ClassNotFoundException(HexDecryptUtils.decrypt(new byte[]{},192) + name + HexDecryptUtils.decrypt(new byte[]{},162));
        }
        Class<?> cls = null;
        Class<?> found = findLoadedClass(name);
        if (found != null)
        {
            cls = found;
        }
        else
        {
            try
            {
                // findClass searches only this loader's dex, and any exception here falls through
                // to the parent, so a plugin class hides a host class of the same name.
                found = findClass(name);
                if (found != null)
                {
                    cls = found;
                }
            }
            catch (Exception e)
            {
                // 插件中找不到时交给父加载器
            }
        }
        // The parent is asked only when neither the loaded-class cache nor the plugin dex had the
        // class.
        return cls != null ? cls : super.loadClass(name, resolve);
    }

}
