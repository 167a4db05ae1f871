/*
 * Reads five integer extras from a sticky broadcast through the shared ContextHolder context and
 * returns them in a map under decrypted keys. Every failure returns the map as it stands, so
 * callers get an empty or partly filled map, never an exception.
 */
package com.vivo.mobilead.antifraud.cell;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.HashMap;
import java.util.Map;

public final class BatteryInfo {

    public static Map<String, Integer> getBatteryStatus() {
        Map<String, Integer> info = new HashMap<>();
        Context context = ContextHolder.context;
        if (context == null) {
            return info;
         } else {
            try {
                // Passing a null receiver subscribes to nothing; it only returns the last sticky
                // Intent matching the filter, or null when there is none.
                Intent batteryReceiver = context.registerReceiver(null, new IntentFilter(HexDecryptUtils.decrypt(new byte[]{}, 76)));
                if (batteryReceiver == null) {
                    return info;
                 }
                 int chargePlug = batteryReceiver.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 15), 0);
                 int health = batteryReceiver.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 200), 0);
                 // The level defaults to 100 while the others default to 0, so a missing level
                 // extra reads as 100.
                 int level = batteryReceiver.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 138), 100);
                 int status = batteryReceiver.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 50), 0);
                 int temperature = batteryReceiver.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 69), 0);
                 info.put(HexDecryptUtils.decrypt(new byte[]{}, 60), chargePlug);
                 info.put(Base64DecryptUtils.decrypt(new byte[]{}, 124), health);
                 info.put(Base64DecryptUtils.decrypt(new byte[]{}, 214), level);
                 info.put(Base64DecryptUtils.decrypt(new byte[]{}, 41), status);
                 info.put(HexDecryptUtils.decrypt(new byte[]{}, 43), temperature);
            } catch (Exception e) {
                // A failure while decrypting a later key leaves only the entries already put.
                return info;
            }

            return info;
        }
    }
}
