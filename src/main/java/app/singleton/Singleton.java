/*
 * Keeps one lazily created instance per class in a shared map, building it through the class's
 * no-argument constructor even when that constructor is private.
 */
package app.singleton;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/** Base of the app's managers: one instance per class, made on first use. */
public class Singleton {
    private static final HashMap<Class<?>, Object> instances = new HashMap<>();

    public static synchronized Object getInstance(Class<?> clazz) {
        Object instance = instances.get(clazz);
        if (instance == null) {
            try {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (Exception e) {
                // A class without a usable no-argument constructor fails here and nothing is
                // cached, so a later call tries again.
                throw new IllegalStateException(clazz.getName(), e);
            }
            instances.put(clazz, instance);
        }
        return instance;
    }
}
