package game.sdk.base.runtime.context;

/** The app session: it starts when the Application is attached (SdkBootstrap.attachBaseContext). */
public final class AppSession {
    private static long startTime;

    public static void start() {
        startTime = System.currentTimeMillis();
    }

    public static long getStartTime() {
        return startTime;
    }
}
