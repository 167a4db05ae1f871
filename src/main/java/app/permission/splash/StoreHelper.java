package app.permission.splash;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/** What the host screens keep for the session: the deep-link params of the launch and the screen shown over the splash. */
public final class StoreHelper {
    private static final StoreHelper instance = new StoreHelper();

    private HashMap<String, String> deeplinkParams = new HashMap<>();
    private WeakReference<Activity> attached = new WeakReference<>(null);
    private int hideAdFlag;

    public static StoreHelper getInstance() {
        return instance;
    }

    public static void attach(Activity activity) {
        instance.attached = new WeakReference<>(activity);
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams = params;
    }

    /** 1: the launch asked for no splash ad. */
    public int getHideAdFlag() {
        return hideAdFlag;
    }
}
