/*
 * Picks at most one IdProvider when the collector is built and returns that provider's device
 * identifier, plus a static reader for battery values. The constructor lowercases
 * Build.MANUFACTURER and tests it against a chain of decrypted substrings. The first branch whose
 * text occurs in the name chooses the provider, and the choice is stored in a field. getIdentifier
 * passes the fixed timeout value to that provider, or returns "" if none was chosen.
 * getBatteryInfo uses no instance state; it works from ContextHolder.context.
 */
package com.vivo.mobilead.antifraud.collector.provider;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdCollector {

    /**
     * Handed unchanged to IdProvider.getIdentifier(long) on every getIdentifier call.
     */
    private static final long timeoutMillis = 150;
    private Context context;
    private IdProvider provider;

    /**
     * Leaves context and provider null, so getIdentifier returns "" for an instance built this
     * way.
     */
    public DeviceIdCollector() {
    }

    public DeviceIdCollector(Context context) {
        this.context = context;
        IdProvider idProvider;
        if (context != null) {
            // Matching uses contains, so a decrypted text may match anywhere in the name, and
            // branch order decides the result when a name contains more than one text.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 51))) {
                idProvider = new OaidServiceReader(context);
            } else if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 170))) {
                idProvider = new ManufacturerIdProviderB(context);
            } else if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 101))) {
                idProvider = new ManufacturerIdProviderC(context);
            } else if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 241))) {
                idProvider = new OaidCursorReader(context);
            } else if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 2))) {
                idProvider = new OaidBundleReader(context);
            } else if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 156))) {
                idProvider = new ManufacturerIdProviderF(context);
            } else if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 20))) {
                idProvider = new ManufacturerIdProviderG(context);
            } else if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 203))) {
                idProvider = new ManufacturerIdProviderH(context);
            } else if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 129))) {
                idProvider = new UriIdProvider(context);
            } else if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 15))) {
                idProvider = new ReflectIdProvider(context);
            } else if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 118))) {
                idProvider = new ServiceIdProvider(context);
            } else {
                // An unmatched manufacturer leaves provider null, which makes getIdentifier return
                // "".
                idProvider = null;
            }
        } else {
            idProvider = null;
        }
        this.provider = idProvider;
    }

    /**
     * Tests the same provider types in the same order as the constructor, each against its own
     * decrypted substring, and returns the provider instead of storing it; a null context or no
     * match yields null.
     */
    private IdProvider createProvider() {
        if (context == null) {
            return null;
        } else {
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 120))) {
                return new OaidServiceReader(context);
            } else if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 139))) {
                return new ManufacturerIdProviderB(context);
            } else if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 30))) {
                return new ManufacturerIdProviderC(context);
            } else if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 146))) {
                return new OaidCursorReader(context);
            } else if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 90))) {
                return new OaidBundleReader(context);
            } else if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 244))) {
                return new ManufacturerIdProviderF(context);
            } else if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 181))) {
                return new ManufacturerIdProviderG(context);
            } else if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 122))) {
                return new ManufacturerIdProviderH(context);
            } else if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 15))) {
                return new UriIdProvider(context);
            } else if (manufacturer.contains(HexDecryptUtils.decrypt(new byte[]{}, 236))) {
                return new ReflectIdProvider(context);
            } else if (manufacturer.contains(Base64DecryptUtils.decrypt(new byte[]{}, 232))) {
                return new ServiceIdProvider(context);
            }
            return null;
        }
    }

    /**
     * Always returns a map and never throws: it is empty when ContextHolder.context is null, when
     * no battery intent is available, or when reading the extras fails.
     */
    public static Map<String, Integer> getBatteryInfo() {
        Map<String, Integer> batteryInfo = new HashMap<String, Integer>();
        Context context = ContextHolder.context;
        if (context == null) {
            return batteryInfo;
        }
        int level;
        int scale;
        int tmperature;
        int voltage;
        int status;
        try {
            // Registering a null receiver only returns the current sticky intent for the filter
            // and registers nothing, so no unregister is needed.
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter(
                    Base64DecryptUtils.decrypt(new byte[]{}, 37)));
            if (batteryIntent == null) {
                return batteryInfo;
            }
            // Extras missing from the intent read as 0, except the third value, which defaults to
            // 100.
            level = batteryIntent.getIntExtra(
                    Base64DecryptUtils.decrypt(new byte[]{}, 127), 0);
            scale = batteryIntent.getIntExtra(
                    HexDecryptUtils.decrypt(new byte[]{}, 46), 0);
            tmperature = batteryIntent.getIntExtra(
                    Base64DecryptUtils.decrypt(new byte[]{}, 46), 100);
            voltage = batteryIntent.getIntExtra(
                    HexDecryptUtils.decrypt(new byte[]{}, 251), 0);
            status = batteryIntent.getIntExtra(
                    Base64DecryptUtils.decrypt(new byte[]{}, 223), 0);
        } catch (Exception ignored) {
            return batteryInfo;
        }
        // The keys are decrypted only after all five reads succeed; if two keys decrypt to the
        // same text, the later put overwrites the earlier value.
        String levelKey = HexDecryptUtils.decrypt(new byte[]{}, 220);
        String scaleKey = Base64DecryptUtils.decrypt(new byte[]{}, 247);
        String tmperatureKey = Base64DecryptUtils.decrypt(new byte[]{}, 107);
        String voltageKey = Base64DecryptUtils.decrypt(new byte[]{}, 239);
        String statusKey = Base64DecryptUtils.decrypt(new byte[]{}, 71);
        try {
            batteryInfo.put(levelKey, level);
            batteryInfo.put(scaleKey, scale);
            batteryInfo.put(tmperatureKey, tmperature);
            batteryInfo.put(voltageKey, voltage);
            batteryInfo.put(statusKey, status);
        } catch (Exception ignored) {
        }
        return batteryInfo;
    }

    /**
     * Returns "" without touching a provider when none was chosen; otherwise it returns the
     * provider's result unchanged.
     */
    public final String getIdentifier() {
        if (provider == null) {
            return "";
        }
        return provider.getIdentifier(timeoutMillis);
    }
}
