/*
 * Keeps a device identifier in several independent stores: private SharedPreferences entries and
 * copies of files on external storage. init builds one source per store, the synchronized getters
 * read them, fillAll copies every source's current value into a DeviceInfo, and saveAll writes a
 * new id to the context-keyed preference and the file store. Each source is a BaseSource, which
 * guards its own reads and writes with its own fair read-write lock. PreferenceSource and
 * FileSource supply the storage-specific readValue and writeValue. Before init the sources are
 * null, and the getters return "" for them.
 */
package com.vivo.mobilead.antifraud.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.util.ReportEncoder;
import com.vivo.mobilead.antifraud.util.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DeviceIdManager {
    private static String emptyValue = "";
    /**
     * Lazily created singleton, built in getInstance.
     */
    private static DeviceIdManager instance;
    /**
     * Sources built by init; each stays null until init runs, which is why the getters and saveAll
     * test for null.
     */
    private IdSource fileProvider;
    private IdSource fixedProvider;
    private IdSource contextProvider;
    private IdSource listProvider;
    private IdSource pathProvider;
    private IdSource packageProvider;

    private DeviceIdManager() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating a manager.
     */
    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Tries the sources in list order and returns the first non-empty value. A source that throws
     * is skipped rather than ending the search, so an empty or all-failing list yields "".
     */
    private static String firstNonEmpty(List<IdSource> sources) {
        for (IdSource source : sources) {
            try {
                String value = source.getValue();
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            } catch (Throwable e1) {
            }
        }
        return "";
    }

    /**
     * The file and first ids come through the synchronized getters. getFirstId reads the context,
     * package and fixed sources again, after they have already been read for their own fields.
     */
    public final void fillAll(DeviceInfo collector) {
        collector.setContextId(contextProvider.getValue());
        collector.setFileId(getFileId());
        collector.setFixedId(fixedProvider.getValue());
        collector.setListId(listProvider.getValue());
        collector.setPackageId(packageProvider.getValue());
        collector.setPathId(pathProvider.getValue());
        collector.setFirstId(getFirstId());
    }

    /**
     * Only the context-keyed preference and the file source take the new id; the other stores keep
     * what they hold. Before init both checks fail and nothing is written.
     */
    public final void saveAll(String id) {
        if (contextProvider != null) {
            contextProvider.setValue(id);
        }
        if (fileProvider != null) {
            fileProvider.setValue(id);
        }
    }

    /**
     * Shares the monitor with the getters, so a reader waits until all sources are assigned. If a
     * constructor throws, the sources assigned before it stay in place and the later ones keep
     * their old values. externalPath is the androidId argument of StoragePathSource and the prefix
     * argument of FileNameSource.
     */
    public final synchronized void init(String externalPath, String androidId) {
        try {
            this.contextProvider = new ContextSource(androidId);
            this.fixedProvider = new ConstantSource();
            this.listProvider = new ListSource();
            this.packageProvider = new PackageSource();
            this.pathProvider = new StoragePathSource(externalPath);
            this.fileProvider = new FileNameSource(androidId, externalPath);
        } catch (Exception e) {
        }
    }

    public final synchronized String getFileId() {
        return (this.fileProvider == null) ? "" : this.fileProvider.getValue();
    }

    // Returns the first non-empty value of the context, package and fixed sources, in that order.
    public final synchronized String getFirstId() {
        // Only non-null sources join the list, so before init nothing is tried and "" comes back.
        // Example: context value empty, package value "abc" gives "abc", and the fixed source is
        // never read.
        List<IdSource> sources = new ArrayList<>();
        if (this.contextProvider != null) sources.add(this.contextProvider);
        if (this.packageProvider != null) sources.add(this.packageProvider);
        if (this.fixedProvider != null) sources.add(this.fixedProvider);

        for (IdSource source : sources) {
            String value = source.getValue();
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    public final synchronized String getContextId() {
        return (this.contextProvider == null) ? "" : this.contextProvider.getValue();
    }

    /**
     * Read and write contract shared by every source in this class.
     */
    public interface IdSource {
        String getValue();

        void setValue(String value);
    }

    /**
     * Template for the sources: subclasses implement readValue and writeValue, and this class
     * wraps them in a per-instance fair lock. Two different sources never block each other.
     */
    public static abstract class BaseSource implements IdSource {
        private ReadWriteLock lock;

        private BaseSource() {
            // Fair mode hands the lock to waiting threads in roughly arrival order, so a queued
            // writer is not starved by a stream of readers.
            lock = new ReentrantReadWriteLock(true);
        }

        public abstract String readValue();

        public abstract void writeValue(String value);

        // Gives up and returns an empty value if the read lock is not obtained within 50 ms.
        @Override
        public final String getValue() {
            try {
                // Readers share the lock and block only against a writer. A timeout, an interrupt
                // or any exception from readValue falls through to the empty return. A null from
                // readValue is passed back unchanged.
                if (this.lock.readLock().tryLock(50L, TimeUnit.MILLISECONDS)) {
                    try {
                        return readValue();
                    } finally {
                        this.lock.readLock().unlock();
                    }
                }
            } catch (Exception e) {
            }
            return "";
        }

        @Override
        public void setValue(String value) {
            // Null or empty values are dropped, so a blank id never overwrites a stored one.
            if (TextUtils.isEmpty(value)) return;
            try {
                // Unlike reads, the write lock is waited for without a timeout. Exceptions from
                // writeValue are swallowed.
                this.lock.writeLock().lock();
                writeValue(value);
            } catch (Exception e) {
            } finally {
                this.lock.writeLock().unlock();
            }
        }
    }

    public static abstract class PreferenceSource extends BaseSource {
        /**
         * Returns null until ContextHolder holds a context. Mode 0 is MODE_PRIVATE, so only this
         * app can open the file.
         */
        private static SharedPreferences getPreferences(String name) {
            Context context = ContextHolder.context;
            if (context == null) return null;
            return context.getSharedPreferences(name, 0);
        }

        public abstract String getPreferenceName();

        public abstract String getPreferenceKey();

        @Override
        public final void writeValue(String value) {
            try {
                String name = getPreferenceName();
                String key = getPreferenceKey();
                // Without a name or key nothing is written. apply() queues the disk write, but the
                // new value is visible to later reads at once.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) return;
                SharedPreferences prefs = getPreferences(name);
                if (prefs == null) return;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, value);
                editor.apply();
            } catch (Exception e) {
            }
        }

        @Override
        public String readValue() {
            try {
                String name = getPreferenceName();
                String key = getPreferenceKey();
                // Gives null when the name or key is missing or there is no context. Gives "" when
                // the key is absent or a lookup throws.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) return null;
                SharedPreferences prefs = getPreferences(name);
                return prefs == null ? null : prefs.getString(key, "");
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static abstract class FileSource extends BaseSource {
        /**
         * The relative paths from getPaths are resolved against this directory.
         */
        private static String getStorageRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public abstract List<String> getPaths();

        // Writes each missing file through a temporary file that is then renamed into place.
        @Override
        public final void writeValue(String value) {
            try {
                String hidden = HexDecryptUtils.decrypt(new byte[]{}, 147);
                // Both gates run before any file is touched. The write stops if
                // ReportEncoder.checkAccess rejects the decoded string, or if the decoded key is
                // among the option's disabled keys.
                if (!ReportEncoder.checkAccess(hidden)) {
                    return;
                }

                Set<String> options = VivoAntiFraud.option.getDisabledKeys();
                if (options != null && options.contains(StringUtils.decode(HexDecryptUtils.decrypt(new byte[]{}, 122)))) {
                    return;
                }

                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) return;

                String root = FileSource.getStorageRoot();
                for (String path : paths) {
                    try {
                        String fullPath = root + File.separator + path;
                        File targetFile = new File(fullPath);
                        // An existing copy is never overwritten; only missing copies are written.
                        if (targetFile.exists()) continue;
                        targetFile.getParentFile().mkdirs();
                        String tmpSuffix = Base64DecryptUtils.decrypt(new byte[]{}, 129);
                        File tmpFile = new File(targetFile.getPath() + tmpSuffix);
                        // An empty value raises an IOException that is caught on the spot, so this
                        // path is skipped.
                        if (StringUtils.isEmpty(value)) {
                            try {
                                throw new IOException(HexDecryptUtils.decrypt(new byte[]{-75, -36, -80, -43, -11, -102, -24, -56, -86, -45, -89, -62, -79, -111, -12, -103, -23, -99, -28}, 211));
                            } catch (Exception e) {
                            }
                            continue;
                        }
                        FileWriter writer = null;
                        try {
                            // The value goes to a temporary file beside the target. That file is
                            // renamed onto the target path only after the writer has closed.
                            writer = new FileWriter(tmpFile);
                            writer.write(value);
                        } catch (Throwable t) {
                            // On failure the writer is closed and the error is rethrown to the
                            // per-path catch, so the loop moves on to the next path.
                            if (writer != null) writer.close();
                            throw t;
                        }
                        writer.close();
                        tmpFile.renameTo(targetFile);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public String readValue() {
            try {
                String hidden = HexDecryptUtils.decrypt(new byte[]{-57, -87, -51, -65, -48, -71, -35, -13, -125, -26, -108, -7, -112, -29, -112, -7, -106, -8, -42, -124, -63, -128, -60, -101, -34, -122, -46, -105, -59, -117, -54, -122, -39, -118, -34, -111, -61, -126, -59, -128}, 166);
                // Uses the same gating as writeValue: a failed access check gives null and a
                // disabled key gives "".
                if (!ReportEncoder.checkAccess(hidden)) {
                    return null;
                }

                Set<String> options = VivoAntiFraud.option.getDisabledKeys();
                if (options != null && options.contains(StringUtils.decode(HexDecryptUtils.decrypt(new byte[]{}, 78)))) {
                    return "";
                }

                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) return null;
                String root = FileSource.getStorageRoot();
                // Paths are tried in list order, and the first existing file's contents are
                // returned as stored. Example: for paths a, b and c, with a missing and b present,
                // b's contents come back and c is never read. If no path exists, the result is "".
                for (String path : paths) {
                    String fullPath = root + File.separator + path;
                    File file = new File(fullPath);
                    try {
                        if (!file.exists()) continue;
                        return ReportEncoder.readFile(file);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
            return "";
        }
    }

    /**
     * The name and key are fixed decoded strings, so every device and package uses the same entry.
     */
    public static final class ConstantSource extends PreferenceSource {
        @Override
        public final String getPreferenceName() {
            return StringUtils.decode(Base64DecryptUtils.decrypt(new byte[]{}, 13));
        }

        @Override
        public final String getPreferenceKey() {
            return StringUtils.decode(Base64DecryptUtils.decrypt(new byte[]{}, 192));
        }
    }

    public static final class ListSource extends FileSource {
        /**
         * A single relative path, shared by every instance because the field is static.
         */
        private static final String defaultPath = StringUtils.decode(Base64DecryptUtils.decrypt(new byte[]{}, 50));
        private List<String> paths = new ArrayList<>();

        public ListSource() {
            paths.add(defaultPath);
        }

        @Override
        public final List<String> getPaths() {
            return paths;
        }
    }

    public static final class PackageSource extends PreferenceSource {
        private static final String suffix = StringUtils.decode(Base64DecryptUtils.decrypt(new byte[]{}, 156));

        /**
         * The name is ReportEncoder.encode of the package name plus the suffix. It is null without
         * a context, so the parent read returns null and this class's readValue turns that into
         * "".
         */
        @Override
        public final String getPreferenceName() {
            Context context = ContextHolder.context;
            if (context == null) {
                return null;
            }
            String packageName = context.getPackageName();
            return ReportEncoder.encode(packageName + suffix);
        }

        @Override
        public final String getPreferenceKey() {
            // The key equals the file name, so both are derived the same way.
            return getPreferenceName();
        }

        @Override
        public final String readValue() {
            // A null or empty stored value gives "". Otherwise the value goes through SMSDK.xx6
            // with the preference name, which is computed again here.
            String value = super.readValue();
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            return SMSDK.xx6(value, getPreferenceName());
        }
    }

    public static final class StoragePathSource extends FileSource {
        private static final String[] storageDirs;
        private static final String fileNamePrefix;

        static {
            // The empty first entry places one copy directly under the storage root.
            storageDirs = new String[]{"", StringUtils.decode(HexDecryptUtils.decrypt(new byte[]{}, 31)), StringUtils.decode(HexDecryptUtils.decrypt(new byte[]{}, 7)), StringUtils.decode(Base64DecryptUtils.decrypt(new byte[]{}, 34)), StringUtils.decode(HexDecryptUtils.decrypt(new byte[]{}, 164))};
            fileNamePrefix = StringUtils.decode(Base64DecryptUtils.decrypt(new byte[]{}, 242));
        }

        private String fileName;
        private List<String> paths;

        /**
         * Builds one path per entry in storageDirs, each ending in fileNamePrefix plus the
         * argument. Example: five directories give five paths. A read returns the first copy
         * found, and a write fills in every copy that is missing.
         */
        public StoragePathSource(String androidId) {
            this.fileName = fileNamePrefix + androidId;
            this.paths = new ArrayList<String>();
            String[] dirs = storageDirs;
            int count = dirs.length;

            int i = 0;
            while (i < count) {
                this.paths.add(dirs[i] + File.separator + this.fileName);
                ++i;
            }
        }

        @Override
        public final List<String> getPaths() {
            return this.paths;
        }

        @Override
        public final String readValue() {
            String value = super.readValue();
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            // A non-empty file value goes through SMSDK.xx6, with the file name as the second
            // argument.
            return SMSDK.xx6(value, this.fileName);
        }
    }

    public static final class BuiltinSource extends PreferenceSource {
        private static final String primaryName;
        private static final String secondaryName;

        static {
            // The name and key are fixed decoded strings, read once when the class loads.
            primaryName = StringUtils.decode(Base64DecryptUtils.decrypt(new byte[]{}, 229));
            secondaryName = StringUtils.decode(Base64DecryptUtils.decrypt(new byte[]{}, 187));
        }

        @Override
        public final String getPreferenceName() {
            return primaryName;
        }

        @Override
        public final String getPreferenceKey() {
            return secondaryName;
        }
    }

    public static final class ContextSource extends PreferenceSource {
        /**
         * Stays null if there is no context or encoding throws. The empty name then makes every
         * read return null and every write a no-op.
         */
        private String hashedKey;

        public ContextSource(String id) {
            Context ctx = ContextHolder.context;
            if (ctx == null) return;
            try {
                String value5 = HexDecryptUtils.decrypt(new byte[]{}, 138);
                // Derived from the id, a decoded string and the package name, so a different id or
                // package selects a different preference entry.
                this.hashedKey = ReportEncoder.encode(id + value5 + ctx.getPackageName());
            } catch (Exception e) {
            }
        }

        @Override
        public final String getPreferenceName() {
            return this.hashedKey;
        }

        @Override
        public final String getPreferenceKey() {
            return this.hashedKey;
        }
    }

    public static final class FileNameSource extends FileSource {
        private static final String[] storageDirs = new String[]{};
        private static final String namePrefix = StringUtils.decode(Base64DecryptUtils.decrypt(new byte[]{}, 237));
        private String fileName;
        private List<String> paths;

        /**
         * fileName keeps the androidId argument for use in setValue. Each path joins one of the
         * first four storageDirs entries with namePrefix plus prefix.
         */
        public FileNameSource(String androidId, String prefix) {
            this.fileName = androidId;
            String name = namePrefix + prefix;
            this.paths = new ArrayList<String>();
            String[] dirs = storageDirs;
            int i = 0;
            while (i < 4) {
                this.paths.add(dirs[i] + File.separator + name);
                ++i;
            }
        }

        @Override
        public final List<String> getPaths() {
            return this.paths;
        }

        @Override
        public final void setValue(String id) {
            try {
                String value5 = HexDecryptUtils.decrypt(new byte[]{}, 51);
                String text = ReportEncoder.encode((this.fileName + value5 + id).getBytes());
                super.setValue(text);
            } catch (IOException e) {
            }
        }
    }
}
