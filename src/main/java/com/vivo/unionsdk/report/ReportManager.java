/*
 * Builds and sends report requests that carry device, app, plugin and SDK details. reportEvent is
 * the entry point: fillParams adds the common fields to the caller's map and ends by calling
 * addDeviceIds, then Downloader.post sends the map to one of two decoded endpoints. A lazily
 * created singleton, bound to the application context, owns a background HandlerThread exposed
 * through getHandler. It also caches a per-install UUID, which getUuid loads from or saves to
 * UnionPrefs.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.mask.PluginRegistry;
import com.vivo.sdkplugin.mask.RequestParams;
import com.vivo.unionsdk.UnionPrefs;
import com.vivo.unionsdk.account.SdkInitializer;
import com.vivo.unionsdk.cache.CachedIdInfo;
import com.vivo.unionsdk.cache.CacheStore;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.request.Downloader;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ReportManager {
    /**
     * Values that, when found under the key checked first in addDeviceIds, stop any device
     * identifiers from being added.
     */
    private static final List<String> blockedValues = new ArrayList<String>() {
        {
            add(HexDecryptUtils.decrypt(new byte[] {}, 231));
            add(Base64DecryptUtils.decrypt(new byte[] {}, 249));
            add(Base64DecryptUtils.decrypt(new byte[] {}, 147));
            add(HexDecryptUtils.decrypt(new byte[] {}, 230));
            add(Base64DecryptUtils.decrypt(new byte[] {}, 43));
            add(Base64DecryptUtils.decrypt(new byte[] {}, 38));
            add(Base64DecryptUtils.decrypt(new byte[] {}, 240));
            add(Base64DecryptUtils.decrypt(new byte[] {}, 205));
            add(Base64DecryptUtils.decrypt(new byte[] {}, 62));
            add(HexDecryptUtils.decrypt(new byte[] {}, 159));
            add(Base64DecryptUtils.decrypt(new byte[] {}, 104));
            add(Base64DecryptUtils.decrypt(new byte[] {}, 239));
        }
    };
    private static ReportManager instance;
    private Context context;
    private Handler handler;
    private String uuid;

    private ReportManager(Context context) {
        this.context = context;

        // The thread is started in the constructor, and its looper backs the Handler returned by
        // getHandler, so work posted there runs off the caller's thread.
        HandlerThread thread = new HandlerThread(HexDecryptUtils.decrypt(new byte[] {}, 220));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Synchronized so concurrent first calls create a single instance. The application context is
     * stored so a passed Activity is not held, and later calls ignore their context argument.
     */
    public static synchronized ReportManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReportManager(context.getApplicationContext());
        }

        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    public static void reportEvent(HashMap<String, String> params, Context context, int event, String pkgName, String pluginName, String pluginVersionName, boolean haveChannelId) {
        fillParams(params, context, event, pkgName, pluginName, pluginVersionName, haveChannelId);
        // Event 0 is posted to one decoded URL and every other event code to another; both calls
        // pass null for the last two arguments.
        Downloader.post(event == 0 ? HexDecryptUtils.decrypt(new byte[] {}, 111) : HexDecryptUtils.decrypt(new byte[] {}, 62),
                params, null, null);
    }


    public String getUuid() {
        // Resolves in three steps: the in-memory field, then the stored value, then a fresh random
        // UUID that is persisted so later runs reuse it.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UnionPrefs.getInstance(context).getStoredUuid();
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                UnionPrefs.getInstance(context).setUuid(uuid);
            }
        }

        return uuid;
    }


    private static void fillParams(HashMap<String, String> params, Context context, int event, String pkgName, String plugin, String pluginVersionName, boolean haveChannelId) {
        if (params == null) {
            params = new HashMap<>();
        }

        final String pluginPkgName;
        // With no explicit plugin name, the record registered for pkgName supplies both the plugin
        // name and the version. If no record exists, only the name falls back to the current
        // package and the caller's version value is kept.
        if (TextUtils.isEmpty(plugin)) {
            RequestParams record = PluginRegistry.getInstance().findRecord(pkgName);
            if (record != null) {
                pluginPkgName = record.getName();
                pluginVersionName = record.getVersionName();
            } else {
                pluginPkgName = PluginRegistry.getInstance().getCurrentPackage();
            }
        } else {
            pluginPkgName = plugin;
        }

        final String model = Device.getProductName();
        params.put(Base64DecryptUtils.decrypt(new byte[] {}, 119), model);
        final String uuid = ReportManager.getInstance(context).getUuid();
        params.put(Base64DecryptUtils.decrypt(new byte[] {}, 26), uuid);
        final String clientTime = String.valueOf(System.currentTimeMillis());
        params.put(Base64DecryptUtils.decrypt(new byte[] {}, 30), clientTime);
        final String dateKey = Base64DecryptUtils.decrypt(new byte[] {}, 72);
        // The date step is wrapped so that a failure only logs and the remaining fields are still
        // filled.
        try {
            Date date = new Date(System.currentTimeMillis());
            params.put(dateKey, String.valueOf(date));
        } catch (Throwable e) {
            LOG.i(HexDecryptUtils.decrypt(new byte[] {}, 140), e.toString());
        }
        final String packageVersion = Helpers.formatPackageVersion(context);
        params.put(Base64DecryptUtils.decrypt(new byte[] {}, 232), packageVersion);
        final String eventId = String.valueOf(event);
        params.put(Base64DecryptUtils.decrypt(new byte[] {}, 115), eventId);
        params.put(Base64DecryptUtils.decrypt(new byte[] {}, 96), pkgName);
        params.put(HexDecryptUtils.decrypt(new byte[] {}, 30), HexDecryptUtils.decrypt(new byte[] {}, 195));
        params.put(HexDecryptUtils.decrypt(new byte[] {}, 71), pluginPkgName);

        params.put(HexDecryptUtils.decrypt(new byte[] {}, 97), pluginVersionName);

        // The app version code field is added only while SdkInitializer reports that it is
        // enabled; the code is looked up for a decoded package name, not the caller's.
        if (SdkInitializer.getInstance().isEnabled()) {
            final String appVersionCode = "" + Helpers.getAppVersionCode(context, HexDecryptUtils.decrypt(new byte[] {}, 196));
            params.put(Base64DecryptUtils.decrypt(new byte[] {}, 42), appVersionCode);
        }
        final String sdkVersionCode = String.valueOf(android.os.Build.VERSION.SDK_INT);
        params.put(Base64DecryptUtils.decrypt(new byte[] {}, 222), sdkVersionCode);

        // The value is a decoded prefix joined to the dynamic client's description.
        final String clientDescription = HexDecryptUtils.decrypt(new byte[] {}, 89) + DynamicClientManager.getInstance().getDescription();
        params.put(Base64DecryptUtils.decrypt(new byte[] {}, 237), clientDescription);

        // The channel id is added only when the caller asks for it.
        if (haveChannelId) {
            String channelId = ChannelInfoManager.getInstance().getChannelId();
            params.put(HexDecryptUtils.decrypt(new byte[] {}, 228), channelId);
        }

        addDeviceIds(params, context);
    }


    public static void addDeviceIds(HashMap<String, String> params, Context context) {
        // The value under this decoded key decides whether identifiers are added: a blocked value
        // returns at once and leaves params without identifier fields.
        String checkedValue = params.get(HexDecryptUtils.decrypt(new byte[] {}, 112));
        if (!TextUtils.isEmpty(checkedValue) && blockedValues.contains(checkedValue)) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[] {}, 23), Base64DecryptUtils.decrypt(new byte[] {}, 109));
            return;
        }

        String requiredValue = params.get(HexDecryptUtils.decrypt(new byte[] {}, 133));
        // A second early return happens when that value equals either of two decoded values while
        // the value under another decoded key is empty or missing.
        if ((TextUtils.equals(checkedValue, HexDecryptUtils.decrypt(new byte[] {}, 8)) ||
                TextUtils.equals(checkedValue, Base64DecryptUtils.decrypt(new byte[] {}, 108))) &&
                TextUtils.isEmpty(requiredValue)) {
            LOG.i(HexDecryptUtils.decrypt(new byte[] {}, 31), HexDecryptUtils.decrypt(new byte[] {}, 205));
            return;
        }
        // The identifier lookup runs only on API 28 and above; older systems go straight to the
        // preference check.
        if (Build.VERSION.SDK_INT >= 28) {
            IdInfo ids = Device.getDeviceAvalidIds(context);
            if (ids != null) {
                String vaid = ids.getVaid();
                params.put(Base64DecryptUtils.decrypt(new byte[] {}, 139), vaid);

                // The stored id comes from the returned CachedIdInfo when it is one; otherwise
                // CacheStore supplies it with an empty default, so this field is always put,
                // possibly empty.
                String storedId = ids instanceof CachedIdInfo ? ((CachedIdInfo) ids).getValue() : "";
                if (TextUtils.isEmpty(storedId)) {
                    storedId = new CacheStore(context).get(HexDecryptUtils.decrypt(new byte[] {}, 191), "");
                }
                params.put(HexDecryptUtils.decrypt(new byte[] {}, 121), storedId);
            } else {
                // With no identifiers available, empty strings are still put under two keys so
                // those fields are sent blank.
                params.put(HexDecryptUtils.decrypt(new byte[] {}, 87), "");
                params.put(Base64DecryptUtils.decrypt(new byte[] {}, 42), "");
            }
        }

        // The IMEI is added only when the default preferences hold the decoded flag as true and
        // the system is below API 29; with a null context this step is skipped.
        if (context != null) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            if (pref.getBoolean(Base64DecryptUtils.decrypt(new byte[] {}, 1), false)) {
                if (Build.VERSION.SDK_INT < 29) {
                    String imei = Device.getImei(context);
                    params.put(Base64DecryptUtils.decrypt(new byte[] {}, 63), imei);
                }
            }
        }
    }
}
