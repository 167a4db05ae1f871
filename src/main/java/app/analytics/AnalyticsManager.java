/*
 * Collects analytics events and activity lifecycle callbacks and hands them to plugin adapters,
 * which are loaded by class name from XML config. When the application is created, the config is
 * read into two class-name lists and the application modules are instantiated at once. The init
 * modules are loaded when init() runs, and init() also starts a background dispatch thread.
 * event(String, HashMap) only copies the event into a shared pending queue and wakes that thread,
 * which delivers each event to every adapter, to keyBehaviorEvent and to EventTracker. Lifecycle,
 * payment and string-event calls reach the adapters directly on the calling thread, and several
 * also forward to AnalyticsManager2.
 */
package app.analytics;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.KvStore;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.ResourceLoader;

import app.config.xml.SplashAdManager;
import app.sdk.boot.lifecycle.SdkManager;
import app.singleton.Singleton;
import app.startup.plugin.ConfigBridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.startup.StartupHook;

import java.io.ByteArrayInputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AnalyticsManager extends Singleton {


    /**
     * Class names taken from the first element under one config tag in each document, loaded by
     * init(). The list is static and shared, and loadModuleConfig clears both lists before
     * refilling them.
     */
    private static final List<String> initClassNames = new ArrayList<String>();
    /**
     * Class names taken from the other config tag, loaded in applicationOnCreate right after the
     * config is read.
     */
    private static final List<String> appClassNames = new ArrayList<String>();

    /**
     * Queue of (event name, params copy) pairs shared between callers of event and the dispatch
     * thread; every access is synchronized on the list itself.
     */
    private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList<Map.Entry<String, HashMap<String, String>>>();

    /**
     * Value returned by getActiveFlag only when reading the other sources throws; set through
     * setActiveFlag.
     */
    private int activeFlag = 0;
    /**
     * Adapters whose init returned true in loadModule; lifecycle, event and pay calls iterate over
     * this list.
     */
    private final List<AnalyticsAdapter> listeners = new ArrayList<AnalyticsAdapter>();

    /**
     * Guards init so the dispatch thread is started at most once, since starting the same Thread
     * twice throws IllegalThreadStateException.
     */
    private boolean initialized = false;


    /**
     * Set by both applicationAttachBaseContext and applicationOnCreate, passed to adapter init and
     * event calls, and must be non-null for loadModuleConfig to read anything.
     */
    private Application application = null;


    // 处理事件分发.
    private Thread eventThread = new Thread() {
        @Override
        public void run() {
            super.run();

            // Local batch reused across rounds, so the queue lock is held only while copying and
            // not while adapters run.
            ArrayList<Map.Entry<String, HashMap<String, String>>> sendEvents = new ArrayList<Map.Entry<String, HashMap<String, String>>>();


            while (true) {

                try {
                    // Copies and empties the shared queue in one locked step, so an event added
                    // concurrently lands either in this batch or in the next round.
                    synchronized (pendingEvents) {
                        sendEvents.addAll(pendingEvents);
                        pendingEvents.clear();
                    }
                    if (sendEvents.size() > 0) {
                        // Delivery uses the SDK's application object, not the application field.
                        sendEvents(SdkManager.getSdk().getApplication(), sendEvents);
                        sendEvents.clear();
                    }
                    // The queue is checked again while holding the thread's monitor. event()
                    // enqueues first and then notifies under this same monitor, so a late event is
                    // either seen here (continue) or its notify arrives after wait has begun.
                    synchronized (eventThread) {
                        synchronized (pendingEvents) {
                            if (!pendingEvents.isEmpty()) continue;
                        }
                        eventThread.wait();
                    }
                    // After a wake-up, waits 200 ms so that events posted in a burst are sent
                    // together in one round.
                    Thread.sleep(200);
                } catch (Throwable t) {
                    t.printStackTrace();
                    Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 101), HexDecryptUtils.decrypt(new byte[]{}, 247) + t);
                }


            }
        }


    };


    /**
     * Delivers each batched event in order: to every adapter, then keyBehaviorEvent, then
     * EventTracker. All of them receive the same logParams map, so any change an adapter makes to
     * it is seen by the later receivers.
     */
    private void sendEvents(Application context, ArrayList<Map.Entry<String, HashMap<String, String>>> sendEvents) {
        try {
            if (sendEvents.isEmpty())
                return;
            for (Map.Entry<String, HashMap<String, String>> entry : sendEvents) {
                String eventName = entry.getKey();
                HashMap<String, String> eventParams = entry.getValue();
                HashMap<String, String> logParams = new HashMap<String, String>();
                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 111) + eventName);
                // This catch covers only the adapter loop. An exception from one adapter skips the
                // remaining adapters for that event, but keyBehaviorEvent and EventTracker still
                // run.
                try {
                    if (eventParams.size() > 0) {
                        logParams.putAll(eventParams);
                    }
                    for (AnalyticsAdapter a : listeners) {
                        a.event(getApplication(), eventName, logParams);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                keyBehaviorEvent(eventName, logParams);
                EventTracker.getInstance().sendEvent(eventName, logParams);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 191) + t);
        }
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Stores the application early, so it is available before applicationOnCreate runs.
     */
    public void applicationAttachBaseContext(Application context, Context base) {
        this.application = context;
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 187));
    }

    /**
     * The field must be set before loadModuleConfig, which returns with empty lists when
     * application is null. The app modules are loaded only after the lists are filled.
     */
    public void applicationOnCreate(Application context) {
        this.application = context;
        loadModuleConfig();
        for (String className : appClassNames) {
            loadModule(className);
        }
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 66) + appClassNames.size() + HexDecryptUtils.decrypt(new byte[]{}, 184) + initClassNames.size());
    }

    /**
     * Adapters are notified first; AnalyticsManager2 receives this as onActivityResumed, not as a
     * create.
     */
    public void activityOnCreate(Activity activity) {
        for (AnalyticsAdapter a : listeners) {
            a.onCreate(activity);
        }
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 180));
        AnalyticsManager2.instance().onActivityResumed(activity);
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsAdapter a : listeners) {
            a.onPause(activity);
        }
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 74));
        AnalyticsManager2.instance().pauseAll();
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsAdapter a : listeners) {
            a.onResume(activity);
        }
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 182));
        AnalyticsManager2.instance().resumeAll();
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsAdapter a : listeners) {
            a.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsAdapter a : listeners) {
            a.onDestroy(activity);
        }
        AnalyticsManager2.instance().destroyAll();
    }


    /**
     * Unlike the map overload, this calls the adapters directly on the caller's thread and skips
     * the queue, keyBehaviorEvent and EventTracker.
     */
    public void event(String eventName, String params) {
        for (AnalyticsAdapter a : listeners) {
            a.event(getApplication(), eventName, params);
        }
    }

    /**
     * Queues the event for the dispatch thread and returns at once. A null params becomes an empty
     * map, and the map is copied, so later changes by the caller do not affect what is delivered.
     */
    public void event(String eventName, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 145) + eventName + Base64DecryptUtils.decrypt(new byte[]{}, 25) + params);
        try {
            synchronized (pendingEvents) {
                pendingEvents.add(new AbstractMap.SimpleEntry<String, HashMap<String, String>>(eventName, new HashMap<String, String>(params)));
            }
            // notify must be called while holding the thread's monitor; it pairs with the wait in
            // the dispatch loop.
            synchronized (eventThread) {
                eventThread.notify();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 60), HexDecryptUtils.decrypt(new byte[]{}, 211) + t);
        }
    }

    /**
     * Both pay overloads go straight to the adapters on the calling thread, without queuing.
     */
    public void pay(double money, final String currency, int displayPoint, double num, int diamonds) {
        for (AnalyticsAdapter a : listeners) {
            a.pay(money, currency, displayPoint, num, diamonds);
        }
    }

    public void pay(double money, double size, int num) {
        for (AnalyticsAdapter a : listeners) {
            a.pay(money, size, num);
        }
    }

    /**
     * Order: mark initialized, start the dispatch thread, StartupHook.onInit, load the init
     * modules, then init AnalyticsManager2. Repeated calls return after the log line.
     */
    public void init() {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 110));
        if (initialized) return;
        initialized = true;
        if (eventThread != null)
            eventThread.start();
        StartupHook.onInit();
        loadInitClasses();

        AnalyticsManager2.instance().init();
    }


    // 加载init.
    private void loadInitClasses() {
        for (String className : initClassNames) {
            loadModule(className);
        }
    }

    /**
     * Returns true when the class is an adapter or an initializer, even if the adapter's init
     * returns false and it is not registered. Returns false for null, for other types, or when an
     * Exception is thrown while loading. The adapter check comes first, so a class that is both
     * types is treated only as an adapter.
     */
    private boolean loadModule(String className) {
        if (className == null) return false;
        Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 155), className);
        try {
            // newInstance needs an accessible no-argument constructor; otherwise the exception is
            // caught and false is returned.
            Class<?> cls = Class.forName(className);
            if (AnalyticsAdapter.class.isAssignableFrom(cls)) {
                AnalyticsAdapter a = (AnalyticsAdapter) cls.newInstance();
                if (a.init(application)) {
                    listeners.add(a);
                }
                return true;
            } else if (AppInitializer.class.isAssignableFrom(cls)) {
                AppInitializer initializer = (AppInitializer) cls.newInstance();
                initializer.init(application);
                return true;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the config documents named by a ConfigBridge lookup and collects class names from
     * them. Both lists are cleared first, so an early return after a null application or a failed
     * lookup or load leaves them empty.
     */
    private void loadModuleConfig() {
        initClassNames.clear();
        appClassNames.clear();
        if (application == null) return;
        String comName;
        try {
            comName = ConfigBridge.getDefault().lookup(HexDecryptUtils.decrypt(new byte[]{}, 113));
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        List<String> xmlContent;
        try {
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 240) + comName);
            xmlContent = ResourceLoader.loadFromSource(application, comName);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        try {
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 170) + xmlContent.size());
            // Each string is parsed as its own document, and only the first element of each tag
            // counts. Names already in a list are skipped, so documents naming X, X and Y under
            // the init tag give [X, Y].
            for (int i = 0; i < xmlContent.size(); i++) {
                String content = xmlContent.get(i);
                DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document doc = builder.parse(new ByteArrayInputStream(content.getBytes()));
                Element root = doc.getDocumentElement();
                if (root == null) continue;
                Element initElem = (Element) root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 60)).item(0);
                if (initElem != null && !initClassNames.contains(initElem.getTextContent())) {
                    initClassNames.add(initElem.getTextContent());
                }
                Element appElem = (Element) root.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 209)).item(0);
                if (appElem != null && !appClassNames.contains(appElem.getTextContent())) {
                    appClassNames.add(appElem.getTextContent());
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Delegates to Singleton's class-keyed lookup and casts the result.
     */
    public static AnalyticsManager getInstance() {
        return (AnalyticsManager) getInstance(AnalyticsManager.class);
    }


    /**
     * A non-empty extra from SplashAdManager takes precedence: it is parsed, passed to
     * AnalyticsManager2 and returned, so "3" leads to setCount(3) and returns 3. Otherwise the
     * stored KvStore int is returned, defaulting to 0. The field is returned only if one of these
     * throws, for example when parseInt fails on a non-numeric extra.
     */
    public int getActiveFlag() {
        try {
            String s = SplashAdManager.getInstance().getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 160));
            if (!TextUtils.isEmpty(s)) {
                int count = Integer.parseInt(s);
                AnalyticsManager2.instance().setCount(count);
                return count;
            }
            return KvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 225), 0);
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 250) + t);
        }
        return activeFlag;
    }


    /**
     * Stores the value and passes it to AnalyticsManager2; getActiveFlag returns the field only on
     * failure.
     */
    public void setActiveFlag(int num) {
        activeFlag = num;
        AnalyticsManager2.instance().setCount(activeFlag);
    }



    /**
     * Called by the dispatch thread for every queued event; a null params is replaced by an empty
     * map before forwarding.
     */
    public void keyBehaviorEvent(String eventName, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 189) + eventName + Base64DecryptUtils.decrypt(new byte[]{}, 41) + params);
        AnalyticsManager2.instance().event(eventName, params);
    }

    public void setAppointEventListener(EventTracker.EventCallback listenerManager) {
        EventTracker.getInstance().addCallback(listenerManager);
    }

    public void registerMonitorEvent(ArrayList<String> itemDatas) {
        EventTracker.getInstance().setEventNames(itemDatas);
    }

    /**
     * These queries are single reads from EventTracker keyed by event name, each using a different
     * getter (boolean, int setting, int value, long).
     */
    public boolean isQueryEventTrigger(String eventName) {
        return EventTracker.getInstance().getBooleanValue(eventName);
    }

    public int queryAdTypeDisPlayCount(String eventName) {
        return EventTracker.getInstance().getIntSetting(eventName);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String eventName) {
        return EventTracker.getInstance().getIntValue(eventName);
    }

    public long queryEventTriggerNewTime(String eventName) {
        return EventTracker.getInstance().getLongValue(eventName);
    }


}
