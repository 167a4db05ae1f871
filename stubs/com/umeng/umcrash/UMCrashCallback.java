// Stand-in for the Umeng crash SDK's UMCrashCallback (not served on Maven Central).
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
