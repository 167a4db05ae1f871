/*
 * Turns a list of extension class names read from config into live objects and relays app
 * lifecycle events to registered listeners. applicationAttachBaseContext fills extNames, runs the
 * reInit pass, then notifies listeners; a later init call runs the init pass over the same names.
 * Both passes share extInstances, so an ExtModule created by one pass is reused by the other, and
 * its isExecInit or isExecReInit flag keeps the stored-module path from repeating the hook that
 * ran when it was created. Classes that are not ExtModule are built anew on each pass and never
 * stored.
 */
package app.ext.lifecycle;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.ResourceLoader;

import app.singleton.Singleton;
import app.startup.plugin.ConfigBridge;
import app.sdk.boot.lifecycle.SdkManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class ExtManager extends Singleton {

    /**
     * Dispatch follows insertion order; null entries are allowed and skipped, and a listener added
     * twice receives every event twice.
     */
    private final ArrayList<LifecycleListener> lifeCycleListeners = new ArrayList<>();
    /**
     * Fully qualified class names in config order, which is also the order both passes build them
     * in; rebuilt from scratch by loadExtNames.
     */
    private final ArrayList<String> extNames = new ArrayList<>();
    /**
     * One-shot guards for init and reInit; nothing here resets them, so a second call of either
     * pass does nothing even after extNames has been reloaded.
     */
    private boolean initDone = false;
    private boolean reInitDone = false;
    /**
     * Single slot that setOnPayResult overwrites; while it is null, onPayResult discards results.
     */
    private PayResultListener payResultListener = null;
    /**
     * Maps a class name to the ExtModule created for it; only ExtModule instances are put here.
     */
    private HashMap<String, ExtModule> extInstances = new HashMap<>();

    public interface LifecycleListener {
        void onActivityPause(Activity pActivity);

        void onApplicationCreate(Application application);

        void onApplicationAttachBaseContext(Application application);

        void onActivityResume(Activity pActivity);

        void onActivityCreate(Activity pActivity);
    }

    public interface PayResultListener {
        void notifyPayResult(int resultCode, long extra);
    }

    /**
     * Casts the per-class instance kept by Singleton's registry.
     */
    public static ExtManager getInstance() {
        return (ExtManager) Singleton.getInstance(ExtManager.class);
    }

    /**
     * Clearing first makes a repeat call replace the names rather than append to them. Each loaded
     * string is parsed as a JSON object and adds one name when it has the checked key; blank
     * strings are skipped. Any exception, such as malformed JSON or a non-String element, ends the
     * loop there, so names gathered before the bad entry are kept and later ones are lost; the
     * final count is logged either way.
     */
    public void loadExtNames(Context context) {
        this.extNames.clear();

        try {
            List configs = ResourceLoader.loadFromSource(
                    context,
                    ConfigBridge.getDefault().lookup(Base64DecryptUtils.decrypt(new byte[]{}, 108))
            );
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 65) + configs.size());

            for (int i = 0; i < configs.size(); ++i) {
                String config = (String) configs.get(i);
                if (!TextUtils.isEmpty(config)) {
                    JSONObject json = new JSONObject(config);
                    if (json.has(Base64DecryptUtils.decrypt(new byte[]{}, 227))) {
                        this.extNames.add(json.getString(HexDecryptUtils.decrypt(new byte[]{}, 18)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 155) + this.extNames.size());
    }

    /**
     * A listener must not call addLifeCycleListener from inside a callback, because the ArrayList
     * iterator then throws ConcurrentModificationException on its next step.
     */
    public void activityOnCreate(Activity activity) {
        Iterator listenerIterator = this.lifeCycleListeners.iterator();
        while (listenerIterator.hasNext()) {
            LifecycleListener listener = (LifecycleListener) listenerIterator.next();
            if (listener != null) {
                listener.onActivityCreate(activity);
            }
        }

    }

    public void activityOnPause(Activity activity) {
        Iterator listenerIterator = this.lifeCycleListeners.iterator();
        while (listenerIterator.hasNext()) {
            LifecycleListener listener = (LifecycleListener) listenerIterator.next();
            if (listener != null) {
                listener.onActivityPause(activity);
            }
        }

    }

    public void activityOnResume(Activity activity) {
        Iterator listenerIterator = this.lifeCycleListeners.iterator();
        while (listenerIterator.hasNext()) {
            LifecycleListener listener = (LifecycleListener) listenerIterator.next();
            if (listener != null) {
                listener.onActivityResume(activity);
            }
        }

    }

    public void addLifeCycleListener(LifecycleListener listener) {
        this.lifeCycleListeners.add(listener);
    }

    /**
     * Names are loaded first so reInit has something to walk, and the reInit pass finishes before
     * any listener sees the attach event. Because reInitDone is set on the first call, a second
     * call still reloads extNames and notifies listeners but creates no extensions.
     */
    public void applicationAttachBaseContext(Application application) {
        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 150));
        this.loadExtNames(application);
        this.reInit();
        Iterator listenerIterator = this.lifeCycleListeners.iterator();
        while (listenerIterator.hasNext()) {
            LifecycleListener listener = (LifecycleListener) listenerIterator.next();
            if (listener != null) {
                listener.onApplicationAttachBaseContext(application);
            }
        }

    }

    /**
     * Only relays the event; no extension is created or initialized here.
     */
    public void applicationOnCreate(Application application) {
        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 61));
        Iterator listenerIterator = this.lifeCycleListeners.iterator();
        while (listenerIterator.hasNext()) {
            LifecycleListener listener = (LifecycleListener) listenerIterator.next();
            if (listener != null) {
                listener.onApplicationCreate(application);
            }
        }

    }

    /**
     * Depends on extNames already being loaded, normally by applicationAttachBaseContext. The flag
     * is set even when the list is empty, so calling init before the names are loaded makes every
     * later init call do nothing.
     */
    public void init() {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 37) + this.extNames.toString());
        // Setting the flag before the loop also keeps a re-entrant call from an extension's init
        // from starting a second pass.
        if (!this.initDone) {
            this.initDone = true;
            Iterator nameIterator = this.extNames.iterator();

            while (nameIterator.hasNext()) {
                String extName = (String) nameIterator.next();
                this.initExts(extName);
            }
        }

    }

    /**
     * An unseen class is loaded through this class's loader and built with its accessible no-arg
     * constructor; an ExtModule gets init with SdkManager's application and is stored, while any
     * other class has its Context method invoked and is then dropped. A stored name only gets init
     * if isExecInit is still false. Failures such as ClassNotFoundException, a missing constructor
     * or a throwing hook are printed and swallowed.
     */
    public void initExts(String extName) {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 242), Base64DecryptUtils.decrypt(new byte[]{}, 72) + extName);
        final ClassLoader classLoader = ExtManager.class.getClassLoader();

        try {
            if (!this.extInstances.containsKey(extName)) {
                Class extClass = classLoader.loadClass(extName);
                Object instance = extClass.newInstance();
                if (instance == null) {
                    return;
                }

                if (instance instanceof ExtModule) {
                    // The flag is set before init but the map entry only after init returns: if
                    // init throws, the catch runs, nothing is stored, and the next call for this
                    // name builds a fresh instance.
                    Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 251));
                    ((ExtModule) instance).isExecInit = true;
                    ((ExtModule) instance).init(SdkManager.getSdk().getApplication());
                    this.extInstances.put(extName, (ExtModule) instance);
                    return;
                }

                // not an ExtModule: fall back to a declared method taking a Context
                Method method = extClass.getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{}, 22), new Class[]{Context.class});
                if (method != null) {
                    // This path passes getAppContext, whereas ExtModule instances receive
                    // getApplication.
                    method.invoke(instance, new Object[]{SdkManager.getSdk().getAppContext()});
                }
                return;
            }

            // Reached for a module stored by the reInit pass. Example: attach runs reInit, which
            // stores module A with isExecReInit true and isExecInit false; the later init call
            // comes here and calls A.init.
            Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 36), HexDecryptUtils.decrypt(new byte[]{}, 96) + extName);
            ExtModule module = (ExtModule) this.extInstances.get(extName);
            if (module != null && !module.isExecInit) {
                Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 40));
                module.init(SdkManager.getSdk().getApplication());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards to whichever listener is set at call time.
     */
    public void onPayResult(int resultCode, long extra) {
        if (this.payResultListener != null) {
            this.payResultListener.notifyPayResult(resultCode, extra);
        }

    }

    /**
     * Mirrors initExts for each name, calling reInit instead of init, with the same creation,
     * storage and fallback rules. Each name has its own try, so a failing class is skipped and the
     * loop moves on to the next name.
     */
    public void reInit() {
        if (!this.reInitDone) {
            this.reInitDone = true;
            Iterator nameIterator = this.extNames.iterator();

            while (nameIterator.hasNext()) {
                String extName = (String) nameIterator.next();
                final ClassLoader classLoader = ExtManager.class.getClassLoader();

                try {
                    if (!this.extInstances.containsKey(extName)) {
                        Class extClass = classLoader.loadClass(extName);
                        Object instance = extClass.newInstance();
                        if (instance == null) {
                            continue;
                        }

                        if (instance instanceof ExtModule) {
                            Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 67), Base64DecryptUtils.decrypt(new byte[]{}, 224));
                            ((ExtModule) instance).isExecReInit = true;
                            ((ExtModule) instance).reInit(SdkManager.getSdk().getApplication());
                            // Storage again follows the hook, so a module whose reInit throws is
                            // not kept and the init pass later builds a new one.
                            this.extInstances.put(extName, (ExtModule) instance);
                            continue;
                        }

                        // not an ExtModule: fall back to a declared method taking a Context
                        Method method = extClass.getDeclaredMethod(Base64DecryptUtils.decrypt(new byte[]{}, 193), new Class[]{Context.class});
                        if (method != null) {
                            method.invoke(instance, new Object[]{SdkManager.getSdk().getAppContext()});
                        }
                        continue;
                    }

                    // Reached when initExts already stored the module; its reInit runs only if
                    // isExecReInit is still false.
                    Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 186) + extName);
                    ExtModule module = (ExtModule) this.extInstances.get(extName);
                    if (module != null && !module.isExecReInit) {
                        Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 164));
                        module.reInit(SdkManager.getSdk().getApplication());
                    }
                    // stops after the first extension that was already registered
                    return;
                } catch (Exception ignored) {
                    // failures are skipped silently
                }
            }
        }

    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off.
     */
    public void setOnPayResult(PayResultListener listener) {
        this.payResultListener = listener;
    }
}
