/*
 * Keeps one shared manager that tracks downloaded plugin entries, loads the one named by the
 * newest stored record, and installs archives that arrive later. init stores the application,
 * opens the DAO and calls loadLatestPlugin. That call reads the record and the cached entity map,
 * builds a PluginInfo, its class loader and context, and registers a PluginApplication, while
 * stale entries are pruned on a background thread. New downloads come back through
 * verifyDownloaded or the installer listener; they check the file, persist the entity and rewrite
 * the single record with the current plugin's code as the previous one. init must succeed before
 * loadPluginIfReady or installPlugin, since both use the installer it creates.
 */
package com.vivo.adloadsdk.manager;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.AdLogger;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.activity.base.PluginComponentFactory;
import com.vivo.adloadsdk.activity.base.PluginContext;
import com.vivo.adloadsdk.datareporter.DataReporter;
import com.vivo.adloadsdk.datareporter.PluginReporter;
import com.vivo.adloadsdk.file.FileUtils2;
import com.vivo.adloadsdk.file.PluginFileManager;
import com.vivo.adloadsdk.loader.PluginClassLoader;
import com.vivo.adloadsdk.loader.PluginInfo;
import com.vivo.adloadsdk.manager.base.AdLoadManager;
import com.vivo.adloadsdk.manager.base.InstallCallback;
import com.vivo.adloadsdk.manager.base.InstallListener;
import com.vivo.adloadsdk.manager.check.InstallFilter;
import com.vivo.adloadsdk.manager.db.DownloadInfoDao;
import com.vivo.adloadsdk.manager.entity.AdInfo;
import com.vivo.adloadsdk.manager.entity.PluginRecord;
import com.vivo.adloadsdk.security.SignatureVerifier;
import com.vivo.mobilead.util.thread.ThreadExecutor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Only one instance exists, reached through SingletonHolder, because the constructor is private.
 */
public class PluginManager {
    private Application application;
    /**
     * Record picked by loadLatestPlugin; its code and previousCode decide which cached entries
     * cleanStalePlugins keeps and what getCurrentEntity returns.
     */
    private PluginRecord currentRecord;
    /**
     * Last PluginInfo built by createLoadedPlugin; startLoad passes its code to the installer and
     * savePlugin stores it as the new record's previousCode.
     */
    private PluginInfo currentPlugin;
    /**
     * Set only at the end of init's try block, so an init that throws stays false and can be
     * called again.
     */
    private boolean initialized = false;
    /**
     * True only after loadLatestPlugin has actually loaded a plugin file; init sends its success
     * report only in that case.
     */
    private boolean traceEnabled;
    /**
     * Handed to the installer by startLoad; it ignores a null entity and otherwise only logs
     * before delegating to onInstalled.
     */
    private InstallListener listener = new InstallListener() {
        @Override
        public void onInstalled(AdInfo entity, boolean success) {
            if (entity == null) {
                return;
            }
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 123) + entity.getCode() + Base64DecryptUtils.decrypt(new byte[]{}, 6) + entity.code + Base64DecryptUtils.decrypt(new byte[]{}, 180) + success;
            AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 197), message);
            StringBuilder sb = new StringBuilder();
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 100)).append(entity).append(HexDecryptUtils.decrypt(new byte[]{}, 125)).append(success);
            AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 210), sb.toString());
            // The success flag is only logged further on; savePlugin runs whether it is true or
            // false.
            PluginManager.this.onInstalled(entity, success);
        }
    };
    private AdLoadManager installer;
    private DownloadInfoDao database;
    /**
     * Entities keyed by code, loaded lazily from the database; stays null until getCachedPlugins
     * first succeeds.
     */
    private ConcurrentHashMap<Integer, AdInfo> cachedPlugins;
    /**
     * Guards the iterate-and-remove loops in clearAll and cleanStalePlugins so the two cannot
     * interleave on the same map.
     */
    private final Object lock = new Object();
    /**
     * Keyed by plugin code; an entry means registerApplication already created the application for
     * that code.
     */
    private ConcurrentHashMap<Integer, PluginApplication> pluginApplications = new ConcurrentHashMap<>();
    private Map<Integer, PluginInfo> loadedPlugins = new ConcurrentHashMap<>();

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        return SingletonHolder.get();
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public boolean isTraceEnabled() {
        return this.traceEnabled;
    }

    /**
     * A non-empty cache is returned as is; an empty or null one triggers a fresh database query on
     * every call. If the query throws, including when database is still null, the old value,
     * possibly null, is returned.
     */
    public ConcurrentHashMap<Integer, AdInfo> getCachedPlugins() {
        if (this.cachedPlugins != null && !this.cachedPlugins.isEmpty()) {
            return this.cachedPlugins;
        }
        try {
            this.cachedPlugins = this.database.queryEntityMap();
        } catch (Exception e) {
            AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 86), "", e);
        }
        return this.cachedPlugins;
    }

    /**
     * Takes the first stored record and looks up its entity. If no reporter is set or the status
     * matches, and size is not 2, the plugin is loaded when its file exists, or its record, row
     * and files are deleted when it doesn't. Otherwise everything cached is cleared. The entity is
     * returned even when nothing was loaded.
     */
    public AdInfo loadLatestPlugin() {
        boolean loaded = false;
        List<PluginRecord> records = this.database.queryRecords();
        AdInfo adInfo = null;
        if (records != null && !records.isEmpty()) {
            this.currentRecord = records.get(0);
            adInfo = getCachedPlugins().get(Integer.valueOf(this.currentRecord.code));
        }
        if (adInfo != null) {
            if (matchesReport(adInfo) && adInfo.size != 2) {
                if (adInfo.size == 4 || adInfo.size == 5) {
                    // getInstance() is this same object; for size 4 or 5 the entity of the
                    // record's previous code loses its row and files.
                    getInstance().removePlugin(this.currentRecord.previousCode);
                }
                File file = new File(adInfo.name);
                if (file.exists()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 47)).append(adInfo.name);
                    AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 145), sb.toString());
                    createLoadedPlugin(adInfo);
                    // createPluginContext builds and caches the class loader on currentPlugin, and
                    // that loader is what the plugin application receives.
                    getInstance().registerApplication(this.currentPlugin, createPluginContext(this.application, this.currentPlugin).getClassLoader());
                    loaded = true;
                    setTraceEnabled(loaded);
                } else {
                    AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 201) + adInfo.name);
                    // With the file gone, the record and the entity are both dropped, so the next
                    // start finds no record.
                    this.database.deleteRecord(this.currentRecord);
                    removeRecord(adInfo);
                }
            } else {
                setTraceEnabled(false);
                // clearAll deletes every cached entity's row and files and empties the cache, so
                // the next start has nothing to load.
                clearAll();
            }
        } else {
            setTraceEnabled(loaded);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 15)).append(adInfo == null ? Base64DecryptUtils.decrypt(new byte[]{}, 73) : String.valueOf(adInfo.code));
        AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 122), sb.toString());
        return adInfo;
    }

    /**
     * A second call, or a null application, only logs a warning. installer, application and
     * database must be set before loadLatestPlugin, which uses the last two.
     */
    public void init(Application app, InstallCallback callback2) {
        if (this.initialized || app == null) {
            AdLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 31));
            return;
        }
        long startTime = System.currentTimeMillis();
        try {
            AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 60));
            this.installer = new AdLoadManager(callback2);
            this.application = app;
            initDatabase(app);
            AdInfo adInfo = loadLatestPlugin();
            // Pruning runs after loadLatestPlugin has set currentRecord, so it knows which entries
            // to keep; any Throwable is caught and logged.
            ThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        PluginManager.this.cleanStalePlugins();
                    } catch (Throwable e) {
                        AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 212), e);
                    }
                }
            });
            if (this.traceEnabled) {
                // Elapsed time in milliseconds since init began, reported only when a plugin was
                // loaded.
                PluginReporter.reportPluginDetail(adInfo, 1, System.currentTimeMillis() - startTime, null);
            }
            this.initialized = true;
            AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 223) + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            setTraceEnabled(false);
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 61), e);
            if (this.currentPlugin != null) {
                PluginReporter.reportPluginDetail(this.currentPlugin, 0, System.currentTimeMillis() - startTime, e);
            }
        }
    }

    private void initDatabase(Application context) {
        this.database = new DownloadInfoDao(context);
    }

    /**
     * Does nothing when the cache is unloaded or lacks the code; otherwise deletes the row and
     * files but leaves the cache map and loadedPlugins entries in place.
     */
    public void removePlugin(int pluginId) {
        if (this.cachedPlugins != null) {
            AdInfo adInfo = this.cachedPlugins.get(Integer.valueOf(pluginId));
            if (adInfo != null) {
                removeRecord(adInfo);
            }
        }
    }

    public void loadPluginIfReady(InstallCallback callback2) {
        if (!this.initialized) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 207));
            return;
        }
        startLoad(callback2);
    }

    private void startLoad(InstallCallback callback2) {
        // 0 is passed when no plugin has been loaded yet.
        this.installer.submitLoad(this.application, this.listener, this.currentPlugin != null ? this.currentPlugin.code : 0, callback2);
    }

    /**
     * Validates an archive and optionally persists it. A missing file, a wrong location or a
     * metadata read failure returns false. A completed entity is unzipped, and an IOException is
     * reported with -1 and returns false. The error report is sent with 0 before the work and with
     * 1 after it. A null checker accepts every entity; when accepted and shouldUpdatePlugin is
     * true, the entity is saved through onInstalled.
     */
    public static boolean verifyAndInstall(File file, AdInfo entity, Context context, boolean shouldUpdatePlugin, boolean skipSignatureCheck, InstallFilter checker) {
        StringBuilder sb = new StringBuilder();
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 148)).append(entity);
        AdLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 168), sb.toString());
        if (file == null || !file.exists()) {
            return false;
        }
        String loadDir = PluginFileManager.getPluginDir(context, entity) + File.separator + file.getName();
        // Only files that already sit in the plugin's own directory are accepted
        if (!TextUtils.equals(loadDir, file.getPath())) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 153), HexDecryptUtils.decrypt(new byte[]{}, 222));
            return false;
        }
        PluginReporter.reportPluginError(entity, 0, null);
        // From here name holds the full path, which loadLatestPlugin opens and deleteFile removes.
        entity.setName(loadDir);
        try {
            // A metadata failure returns false without sending a failure report.
            PluginScanner.loadArchiveMetadata(context, file, entity);
        } catch (Exception e) {
            return false;
        }
        try {
            entity.setSavePath(entity.savePath);
        } catch (Exception e2) {
            AdLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 23));
        }
        if (entity.isCompleted()) {
            String filePath = PluginFileManager.getPluginFilePath(context, entity);
            try {
                FileUtils2.unzipToDir(file, Base64DecryptUtils.decrypt(new byte[]{}, 149), filePath);
                AdLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 206));
            } catch (IOException e3) {
                AdLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 15), e3);
                PluginReporter.reportPluginError(entity, -1, e3);
                return false;
            }
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append(HexDecryptUtils.decrypt(new byte[]{}, 7)).append(file).append(HexDecryptUtils.decrypt(new byte[]{}, 109)).append(entity.isCompleted()).append(HexDecryptUtils.decrypt(new byte[]{}, 136));
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 93), sb2.toString());
        StringBuilder sb3 = new StringBuilder();
        sb3.append(HexDecryptUtils.decrypt(new byte[]{}, 208)).append(entity.code).append(Base64DecryptUtils.decrypt(new byte[]{}, 216)).append(entity.code);
        AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 24), sb3.toString());
        PluginReporter.reportPluginError(entity, 1, null);
        if (checker == null || checker.accept(entity)) {
            if (shouldUpdatePlugin) {
                // skipSignatureCheck reaches onInstalled as its success flag, which is only
                // logged.
                getInstance().onInstalled(entity, skipSignatureCheck);
            }
            return true;
        }
        AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 14));
        return false;
    }

    /**
     * Relies on init having created the installer; both listener and callback are passed as null.
     */
    public void installPlugin(Context context, String loadDir) {
        this.installer.loadFromFile(context, null, null, loadDir);
    }

    /**
     * Ignores null; the success flag only goes into the debug log and the entity is always saved.
     */
    public void onInstalled(AdInfo entity, boolean success) {
        if (entity == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 59)).append(entity.code).append(HexDecryptUtils.decrypt(new byte[]{}, 84)).append(entity.code);
        AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 41), sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append(HexDecryptUtils.decrypt(new byte[]{}, 33)).append(entity).append(Base64DecryptUtils.decrypt(new byte[]{}, 200)).append(success);
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 42), sb2.toString());
        savePlugin(entity);
    }

    /**
     * Writes only the entity row and leaves the stored record alone; failures are logged, not
     * thrown.
     */
    public void updateRecord(AdInfo entity) {
        try {
            this.database.insertEntity(entity);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 216)).append(e);
            AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 233), sb.toString());
        }
    }

    /**
     * The cache is updated only if already loaded. All records are deleted before the new one is
     * inserted, so exactly one remains for loadLatestPlugin to read on the next start; if the
     * insert throws after deleteAll, none remains.
     */
    public void savePlugin(AdInfo entity) {
        try {
            if (this.cachedPlugins != null) {
                this.cachedPlugins.put(Integer.valueOf(entity.code), entity);
            }
            this.database.insertEntity(entity);
            PluginRecord record = new PluginRecord();
            record.code = entity.code;
            if (this.currentPlugin != null) {
                record.previousCode = this.currentPlugin.code;
            }
            this.database.deleteAll();
            this.database.insertRecord(record);
        } catch (Exception e) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 28), "", e);
        }
    }

    /**
     * Deletes the archive at name, then the whole plugin directory; both results are only logged.
     * Needs application to resolve the directory.
     */
    private void deleteFile(AdInfo entity) {
        String name = entity.getName();
        boolean delete = new File(name).delete();
        File file = new File(PluginFileManager.getPluginDir(this.application, entity));
        FileUtils2.deleteRecursively(file);
        StringBuilder sb = new StringBuilder();
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 203)).append(name).append(HexDecryptUtils.decrypt(new byte[]{}, 196)).append(delete).append(Base64DecryptUtils.decrypt(new byte[]{}, 166)).append(file.exists());
        AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 55), sb.toString());
    }

    /**
     * Returns without building anything when init has not stored the application. A repeated code
     * replaces the earlier loadedPlugins entry and currentPlugin.
     */
    public void createLoadedPlugin(AdInfo adInfo) {
        if (this.application == null) {
            AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 62), Base64DecryptUtils.decrypt(new byte[]{}, 234));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 95)).append(this.loadedPlugins.size());
        AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 229), sb.toString());
        this.currentPlugin = new PluginInfo(this.application, adInfo);
        this.loadedPlugins.put(Integer.valueOf(adInfo.code), this.currentPlugin);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(HexDecryptUtils.decrypt(new byte[]{}, 138)).append(adInfo.getCode()).append(Base64DecryptUtils.decrypt(new byte[]{}, 212)).append(adInfo.code);
        AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 182), sb2.toString());
        // Only on API level 28 or higher, and only the first split path is registered, under the
        // plugin's code.
        if (this.currentPlugin.splitPaths != null && this.currentPlugin.splitPaths.length > 0 && Build.VERSION.SDK_INT >= 28) {
            PluginComponentFactory.addBasePath(this.currentPlugin.splitPaths[0], this.currentPlugin.code);
        }
    }

    /**
     * Builds the loader once per PluginInfo and caches it in info.classLoader; later calls ignore
     * base and return the cached one. Split paths become the loader's prefix whitelist.
     */
    public ClassLoader getPluginClassLoader(PluginInfo info, Context base) {
        PluginClassLoader loader = info.classLoader;
        if (loader == null) {
            ClassLoader parent = base.getClassLoader();
            PluginClassLoader loader2 = new PluginClassLoader(info.getName(), info.dirPath, info.nativeLibPath, parent);
            AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 75) + info.code);
            if (info.splitPaths != null) {
                loader2.setPrefixWhitelist(Arrays.asList(info.splitPaths));
            }
            info.classLoader = loader2;
            loader = loader2;
        }
        return loader;
    }

    /**
     * Each call makes a new context, but all contexts for one PluginInfo share its cached class
     * loader.
     */
    public Context createPluginContext(Context base, PluginInfo info) {
        PluginContext pluginContext = new PluginContext();
        pluginContext.init(info, base, (PluginClassLoader) getPluginClassLoader(info, base));
        return pluginContext;
    }

    /**
     * For a code already registered, only a missing class loader is filled in. Otherwise a new
     * application is created and its onCreate runs on the main thread.
     */
    public void registerApplication(PluginInfo info, ClassLoader classLoader) {
        if (isPluginLoaded(info.getCode())) {
            PluginApplication app = this.pluginApplications.get(info.getCode());
            if (app != null && app.getClassLoader() == null) {
                app.setClassLoader(classLoader);
            }
            AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 46));
            return;
        }
        final PluginApplication app2 = new PluginApplication(this.application, info, classLoader);
        // The plugin application must be created on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            app2.onCreate();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    app2.onCreate();
                }
            });
        }
        // Stored at once, so when onCreate was posted, isPluginLoaded already returns true before
        // onCreate has run.
        this.pluginApplications.put(Integer.valueOf(info.getCode()), app2);
        AdLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 64));
    }

    public PluginApplication getPluginApplication(int id) {
        return this.pluginApplications.get(Integer.valueOf(id));
    }

    /**
     * Checks registered applications, not loadedPlugins, so a plugin built by createLoadedPlugin
     * but never registered reports false.
     */
    public boolean isPluginLoaded(int id) {
        return this.pluginApplications.containsKey(Integer.valueOf(id));
    }

    /**
     * Renames the download to the suffix plus a fixed ending in the same folder. error stays 0 on
     * success, becomes 1 when the signature check fails or throws, and 2 when verifyAndInstall
     * rejects the file. Any failure deletes the entity's row and files, and the outcome is always
     * reported.
     */
    public void verifyDownloaded(AdInfo info) {
        if (info != null) {
            File oldFile = new File(info.getName());
            File openFile = new File(oldFile.getParent(), info.getFileSuffix() + HexDecryptUtils.decrypt(new byte[]{}, 51));
            if (oldFile.renameTo(openFile)) {
                info.name = openFile.getAbsolutePath();
            }
            int error = 0;
            boolean isDownloaded = true;
            if (LightApp.getInstance().hasOpenSafetyCheck()) {
                try {
                    isDownloaded = SignatureVerifier.verify(SignatureVerifier.readFileBytes(openFile), info.savePath);
                } catch (Exception e) {
                    AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 209), e);
                    isDownloaded = false;
                }
                if (!isDownloaded) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 20)).append(info.savePath).append(HexDecryptUtils.decrypt(new byte[]{}, 95)).append(info.name);
                    AdLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 178), sb.toString());
                    error = 1;
                }
            }
            if (isDownloaded) {
                // cleanStalePlugins spares some entries with retryCount 1, so a value of 2 leaves
                // this entry without that exemption.
                info.retryCount = 2;
                isDownloaded = verifyAndInstall(openFile, info, this.application, true, false, null);
                // Made read-only whether or not install succeeded.
                openFile.setReadOnly();
                if (!isDownloaded) {
                    error = 2;
                    removeRecord(info);
                }
            } else {
                removeRecord(info);
            }
            PluginReporter.reportPluginState(info, isDownloaded, error);
        }
    }

    /**
     * True when no reporter is set or its status equals the entity's.
     */
    private boolean matchesReport(AdInfo entity) {
        int status = entity.getStatus();
        DataReporter reporter = LightApp.getInstance().getReport();
        return reporter == null || reporter.getReportStatus() == status;
    }

    /**
     * The database row is skipped while database is null, but the files are always deleted; cache
     * maps are not touched.
     */
    public void removeRecord(AdInfo adInfo) {
        if (this.database != null) {
            this.database.deleteEntity(adInfo);
        }
        deleteFile(adInfo);
    }

    public List<PluginInfo> getLoadedPlugins() {
        // A copy, so callers cannot change the map through it.
        return new ArrayList<>(this.loadedPlugins.values());
    }

    public PluginInfo getLoadedPlugin(int code) {
        return this.loadedPlugins.get(Integer.valueOf(code));
    }

    public void removeLoadedPlugin(int code) {
        if (this.loadedPlugins != null) {
            this.loadedPlugins.remove(Integer.valueOf(code));
        }
    }

    /**
     * PluginInfo is passed where AdInfo is expected, so currentPlugin's files go first. Then every
     * cached entity is deleted and removed from the map under the lock; loadedPlugins and
     * pluginApplications keep their entries.
     */
    public void clearAll() {
        if (this.currentPlugin != null) {
            removeRecord(this.currentPlugin);
        }
        if (this.cachedPlugins == null) {
            this.cachedPlugins = getCachedPlugins();
        }
        if (this.cachedPlugins != null && !this.cachedPlugins.isEmpty()) {
            synchronized (this.lock) {
                Iterator<Map.Entry<Integer, AdInfo>> it = this.cachedPlugins.entrySet().iterator();
                while (it.hasNext()) {
                    removeRecord(it.next().getValue());
                    it.remove();
                }
            }
        }
    }

    public PluginInfo getCurrentPlugin() {
        return this.currentPlugin;
    }

    /**
     * Returns the entity of the record's previousCode, not its code; null when no record exists or
     * previousCode is 0 or less.
     */
    public AdInfo getCurrentEntity() {
        if (this.currentRecord == null || this.currentRecord.previousCode <= 0) {
            return null;
        }
        return getCachedPlugins().get(Integer.valueOf(this.currentRecord.previousCode));
    }

    public void setTraceEnabled(boolean tracer) {
        this.traceEnabled = tracer;
    }

    // Keeps the current and previous plugin, removes the other cached ones
    private void cleanStalePlugins() {
        // Runs only with more than two cached entries. Example: cache codes 3, 5 and 8 with record
        // code 8 and previous 5 remove 3, unless its retryCount is 1 and its name ends with the
        // fixed suffix. Nothing is removed while currentRecord is null.
        if (getCachedPlugins().size() > 2 && this.cachedPlugins != null) {
            synchronized (this.lock) {
                Iterator<Map.Entry<Integer, AdInfo>> it = this.cachedPlugins.entrySet().iterator();
                while (it.hasNext()) {
                    AdInfo entity = it.next().getValue();
                    if (!(this.currentRecord == null || entity == null)) {
                        if (!(entity.code == this.currentRecord.code || entity.code == this.currentRecord.previousCode || entity.retryCount == 1 && !TextUtils.isEmpty(entity.name) && entity.name.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 48)))) {
                            removeRecord(entity);
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * The instance is created when this holder class is first initialized, which the JVM does once
     * and thread-safely on the first get.
     */
    public static class SingletonHolder {
        private static final PluginManager INSTANCE = new PluginManager();

        public static PluginManager get() {
            return INSTANCE;
        }
    }
}
