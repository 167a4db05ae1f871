/*
 * Holds seven identity values of an app build, all final and set only through the constructor,
 * with one getter each and no setters.
 */
package app.model;

/** The app an order belongs to, as it is listed with its unshipped orders. */
public class AppInfo {
    private final String packageName;
    private final String appName;
    private final String channelId;
    private final String signature;
    private final String deviceId;
    private final long buildTime;
    private final String appVersion;

    /**
     * Arguments are stored as given, without null checks, so a null string comes back unchanged
     * from its getter.
     */
    public AppInfo(String packageName, String appName, String channelId, String signature, String deviceId,
                   long buildTime, String appVersion) {
        this.packageName = packageName;
        this.appName = appName;
        this.channelId = channelId;
        this.signature = signature;
        this.deviceId = deviceId;
        this.buildTime = buildTime;
        this.appVersion = appVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getSignature() {
        return signature;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getBuildTime() {
        return buildTime;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
