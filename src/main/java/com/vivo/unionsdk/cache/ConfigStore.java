/*
 * Keeps a process-wide config map backed by ConfigCache and decides when to fetch fresh values
 * with Downloader and ConfigParser. init must run before any other call, because it creates the
 * cache, the listener list and the main-thread handler. refresh queues a listener and then either
 * skips the request or sends one. It skips when the key is listed in a cached value or when the
 * last request is still inside the cached interval. ConfigLoadCallback merges results into the
 * cache, stamps the request time and drains the listeners through the handler.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.Request;
import com.vivo.unionsdk.UnionPrefs;
import com.vivo.unionsdk.account.AccountCookieManager;
import com.vivo.unionsdk.request.Downloader;
import com.vivo.unionsdk.request.LoadCallback;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.ParsedData;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ConfigStore {
    /**
     * This is the fallback interval in minutes, used when no interval is cached. Multiplied by
     * intervalUnit it gives 60 × 60000 = 3,600,000 ms, one hour.
     */
    private static long defaultInterval = 60L;
    private static long intervalUnit = 60000L;
    private Context context;
    private ConfigCache configCache;
    private List<Listener> listeners;
    private Handler handler;
    private boolean refreshing;

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return ConfigStore.Holder.getInstance();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.configCache = new ConfigCache(this.context);
        this.listeners = new Vector();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public String getValue(String key, String defaultValue) {
        return this.configCache.getValue(key, defaultValue);
    }

    /**
     * Listeners are notified once and then dropped from the list, so a caller must pass its
     * listener again on each refresh.
     */
    public void refresh(String key, Listener listener) {
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 245) + key);
        if (listener != null) {
            this.listeners.add(listener);
        }

        String keys = this.configCache.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 155), "");
        boolean skipRequest = false;
        // An empty key never causes a skip. Otherwise this is a substring test on the cached text,
        // so a key that is part of a longer listed key also counts as present.
        if (!TextUtils.isEmpty(key) && keys.contains(key)) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 207));
            skipRequest = true;
        }

        // Only a successful load stores this time, so a failed request never delays the next one.
        long lastRequestTime = UnionPrefs.getInstance(this.context).getLastRequestTime();

        // For example, a cached 30 gives 30 × 60000 = 1,800,000 ms. A non-numeric value makes
        // parseInt throw. The catch then only logs, so the time check is skipped and the request
        // goes out unless the key test already skipped it.
        try {
            // the stored interval is in minutes
            long refreshInterval = (long)Integer.parseInt(this.configCache.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 178), String.valueOf(defaultInterval))) * intervalUnit;
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 102) + refreshInterval);
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 27), Base64DecryptUtils.decrypt(new byte[]{}, 108) + lastRequestTime);
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 179) + System.currentTimeMillis());
            // For example, a last request at 1,000,000 ms with a one-hour interval skips every
            // refresh until the clock passes 4,600,000.
            if (lastRequestTime + refreshInterval > System.currentTimeMillis()) {
                skipRequest = true;
            }
        } catch (Exception e) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 6) + e);
        }

        if (skipRequest) {
            this.notifyListeners();
        } else {
            // When a request has succeeded before, listeners get a posted notification right away
            // with the cached values instead of waiting for the reply.
            if (lastRequestTime != 0L) {
                this.notifyListeners();
            }

            this.requestConfig(key);
        }

    }

    /**
     * Posting to the main looper makes onRefresh run on the main thread. The list is cleared after
     * the loop, so each queued listener fires once per notification.
     */
    private void notifyListeners() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                Iterator iterator = ConfigStore.this.listeners.iterator();

                while(iterator.hasNext()) {
                    ConfigStore.Listener listener = (ConfigStore.Listener)iterator.next();
                    listener.onRefresh();
                }

                ConfigStore.this.listeners.clear();
            }
        });
    }

    private void requestConfig(String key) {
        HashMap<String, String> params = new HashMap<>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 184));
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 21), key);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 100));
        // On API 29 and later, a value read from a fresh ConfigCache is added to the parameters.
        if (Build.VERSION.SDK_INT >= 29) {
            String storedValue = (new ConfigCache(this.context)).getValue(HexDecryptUtils.decrypt(new byte[]{}, 75), "");
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 69), storedValue);
        }

        params.put(HexDecryptUtils.decrypt(new byte[]{}, 31), AccountCookieManager.getInstance(this.context).getLastAccount());
        Downloader.download(Request.CLOUD_CONTROL, params, new ConfigStore.ConfigLoadCallback(), new ConfigParser(this.context));
    }

    public interface Listener {
        void onRefresh();
    }

    private class ConfigLoadCallback implements LoadCallback {
        private ConfigLoadCallback() {
        }

        @Override
        public void onDataLoadFailed(LoadError error) {
            // Failure still notifies listeners, so they read whatever the cache holds. The request
            // time stays unchanged, so the next refresh sends again.
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 68) + error.toString());
            ConfigStore.this.notifyListeners();
            ConfigStore.this.refreshing = false;
        }

        @Override
        public void onDataLoadSucceeded(ParsedData parsedData) {
            Map result = (Map)parsedData.getData();
            // A null map leaves the cache unchanged, but listeners are still notified and the
            // request time is stamped.
            if (result != null) {
                ConfigStore.this.configCache.putAll(result);
            }

            ConfigStore.this.notifyListeners();
            UnionPrefs.getInstance(ConfigStore.this.context).setLastRequestTime(System.currentTimeMillis());
            ConfigStore.this.refreshing = false;
        }
    }

    public static class Holder {
        /**
         * Created eagerly when Holder is first loaded, so getInstance always returns the same
         * object.
         */
        private static final ConfigStore INSTANCE = new ConfigStore();

        public static ConfigStore getInstance() {
            return INSTANCE;
        }
    }
}
