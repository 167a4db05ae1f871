package app.sdk.boot.lifecycle;

import android.content.Context;

/** The application context, set by SdkManager.attach at the program's start. */
public final class AppContextHolder {
    private static final AppContextHolder instance = new AppContextHolder();
    private Context context;

    public static AppContextHolder getInstance() {
        return instance;
    }

    void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
