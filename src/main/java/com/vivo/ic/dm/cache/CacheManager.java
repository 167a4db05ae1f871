/*
 * Looks up string settings for a package from a list of sources held by a lazily created
 * singleton. init must run first; without a context every lookup returns the default. On the first
 * request for a package, a preferences-backed source and a file-backed source are created in that
 * order and kept. A lookup returns the first non-empty value. When the preferences source is asked
 * whether it is available, it may first copy entries from a checksummed file into preferences,
 * once per source object.
 */
package com.vivo.ic.dm.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheManager {

    private final static String TAG = HexDecryptUtils.decrypt(new byte[]{}, 84);

    private final static String keyMarker = HexDecryptUtils.decrypt(new byte[]{}, 73);

    private static final String nullTag = null;

    private static final String separator =  Base64DecryptUtils.decrypt(new byte[]{}, 153);

    private static final String cacheDir = Base64DecryptUtils.decrypt(new byte[]{}, 13);

    private static final String prefixKey = HexDecryptUtils.decrypt(new byte[]{}, 215);

    private static final String sizeKey = HexDecryptUtils.decrypt(new byte[]{}, 249);

    private static final String versionKey = HexDecryptUtils.decrypt(new byte[]{}, 206);

    private static final String prefKey = Base64DecryptUtils.decrypt(new byte[]{}, 102);

    private Context context;

    /**
     * 按包名缓存的数据源列表
     */
    private Map<String, List<CacheSource>> cacheMap;

    /**
     * Created once by getInstance and shared by all callers.
     */
    private static CacheManager instance;

    private CacheManager() {

    }

    /**
     * Asks each source in list order and skips any whose isAvailable is false. The first non-empty
     * answer wins, and a miss in every source gives an empty string, never null.
     */
    private String findValue(String key, List<CacheSource> sources) {
        String result = null;
        for (CacheSource source : sources) {
            // For PrefsCache this call also runs the one-time import, so the imported entries
            // exist before get reads them.
            if (!source.isAvailable()) {
                continue;
            }
            result = source.get(key);
            if (!TextUtils.isEmpty(result)) {
                break;
            }
        }
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }

    /**
     * Returns the whole file, or null if opening or reading fails. Either way both streams are
     * closed in finally, and a failure is only logged.
     */
    private byte[] readFile(File file) {
        FileInputStream fis = null;
        ByteArrayOutputStream outputStream = null;
        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            outputStream = new ByteArrayOutputStream(buffer.length);
            while ((len = fis.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            return outputStream.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 146), e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Creates the instance on the first call and checks again under the class lock, so callers
     * that arrive together get one object.
     */
    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Passes a decrypted package name. If that name is null, getStringForPackage uses the app's
     * own package.
     */
    public String getString(String key, String defValue) {
        return getStringForPackage(key, defValue,
                Base64DecryptUtils.decrypt(new byte[]{}, 225));
    }

    /**
     * Synchronized, so the lazily filled cacheMap and each source's lazy state are changed by one
     * caller at a time through this path.
     */
    public synchronized String getStringForPackage(String reqKey, String defValue,
                                                   String packageName) {
        // Until init has stored a context, every lookup returns defValue.
        if (context == null) {
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 45));
            return defValue;
        }
        if (TextUtils.isEmpty(reqKey)) {
            Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 30));
            return defValue;
        }
        // Only null means the calling app's own package. An empty string is kept as its own map
        // key.
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        if (cacheMap == null) {
            cacheMap = new HashMap<>();
        }
        Log.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 17) + cacheMap.size());
        List<CacheSource> sources = cacheMap.get(packageName);
        // Sources are built once per package and reused, so PrefsCache is always asked before
        // FileCache.
        if (sources == null) {
            sources = new ArrayList<>();
            sources.add(new PrefsCache(packageName));
            sources.add(new FileCache(packageName));
            cacheMap.put(packageName, sources);
        }
        String value = findValue(reqKey, sources);
        // findValue never returns null, so an empty string is the only miss. For example, a key
        // found in neither source returns defValue.
        if (TextUtils.isEmpty(value) || "".equals(value)) {
            value = defValue;
        }
        return value;
    }

    /**
     * Keeps the application context instead of the one passed in, so the singleton does not hold a
     * shorter-lived context. A null argument is logged and leaves any earlier context in place.
     */
    public void init(android.content.Context context) {
        if (context == null) {
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 185));
            return;
        }
        this.context = context.getApplicationContext();
    }

    /**
     * A source backed by SharedPreferences. It may first fill those preferences once from an
     * exported file for its package.
     */
    public class PrefsCache extends BaseCache implements CacheSource {

        /**
         * Set before any work, so each instance tries the import at most once, even when the
         * import fails.
         */
        private boolean loaded = false;

        /**
         * A snapshot taken on the first get. Preference changes made after that are not seen by
         * this instance.
         */
        private Map<String, ?> prefsMap;

        public PrefsCache(String pkg) {
            super(pkg);
        }

        private void importFromFile() {
            if (loaded) {
                return;
            }
            loaded = true;

            File dir = new File(HexDecryptUtils.decrypt(new byte[]{}, 42));
            File cacheFile = null;
            if (dir.exists()) {
                // Picks the first entry whose path ends with the package name. listFiles gives no
                // order, so if several files match, any one of them may be chosen.
                File[] files = dir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        if (pathname == null) {
                            return false;
                        } else {
                            String filePath = pathname.getPath();
                            return !TextUtils.isEmpty(filePath) && filePath.endsWith(packageName);
                        }
                    }
                });
                if (files != null && files.length > 0) {
                    cacheFile = files[0];
                }
            }
            if (cacheFile == null || !cacheFile.exists()) {
                return;
            }
            String fileName = cacheFile.getName();
            // The file name is read as a checksum prefix followed by the package name. For package
            // "com.app", the name "XYZcom.app" gives cacheKey "XYZ". An index of 0 means there is
            // no prefix, so the import is skipped.
            int index = fileName.lastIndexOf(packageName);
            if (index <= 0) {
                return;
            }
            try {
                SharedPreferences destSp = context.getSharedPreferences(
                        Base64DecryptUtils.decrypt(new byte[]{}, 11), Context.MODE_PRIVATE);
                String cacheKey = fileName.substring(0, index);
                // If the value stored under the per-package marker key equals the prefix from the
                // file name, the import stops here and nothing is written.
                if (destSp.getString(HexDecryptUtils.decrypt(new byte[]{}, 155) + packageName, "")
                        .equals(cacheKey)) {
                    Log.i(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 213));
                    return;
                }
                byte[] buffer = readFile(cacheFile);
                if (buffer == null) {
                    Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 23));
                    return;
                }
                // The file's CRC32, formatted with the decrypted pattern, must equal the name
                // prefix, so a file whose content no longer matches its name is not imported.
                CRC32 crc32 = new CRC32();
                crc32.update(buffer);
                String fileMd5 = String.format(HexDecryptUtils.decrypt(new byte[]{}, 96),
                        crc32.getValue());
                if (!cacheKey.equals(fileMd5)) {
                    Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 27));
                    return;
                }

                Map map = parseMap(buffer);
                if (map == null || map.size() <= 0) {
                    return;
                }

                // The checksum is stored under a per-package key in the same commit as the
                // entries.
                SharedPreferences.Editor editor = destSp.edit();
                editor.putString(HexDecryptUtils.decrypt(new byte[]{}, 121) + packageName, fileMd5);
                Iterator iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                    editor.putString(entry.getKey(), entry.getValue());
                }
                // commit writes synchronously and returns false on failure. A failure is only
                // logged, and the loaded flag still blocks any retry.
                if (!editor.commit()) {
                    Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 42));
                }
            } catch (Exception e) {
                // Read and JSON errors are caught here, so isAvailable does not throw for them.
                Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 124), e);
            }
        }

        @Override
        public String get(String key) {
            String result;
            SharedPreferences sp = context.getSharedPreferences(
                    HexDecryptUtils.decrypt(new byte[]{}, 89), Context.MODE_PRIVATE);
            if (prefsMap == null) {
                prefsMap = (Map<String, ?>) sp.getAll();
            }
            Object value = prefsMap.get(key);
            if (value == null) {
                result = "";
            } else {
                if (value instanceof String) {
                    result = (String) value;
                } else {
                    result = "";
                }
            }
            return result;
        }

        @Override
        public boolean isAvailable() {
            importFromFile();
            return true;
        }
    }

    /**
     * A source backed by a per-package JSON file, which is parsed into memory on the first get.
     */
    public class FileCache extends BaseCache implements CacheSource {

        /**
         * Null until loadFile runs. After that it is non-null even when the file was missing or
         * could not be parsed, so loading is not tried again.
         */
        private Map<String, String> map;

        public FileCache(String pkg) {
            super(pkg);
        }

        private void loadFile() {
            if (map != null) {
                return;
            }

            map = new HashMap<>();
            // The path is a decrypted prefix with the package name appended.
            File file = new File(Base64DecryptUtils.decrypt(new byte[]{}, 88) + packageName);

            byte[] buffer = readFile(file);

            // An unreadable file leaves map empty, so every later get returns an empty string.
            if (buffer == null) {
                Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 213));
                return;
            }

            try {
                Map map = parseMap(buffer);
                if (map != null) {
                    this.map.putAll(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String get(String key) {
            String result;
            loadFile();
            result = map.get(key);
            if (TextUtils.isEmpty(result)) {
                result = "";
            }
            return result;
        }

        @Override
        public boolean isAvailable() {
            return map != null
                    || new File(Base64DecryptUtils.decrypt(new byte[]{}, 137) + packageName).exists();
        }
    }

    /**
     * Decodes the buffer with the decrypted charset name, trims it, and parses it as a JSON
     * object. If the object lacks the list key it returns null. Otherwise it returns a map built
     * from the key and value fields of each array element.
     */
    private Map<String, String> parseMap(byte[] buffer)
            throws UnsupportedEncodingException, JSONException {
        Map<String, String> cacheMap = null;
        JSONObject rootObj = new JSONObject(
                new String(buffer, HexDecryptUtils.decrypt(new byte[]{}, 34)).trim());
        if (!rootObj.has(Base64DecryptUtils.decrypt(new byte[]{}, 25))) {
            return cacheMap;
        }
        JSONArray jsonArray = rootObj.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 181));
        cacheMap = new HashMap<>();
        JSONObject jsonObject;
        String key;
        String value;
        // A later element with the same key replaces an earlier one, and elements with an empty
        // key or value are dropped. Elements (a,1), (a,2), (b,"") give {a=2}. A missing field or
        // an element that is not an object throws JSONException, which aborts the whole parse.
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.getJSONObject(i);
            key = jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 28));
            value = jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 70));
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                cacheMap.put(key, value);
            }
        }
        return cacheMap;
    }



    /**
     * Holds the package name that each source uses to find its file.
     */
    public abstract class BaseCache implements CacheSource {

        public String packageName;

        public BaseCache(String pkg) {
            this.packageName = pkg;
        }
    }

    /**
     * The lookup contract used by findValue. isAvailable is asked first and may have side effects,
     * then get returns a value. Both implementations return an empty string rather than null on a
     * miss.
     */
    public interface CacheSource {
        String get(String key);

        boolean isAvailable();
    }
}
