/*
 * Builds an AppManifest for the running app by parsing its own installed archive with a parser
 * class reached through reflection. parsePackage looks up the archive path, creates the parser and
 * calls its parse method with the argument shape that matches the SDK level. It then reads five
 * fields of the parsed result by name, and each field goes to one helper. Two lists become
 * activities and receivers, one list becomes services, a string list becomes plain components and
 * a Bundle becomes the metadata. The reflection helpers resolve classes, constructors, methods and
 * fields by name and make them accessible before use.
 */
package com.vivo.unionsdk.component;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.AppManifest;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class PackageParserHelper {

    /**
     * Returns null when the package info can't be found or when any reflective step throws. The
     * manifest is only returned after all five fields have been read, so callers never get a
     * partly filled one.
     */
    public static AppManifest parsePackage(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException unused) {
        }
        // The lookup failure is swallowed above, so a missing package ends here rather than in the
        // catch below.
        if (applicationInfo == null) {
            return null;
        }
        try {
            AppManifest manifest = new AppManifest();
            // Below API 21 the parser takes the archive path in its constructor and a four-argument parse method
            boolean isBelowL = Build.VERSION.SDK_INT < 21;
            // From API 21 the parser is built with its no-argument constructor; below that it
            // receives sourceDir, the path of the installed archive.
            Object packageParser = createInstance(HexDecryptUtils.decrypt(new byte[]{}, 30), isBelowL ? new Class[]{String.class} : null, isBelowL ? new Object[]{applicationInfo.sourceDir} : null);
            Method declaredMethod = isBelowL ? findDeclaredMethod(packageParser, HexDecryptUtils.decrypt(new byte[]{}, 150), File.class, String.class, DisplayMetrics.class, Integer.TYPE) : findDeclaredMethod(packageParser, HexDecryptUtils.decrypt(new byte[]{}, 209), File.class, Integer.TYPE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Only the older parse signature takes display metrics; defaults are passed because
            // only component lists and metadata are read afterwards.
            displayMetrics.setToDefaults();
            // Both branches pass the same sourceDir as a File, and 0 as the flags argument; the
            // older call also takes the path as a string.
            Object parsePackage = isBelowL ? declaredMethod.invoke(packageParser, new File(applicationInfo.sourceDir), applicationInfo.sourceDir, displayMetrics, 0) : declaredMethod.invoke(packageParser, new File(applicationInfo.sourceDir), 0);
            // The false/true flag picks whether items of the list land in the manifest's
            // activities or its receivers; both lists are walked the same way.
            addActivities(manifest, findDeclaredField(parsePackage, Base64DecryptUtils.decrypt(new byte[]{}, 4)).get(parsePackage), false);
            addActivities(manifest, findDeclaredField(parsePackage, HexDecryptUtils.decrypt(new byte[]{}, 15)).get(parsePackage), true);
            addServices(manifest, findDeclaredField(parsePackage, HexDecryptUtils.decrypt(new byte[]{}, 7)).get(parsePackage));
            // This field is cast straight to a list of names, and each name becomes a bare
            // ComponentInfo.
            addNamedComponents(manifest, (ArrayList) findDeclaredField(parsePackage, HexDecryptUtils.decrypt(new byte[]{}, 61)).get(parsePackage));
            addMetaData(manifest, (Bundle) findDeclaredField(parsePackage, HexDecryptUtils.decrypt(new byte[]{}, 27)).get(parsePackage));
            return manifest;
        } catch (Exception e) {
            // Any failure in the reflective chain, such as a class, method or field not present on
            // this platform level, is logged here and yields null.
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 66), e);
            return null;
        }
    }

    /**
     * Unlike findDeclaredField, this uses getField, which sees only public fields but also
     * searches superclasses, so it reaches fields the item inherits.
     */
    private static Field findPublicField(Object obj, String name) throws NoSuchFieldException {
        Field declaredField = obj.getClass().getField(name);
        declaredField.setAccessible(true);
        return declaredField;
    }

    /**
     * Each item's ActivityInfo supplies the name and theme, and its intent filter list is copied
     * entry by entry; a null filter list adds nothing.
     */
    private static void addActivities(AppManifest manifest, Object obj, Boolean isReceiver) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<Object> arrayList = (ArrayList) obj;
        if (arrayList == null) {
            return;
        }
        Iterator<Object> it = arrayList.iterator();
        while (it.hasNext()) {
            Object component = it.next();
            ActivityInfo activityInfo = (ActivityInfo) findDeclaredField(component, Base64DecryptUtils.decrypt(new byte[]{}, 32)).get(component);
            ActivityComponent activityComponent = new ActivityComponent(activityInfo.name);
            activityComponent.setTheme(activityInfo.theme);
            ArrayList intentFilters = (ArrayList) findPublicField(component, HexDecryptUtils.decrypt(new byte[]{}, 101)).get(component);
            if (intentFilters != null) {
                Iterator filterIterator = intentFilters.iterator();
                while (filterIterator.hasNext()) {
                    activityComponent.addIntentFilter((IntentFilter) filterIterator.next());
                }
            }
            // Example: a list read with isReceiver true produces one addReceiver call per item and
            // no addActivity calls.
            if (isReceiver) {
                manifest.addReceiver(activityComponent);
            } else {
                manifest.addActivity(activityComponent);
            }
        }
    }

    /**
     * Services keep only their name from ServiceInfo; no theme or intent filters are copied for
     * them.
     */
    private static void addServices(AppManifest manifest, Object obj) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<Object> arrayList = (ArrayList) obj;
        if (arrayList == null) {
            return;
        }
        Iterator<Object> it = arrayList.iterator();
        while (it.hasNext()) {
            Object service = it.next();
            ServiceInfo serviceInfo = (ServiceInfo) findDeclaredField(service, Base64DecryptUtils.decrypt(new byte[]{}, 157)).get(service);
            manifest.addService(new ComponentInfo(serviceInfo.name));
        }
    }

    /**
     * A null list leaves the manifest's components untouched.
     */
    private static void addNamedComponents(AppManifest manifest, ArrayList<String> arrayList) {
        if (arrayList == null) {
            return;
        }
        Iterator<String> it = arrayList.iterator();
        while (it.hasNext()) {
            manifest.addComponent(new ComponentInfo(it.next()));
        }
    }

    /**
     * For a null Bundle, setMetaData is not called at all.
     */
    private static void addMetaData(AppManifest manifest, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        manifest.setMetaData(bundle);
    }

    /**
     * Loads the class by name and calls a declared constructor. With args null and no parameter
     * types it uses the no-argument one; otherwise the constructor matching parameterTypes
     * receives args. parsePackage passes either both null or both set.
     */
    private static Object createInstance(String className, Class[] parameterTypes, Object[] args) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = Class.forName(className);
        return args == null ? (parameterTypes == null ? cls.getDeclaredConstructor(new Class[0]) : cls.getDeclaredConstructor(parameterTypes)).newInstance(new Object[0]) : cls.getDeclaredConstructor(parameterTypes).newInstance(args);
    }

    /**
     * getDeclaredMethod searches only the target's own class, not its superclasses; setAccessible
     * lets a non-public method be invoked.
     */
    private static Method findDeclaredMethod(Object target, String name, Class... parameterTypes) throws NoSuchMethodException {
        Method declaredMethod = target.getClass().getDeclaredMethod(name, parameterTypes);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    /**
     * Looks up a field declared on the object's own class and makes it accessible, so private
     * fields can be read.
     */
    private static Field findDeclaredField(Object obj, String name) throws NoSuchFieldException {
        Field declaredField = obj.getClass().getDeclaredField(name);
        if (declaredField == null) {
            declaredField = obj.getClass().getField(name);
        }
        declaredField.setAccessible(true);
        return declaredField;
    }
}
