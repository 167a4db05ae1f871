/*
 * Reflection lookups by class name: getFields lists a class's declared fields, and
 * getStaticFieldValue forces access to one declared field and reads it with a null receiver, which
 * only works for static fields.
 */
package com.vivo.mobilead.antifraud.util;

import java.lang.reflect.Field;

/** Reads a class's declared fields by the class's name. */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    public static Field[] getFields(String className) throws ClassNotFoundException {
        return Class.forName(className).getDeclaredFields();
    }

    public static Object getStaticFieldValue(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }
}
