/*
 * Builds a JSON error report for a server from a throwable plus SDK, OS, device and identifier
 * data. A lazily created singleton captures the shared option once, in its constructor.
 * buildReport fills a PreferenceSource with fixed decrypted strings, Build fields, the option's
 * app and token ids and three ids from DeviceIdManager, then attaches a capped stack trace. The
 * filled record goes into the outer JSON object twice: once as its JSON form and once encoded by
 * ReportEncoder from that JSON's bytes.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.identity.PreferenceSource;
import com.vivo.mobilead.antifraud.identity.DeviceIdManager;
import com.vivo.mobilead.antifraud.util.ReportEncoder;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

/**
 * BF分析报告.
 */
public final class AntiFraudReporter {
    /**
     * Copied from VivoAntiFraud.option when the singleton is built, so a later reassignment of
     * that static field is not seen here; null leaves the app id and token id unset.
     */
    private VivoAntiFraud.VivoOption option;

    private AntiFraudReporter() {
        option = VivoAntiFraud.option;
    }

    /**
     * The holder idiom: INSTANCE is created when this nested class is first initialized, which the
     * JVM does once and thread-safely.
     */
    public static final class SingletonHolder {
        private static final AntiFraudReporter INSTANCE = new AntiFraudReporter();

        private SingletonHolder() {
        }

        public static AntiFraudReporter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取单例.
     *
     * @return AntiFraudReporter
     */
    public static AntiFraudReporter getInstance() {
        return SingletonHolder.getInstance();
    }


    private PreferenceSource buildCommonInfo() {
        PreferenceSource bfInfo = new PreferenceSource();
        bfInfo.setSdkName(HexDecryptUtils.decrypt(new byte[]{}, 250));
        bfInfo.setSdkVersion(HexDecryptUtils.decrypt(new byte[]{}, 166));
        bfInfo.setPackageName(HexDecryptUtils.decrypt(new byte[]{}, 210));
        bfInfo.setOsVersion(Build.VERSION.RELEASE);
        bfInfo.setDeviceModel(Build.MODEL);
        if (option != null) {
            bfInfo.setAppId(option.getAppId());
            bfInfo.setTokenId(option.getTokenId());
        }
        bfInfo.setContextId(DeviceIdManager.getInstance().getContextId());
        bfInfo.setFileId(DeviceIdManager.getInstance().getFileId());
        bfInfo.setFirstId(DeviceIdManager.getInstance().getFirstId());
        return bfInfo;
    }

    /**
     * Writes the trace of the throwable and then of each cause in its chain into one buffer; null
     * input, or any exception while writing, yields an empty string.
     */
    private static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        try (StringWriter sw = new StringWriter();
             PrintWriter pw = new PrintWriter(sw)) {
            Throwable tmp = throwable;
            do {
                tmp.printStackTrace(pw);
                tmp = tmp.getCause();
            } while (tmp != null);
            String ex = sw.toString();
            // Caps the text at 4 * 1024 = 4096 chars; for example, a 10000-char dump keeps indices
            // 0 through 4095.
            if (ex.length() > 4 * 1024) {
                ex = ex.substring(0, 4 * 1024);
            }
            return ex;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 编辑给服务端的报告.
     *
     * @param throwable 异常内容
     * @return 服务端的报告
     */
    public final String buildReport(Throwable throwable) {
        // Any Throwable raised while building, such as a JSONException from put, is caught, and
        // its toString text is returned in place of the JSON report.
        try {
            PreferenceSource bfInfo = new PreferenceSource();
            bfInfo.setSdkName(HexDecryptUtils.decrypt(new byte[]{}, 103));
            bfInfo.setSdkVersion(Base64DecryptUtils.decrypt(new byte[]{}, 171));
            bfInfo.setPackageName(Base64DecryptUtils.decrypt(new byte[]{}, 209));
            bfInfo.setOsVersion(Build.VERSION.RELEASE);
            bfInfo.setDeviceModel(Build.MODEL);
            // With no option, the app id, the token id and the outer token entry are all left out.
            if (option != null) {
                bfInfo.setAppId(option.getAppId());
                bfInfo.setTokenId(option.getTokenId());
            }
            bfInfo.setContextId(DeviceIdManager.getInstance().getContextId());
            bfInfo.setFileId(DeviceIdManager.getInstance().getFileId());
            bfInfo.setFirstId(DeviceIdManager.getInstance().getFirstId());
            bfInfo.setStackTrace(stackTraceToString(throwable));

            // Encodes the default-charset bytes of the record's JSON; the same record is also
            // added unencoded under its own key.
            String crashInfo = ReportEncoder.encode(bfInfo.toJson().toString().getBytes());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 142), bfInfo.toJson());
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 172));
            if (option != null) {
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 138), option.getTokenId());
            }
            // Puts the number 1 under its key; the last two keys are given empty strings.
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 121), 1);
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 104), crashInfo);
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 38), "");
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 198), "");
            return jsonObject.toString();
        } catch (Throwable throwable1) {
            return throwable1.toString();
        }
    }
}
