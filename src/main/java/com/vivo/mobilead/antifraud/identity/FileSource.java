package com.vivo.mobilead.antifraud.identity;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.vivo.mobilead.antifraud.cell.BatteryInfo;
import com.vivo.mobilead.antifraud.cell.DeviceEnvironmentChecker;
import com.vivo.mobilead.antifraud.cell.FieldInfo;
import com.vivo.mobilead.antifraud.collector.provider.DeviceIdCollector;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import org.json.JSONObject;

/**
 * The device fingerprint: the stored ids, the root/emulator flags, the battery state, the Build fields and
 * the vendor OAID. Mode bit 1 is the simple mode (fewer Build fields), bit 2 adds the extended battery data.
 */
public final class FileSource {
    private static final FileSource INSTANCE = new FileSource();

    private FileSource() {
    }

    public static FileSource getInstance() {
        return INSTANCE;
    }

    public String collect(int mode) {
        try {
            Context context = ContextHolder.context;
            DeviceInfo ids = new DeviceInfo();
            try {
                DeviceIdManager.getInstance().fillAll(ids);
            } catch (RuntimeException e) {
                // a store DeviceIdManager.init could not set up leaves the ids it gathered so far
            }
            String simOperator = "";
            if (context != null) {
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                simOperator = telephony == null ? "" : telephony.getSimOperator();
            }
            JSONObject fingerprint = new JSONObject();
            fingerprint.put("ids", ids.toJson());
            fingerprint.put("env", DeviceEnvironmentChecker.buildFingerprint(simOperator, Build.HARDWARE));
            fingerprint.put("battery", new JSONObject(BatteryInfo.getBatteryStatus()));
            fingerprint.put("fields", new JSONObject(FieldInfo.collectDeviceFields((mode & 1) == 0)));
            fingerprint.put("oaid", new DeviceIdCollector(context).getIdentifier());
            if ((mode & 2) != 0) {
                fingerprint.put("batteryDetail", new JSONObject(DeviceIdCollector.getBatteryInfo()));
            }
            return fingerprint.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The id kept in files by an earlier run. */
    public String readCachedId() {
        return DeviceIdManager.getInstance().getFileId();
    }
}
