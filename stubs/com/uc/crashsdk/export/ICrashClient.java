// Stand-in for the UC crash SDK's ICrashClient callback interface (not served on Maven Central).
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    void onAddCrashStats(String processName, int key, int count);

    void onCrashRestarting(boolean isJava);

    String onGetCallbackInfo(String category, boolean isNative);

    void onLogGenerated(File file, String logType);

    File onBeforeUploadLog(File file);

    void onClientProcessLogGenerated(String processName, File file, String logType);
}
