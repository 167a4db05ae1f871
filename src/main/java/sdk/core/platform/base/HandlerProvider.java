package sdk.core.platform.base;

import android.os.Handler;
import android.os.Looper;

/** Handlers for the app's threads. */
public class HandlerProvider {

    public static Handler createMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
