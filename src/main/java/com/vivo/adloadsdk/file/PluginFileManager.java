/*
 * Builds the on-disk layout for plugins: one base folder under the app's files directory, then one
 * subfolder per plugin code holding two fixed file names. The base path is computed once and
 * cached in a static field.
 */
package com.vivo.adloadsdk.file;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.manager.entity.AdInfo;

import java.io.File;

public class PluginFileManager {
    /**
     * Set on the first `getBaseDir` call and never reset, so later calls ignore their `Context`.
     */
    private static String cacheDirPath = null;

    /**
     * `synchronized` makes concurrent first callers create and cache the folder only once.
     */
    public static synchronized String getBaseDir(Context context) {
        if (TextUtils.isEmpty(cacheDirPath)) {
            File file = new File(context.getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 67));
            if (!file.exists()) {
                file.mkdir();
            }
            cacheDirPath = file.getPath();
        }
        return cacheDirPath;
    }

    public static String getPluginFilePath(Context context, AdInfo adInfo) {
        return getPluginDir(context, adInfo) + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 211);
    }

    public static String getPluginDataPath(Context context, AdInfo adInfo) {
        return getPluginDir(context, adInfo) + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 33);
    }

    /**
     * The folder is named by `adInfo.code`, for example code 7 gives `<base>/7`. `getBaseDir` runs
     * first, so the single-level `mkdir` has an existing parent.
     */
    public static String getPluginDir(Context context, AdInfo adInfo) {
        File file = new File(getBaseDir(context), String.valueOf(adInfo.code));
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getPath();
    }
}
