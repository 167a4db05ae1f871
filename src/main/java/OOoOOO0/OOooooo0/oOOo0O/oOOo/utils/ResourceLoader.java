package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Reads the app's bundled config sources from its assets. */
public class ResourceLoader {

    /** The text of each file in the asset folder {@code source}, or of the asset file {@code source}. */
    public static List<String> loadFromSource(Context context, String source) {
        List<String> contents = new ArrayList<>();
        if (context == null || TextUtils.isEmpty(source)) {
            return contents;
        }
        String[] names;
        try {
            names = context.getAssets().list(source);
        } catch (IOException e) {
            return contents;
        }
        if (names != null && names.length > 0) {
            for (String name : names) {
                String text = AssetReader.readAsset(source + "/" + name, context);
                if (!TextUtils.isEmpty(text)) {
                    contents.add(text);
                }
            }
        } else {
            String text = AssetReader.readAsset(source, context);
            if (!TextUtils.isEmpty(text)) {
                contents.add(text);
            }
        }
        return contents;
    }

    public static String readFileContent(Context context, String path) {
        return AssetReader.readAsset(path, context);
    }
}
