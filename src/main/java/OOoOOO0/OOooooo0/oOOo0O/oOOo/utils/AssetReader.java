/*
 * Checks for a file bundled in the application's assets and reads its whole contents as a string.
 * readAsset first asks assetExists, which lists the parent asset folder and looks for an exact
 * name match, and then reads the file into one buffer. A missing file or any IO failure yields an
 * empty string.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.singleton.Singleton;

public class AssetReader extends Singleton {
    /**
     * 读取asset内文件
     *
     * @param fileName 文件名
     * @return 文件内容
     */
    public static String readAsset(String fileName, Context context) {
        if (assetExists(fileName, context)) {
            try {
                InputStream is = context.getAssets().open(fileName);
                // The buffer is sized from available(), and a single read call fills it.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                // On KITKAT and above the bytes are decoded as UTF-8. Older versions look the
                // charset up by name.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    ? new String(buffer, StandardCharsets.UTF_8)
                    : new String(buffer, Charset.forName(HexDecryptUtils.decrypt(new byte[]{}, 180)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
    
    public static boolean assetExists(String fileName, Context context) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        } else {
            AssetManager assets = context.getAssets();
            try {
                String path = "";
                // When the looked-up string occurs after index 0, the part before its last
                // occurrence becomes the folder to list and the remainder becomes the name to
                // match. Otherwise the whole name is matched against the root listing, using the
                // empty path.
                if (fileName.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 100)) > 0) {
                    path = fileName.substring(0, fileName.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 244)));
                    fileName = fileName.substring(fileName.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 135)) + 1, fileName.length());
                }
                String[] assetsFiles = assets.list(path);
                // A null listing counts as not found, the same as a listing without a match.
                if (assetsFiles != null) {
                    for (String name : assetsFiles) {
                        if (name.equals(fileName)) {
                            return true;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
