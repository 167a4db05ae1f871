/*
 * Runs module initializers once per process and then reports completion. init loads each class
 * named in classNames, instantiates those that extend ModuleInit and keeps the ones whose init
 * succeeds. After loading, it reports completion at once as stage 1 when the list is empty, or
 * after a fixed 5000 ms delay as stage 2 otherwise. The finish listener must be set before
 * completion fires, and it runs at most once on the main thread.
 */
package startup.init;

import app.singleton.Singleton;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.sdk.boot.lifecycle.SdkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

public class InitManager extends Singleton {
    static {
        HexDecryptUtils.decrypt(new byte[]{}, 128);
    }

    /**
     * Fetches the instance from the Singleton registry and casts it to this class.
     */
    public static InitManager sharedInstance() {
        return (InitManager) Singleton.getInstance(InitManager.class);
    }

    /**
     * Holds only the initializers whose init returned true; initializers that fail are dropped.
     */
    public final List<ModuleInit> initializers = new ArrayList<>();

    public static final List<String> classNames;

    static {
        classNames = new ArrayList<>();
    }

    public boolean initClassNames = false;

    public FinishListener finishListener = null;

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public final void loadAllClasses() {
        for (String className : classNames) {
            loadClass(className);
        }
    }

    /**
     * Returns true for any class that extends ModuleInit, even when its init returns false, and
     * returns false for null, for a non-matching class or when loading throws. newInstance needs
     * an accessible no-argument constructor.
     */
    public final boolean loadClass(String className) {
        if (className == null) {
            return false;
        }
        try {
            Class<ModuleInit> initializerCls = ModuleInit.class;
            Class<?> cls = Class.forName(className);
            if (initializerCls.isAssignableFrom(cls)) {
                ModuleInit initializer = (ModuleInit) cls.newInstance();
                if (initializer.init(SdkManager.getSdk().getApplication())) {
                    initializers.add(initializer);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void init() {
        if (initClassNames) {
            // The flag is set before loading, so a second call returns here and never repeats
            // loading or completion.
            return; // We only need to do loading jobs once in the life circle of the app
        }
        initClassNames = true;
        {
            // init modules
            loadAllClasses();
        }

        // Completion with modules present does not wait on them; it fires after the fixed delay
        // either way.
        if (classNames.size() > 0) {
            scheduleFallbackInit();
        } else {
            finishStage(1);
        }
    }

    public void scheduleFallbackInit() {
        HandlerUtils.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                finishStage(2);
            }
        }, 5000L);
    }

    /**
     * With no listener set at this moment, nothing is posted, and a listener set later is never
     * called for this stage.
     */
    public void finishStage(int stage) {
        String key = Base64DecryptUtils.decrypt(new byte[]{}, 21) + stage;
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 31), key);
        if (finishListener != null) {
            if (stage == 2) {
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 161),
                        Base64DecryptUtils.decrypt(new byte[]{}, 35));
            }

            HandlerUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The field is read inside the posted task and cleared after the callback, so
                    // if two stages post, the callback still runs only once.
                    FinishListener callback = finishListener;
                    if (callback != null) {
                        callback.onFinish();
                        finishListener = null;
                    }
                }
            });
        }
    }

    public interface FinishListener {
        void onFinish();
    }

    public static class NoopListener implements MarkerInterface {
    }

    public interface MarkerInterface {
    }
}
