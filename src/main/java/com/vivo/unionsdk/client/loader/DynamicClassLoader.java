/*
 * A dex loader for the plug-in client. When neither its own dex nor its parent has a class, it
 * asks an optional fallback loader before giving up.
 */
package com.vivo.unionsdk.client.loader;

import dalvik.system.DexClassLoader;

/** Loads the plug-in client's dex; classes it lacks come from the fallback loader. */
public class DynamicClassLoader extends DexClassLoader {
    private ClassLoader fallbackLoader;

    public DynamicClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public void setFallbackLoader(ClassLoader fallbackLoader) {
        this.fallbackLoader = fallbackLoader;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        try {
            return super.findClass(name);
        } catch (ClassNotFoundException e) {
            // With no fallback set, the original ClassNotFoundException propagates. Otherwise the
            // fallback's result, or its own exception, takes its place.
            if (fallbackLoader != null) {
                return fallbackLoader.loadClass(name);
            }
            throw e;
        }
    }
}
