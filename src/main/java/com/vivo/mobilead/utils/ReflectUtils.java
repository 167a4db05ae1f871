package com.vivo.mobilead.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/** Creates objects and calls methods by name: the ad facade's way into plug-in classes. */
public class ReflectUtils {

    /** An instance of the named class made with its no-argument constructor, or null. */
    public static Object newInstance(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object newInstance(Class<?> clazz, Class<?>[] parameterTypes, Object[] args) throws Exception {
        Constructor<?> constructor = clazz.getConstructor(parameterTypes);
        return constructor.newInstance(args);
    }

    public static Object invokeMethod(Object target, String methodName, Class<?>[] parameterTypes, Object[] args) throws Exception {
        Method method = target.getClass().getMethod(methodName, parameterTypes);
        return method.invoke(target, args);
    }

    public static Object invokeStaticMethod(Class<?> clazz, String methodName, Class<?>[] parameterTypes, Object[] args) throws Exception {
        Method method = clazz.getMethod(methodName, parameterTypes);
        return method.invoke(null, args);
    }
}
