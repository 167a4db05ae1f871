/*
 * Reads the host's init options from a string map into typed fields, keeping the current value
 * wherever an entry is missing or malformed.
 */
package com.vivo.unionsdk.open;

import java.util.Map;

/** Client options the host passes at init. */
public class VivoConfigInfo {
    private String processName;
    private int appType = -1;
    private boolean passPrivacy;
    private boolean selfCheck;
    private InitCallback initCallback;

    public void fromMap(Map<String, String> params) {
        // A null map leaves every field at its current value.
        if (params == null) {
            return;
        }
        processName = params.get("processName");
        // A missing or non-numeric appType such as "abc" throws here and the exception is
        // swallowed, so appType stays -1 unless it was set earlier.
        try {
            appType = Integer.parseInt(params.get("appType"));
        } catch (Exception ignored) {
        }
        // parseBoolean gives true only for "true" in any letter case; null or any other text gives
        // false.
        passPrivacy = Boolean.parseBoolean(params.get("passPrivacy"));
        selfCheck = Boolean.parseBoolean(params.get("selfCheck"));
    }

    public String getProcessName() {
        return processName;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }
}
