/*
 * Lookups of this app's resource ids by name and type, each delegating to Resources.getIdentifier
 * with the app's own package name.
 */
package app.floatmenu;

import android.content.Context;

/**
 * Resource ids of the app looked up by name; 0 when there is no such resource.
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return getIdByType(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdByType(context, name, "drawable");
    }

    public static int getId(Context context, String name) {
        return getIdByType(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return getIdByType(context, name, "style");
    }

    public static int getStringId(Context context, String name) {
        return getIdByType(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return getIdByType(context, name, "color");
    }

    private static int getIdByType(Context context, String name, String type) {
        // The name is the bare entry name, such as "bg_music" for a raw file. Because 0 comes back
        // when nothing matches, callers must check for 0 before inflating or loading.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
