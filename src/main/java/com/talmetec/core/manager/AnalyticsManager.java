/*
 * Fans analytics calls out to each AnalyticsProvider found at startup, and queues parameterised
 * events for a background thread. applicationAttachBaseContext must run first: it reads provider
 * class names from XML assets and instantiates them into plugins, which only loadPlugins fills.
 * init then starts the event thread once, calls each provider's init and logs launch events.
 * Events with parameters go into pendingEvents under its own lock; the thread drains that list,
 * adds uptime parameters, dispatches each event to every provider and to reportKeyBehavior, then
 * waits on the thread object for the next notify. Most other methods forward straight to each
 * provider on the caller's thread.
 */
package com.talmetec.core.manager;

import app.sdk.analytics.AnalyticsProvider;
import app.version.callback.ActionListener;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.ResourceLoader;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.AppUptime;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.KvStore;
import app.singleton.Singleton;
import app.sdk.boot.lifecycle.SdkManager;
import app.startup.plugin.ConfigBridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AnalyticsManager extends Singleton { 
	
	public static final String TAG = null;

	/**
	 * Events waiting for the background thread, each a name paired with a copy of its parameters;
	 * every access synchronizes on this list, and the thread moves its contents out in one locked
	 * step.
	 */
	private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList<Map.Entry<String, HashMap<String,String>>>();
	/**
	 * Providers created by loadPlugin during applicationAttachBaseContext and iterated by every
	 * forwarding method.
	 */
	private final List<AnalyticsProvider> plugins = new ArrayList<AnalyticsProvider>();
	/**
	 * Availability of app.analytics.AnalyticsManager: -1 not yet probed, 0 probe failed, 1
	 * reachable; set by the first reportKeyBehavior call.
	 */
	private int kitState = -1;
	/**
	 * Guards init so the thread is started at most once; calling start on an already started
	 * Thread throws IllegalThreadStateException.
	 */
	private boolean initStarted = false;

    /**
     * Consumer loop that never exits; it only starts in init, so events queued earlier wait in
     * pendingEvents until then.
     */
    private Thread eventThread = new Thread() {

		@Override
		public void run() {
			super.run();

			// Local batch reused across iterations, so the list lock is held only for the copy and
			// not while providers run.
			ArrayList<Map.Entry<String, HashMap<String, String>>> evts = new ArrayList<Map.Entry<String, HashMap<String, String>>>();

			while (true) {
				try {					
					
					synchronized (pendingEvents) {
						
						evts.addAll(pendingEvents);
						pendingEvents.clear();
					}

					if (evts.size() > 0) {

						flushEvents(SdkManager.getSdk().getApplication(), evts);						
						evts.clear();
					}

					// Rechecks the queue while holding the thread object, the same lock event
					// takes before notify, so an event added after the drain is either seen here
					// or its notify arrives after wait has begun; without the recheck that notify
					// could be lost.
					synchronized (eventThread) {
						synchronized (pendingEvents) {
							// continue skips both wait and the 200 ms sleep, so a backlog is
							// drained right away.
							if (!pendingEvents.isEmpty()) continue;
						}
						eventThread.wait();
					}

					// After a wakeup, pauses 200 ms so events arriving in a burst are collected
					// into one batch.
					Thread.sleep(200);

				} catch (Throwable tr) {

					// Any Throwable, including InterruptedException from wait or sleep, is logged
					// and the loop goes on, so the thread keeps running.
					tr.printStackTrace();
					Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{},146), Base64DecryptUtils.decrypt(new byte[]{},37) + tr);				
				}
			}
		}
	};
	

	public static AnalyticsManager getInstance() {
		
		return (AnalyticsManager) Singleton.getInstance(AnalyticsManager.class);
	} 

	/**
	 * Names with the decoded prefix are rerouted to the queued path with empty parameters; others
	 * go to each provider synchronously and then to reportKeyBehavior with no values.
	 */
	public void event(Context context, String eventName) { 
		
		if (!TextUtils.isEmpty(eventName) && eventName.startsWith(HexDecryptUtils.decrypt(new byte[]{},82))) {
			
			event(context, eventName, new HashMap<String, String>());
			return;
		}

		for (AnalyticsProvider plugin : plugins) {
			
			plugin.event(context, eventName);
		}

		reportKeyBehavior(eventName, null);
	}
	
	/**
	 * Only enqueues and wakes the thread, so providers receive the event later on the background
	 * thread; params is copied so later changes by the caller are not seen, and a null params
	 * throws inside the copy and is only logged.
	 */
	public void event(Context context, String eventName, HashMap<String, String> params) { 
		
		try {

			synchronized (pendingEvents) {
				
				pendingEvents.add(new AbstractMap.SimpleEntry<String, HashMap<String, String>>(eventName, new HashMap<String, String>(params)));
			}

			synchronized (this.eventThread) {
				
				this.eventThread.notify();
			}

		} catch (Throwable tr) { 

			tr.printStackTrace();
			Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{},140), HexDecryptUtils.decrypt(new byte[]{},103) + tr);
		}
	}
	
	public void setFirstLaunchEvent(Context context, List<String> whiteList) { 
		
		for (AnalyticsProvider plugin : plugins) {
			
			plugin.setFirstLaunchEvent(context, whiteList);
		}
	} 

	/**
	 * A null value falls back to the two-argument event; otherwise the value is forwarded and also
	 * reported as a one-entry map keyed by the event name, e.g. ("score", "10") gives {score=10}.
	 */
	public void event(Context context, String eventName, String eventValue) { 
		
		if (eventValue == null) {
			
			event(context, eventName);
			return;
		}

		for (AnalyticsProvider plugin : plugins) {
			
			plugin.event(context, eventName, eventValue);
		}

		HashMap<String, String> params = new HashMap<String, String>(1);
		params.put(eventName, eventValue);

		reportKeyBehavior(eventName, params);
	}

	/**
	 * The try wraps the whole loop, so one provider throwing skips every provider after it instead
	 * of failing the caller; realTimeUpload and setDNAnalyticsInitCallBack behave the same way.
	 */
	public void crashUpload(String tag, HashMap<String, Object> args) { 
		
		try {

			for (AnalyticsProvider plugin : plugins) {

				plugin.crashUpload(tag, args);
			}

		} catch (Throwable tr) {

			tr.printStackTrace();
		}
	}


    public void eventValue(Context context, String eventId, HashMap<String, String> params, int eventValue) { 

        for (AnalyticsProvider plugin : plugins) {

            plugin.eventValue(context, eventId, params, eventValue);
        }
    }


	/**
	 * Record Consumption Game Coin
	 * 
	 * @param item - Props
     * @param amount - Consumption quantity
	 * @param price - Cost of props
	 */
	public void use(String item, int amount, double price) { 
		
		for (AnalyticsProvider plugin : plugins) {

			plugin.use(item, amount, price);
		}
	}

	/**
	 * 追踪自定义参数
     */
	public void trackCustomParameter(String trackObject) {

		for (AnalyticsProvider plugin : plugins) {

			plugin.trackCustomParameter(trackObject);
		}
	}

	public void realTimeUpload(String tag, HashMap<String, Object> args) {
		
		try {

			for (AnalyticsProvider plugin : plugins) {
				
				plugin.realTimeUpload(tag, args);
			}

		} catch (Throwable tr) {

			tr.printStackTrace();
		}
	}

	public void setAccountId(String accountId) {
		
		for (AnalyticsProvider plugin : plugins) {
			
			plugin.setAccountId(accountId);
		}
	}

	public void trackCommonParameter(Map<String, Object> map) {

		for (AnalyticsProvider plugin : plugins) {

			plugin.trackCommonParameter(map);
		}
	}
	
	public void profileSignIn(String userId) { 
		
		for (AnalyticsProvider plugin : plugins) {

			plugin.profileSignIn(userId);
		}
	} 

	public void profileSignIn(String provider, String userId) { 

		for (AnalyticsProvider plugin : plugins) {

			plugin.profileSignIn(provider, userId);
		}
	}

	public void profileSignOff() {

		for (AnalyticsProvider plugin : plugins) {

			plugin.profileSignOff();
		}
	}

	/**
	 * Record Game Virtual Currency Purchase Props
	 * 
	 * @param item - props
     * @param amount - Purchase quantity
	 * @param price - Purchase of prop prices
	 */
	public void buy(String item, int amount, double price) { 

		for (AnalyticsProvider plugin : plugins) {

			plugin.buy(item, amount, price);
		}
	}

	public void pay(double cash, double coin, int source) {

		for (AnalyticsProvider plugin : plugins) {

			plugin.pay(cash, coin, source);
		}
	}
	
	public void pay(double cash, String item, int amount, double price, int source) { 
		
		for (AnalyticsProvider plugin : plugins) {

			plugin.pay(cash, item, amount, price, source);
		}
	}

	/**
	 * Record Virtual Currency Prizes
	 * 
	 * @param coin - Bonus virtual currency
	 * @param source - Prizes
	 */
	public void bonus(double coin, int source) { 
		
		for (AnalyticsProvider plugin : plugins) {

			plugin.bonus(coin, source);
		}
	} 

	/**
	 * Record the props reward
	 * 
	 * @param item - prop
     * @param amount - quantity
	 * @param price - Price per prop
	 * @param source - Source of prop rewards
	 */
	public void bonus(String item, int amount, double price, int source) {
		
		for (AnalyticsProvider plugin : plugins) {
			
			plugin.bonus(item, amount, price, source);
		}
	} 

	public void onPageStart(String pageName) {
		
		for (AnalyticsProvider plugin : plugins) {

			plugin.onPageStart(pageName);
		}
	} 

	public void onPageEnd(String pageName) { 
		
		for (AnalyticsProvider plugin : plugins) {

			plugin.onPageEnd(pageName);
		}
	}
	
	public void setOpenGLContext(GL10 gl) {
		
		for (AnalyticsProvider plugin : plugins) {
			
			plugin.setOpenGLContext(gl);
		}
	}


	public void setDNAnalyticsInitCallBack(ActionListener callBack) {
		try {
			for (AnalyticsProvider provider : plugins) {
				provider.setDNAnalyticsInitCallBack(callBack);
			}
		} catch (Throwable tr) {
			tr.printStackTrace();
		}
	}

	/**
	 * Like finishLevel, failLevel and setPlayerLevel below, forwards to providers and then reports
	 * a key behavior named by a decoded prefix followed by the level, with no values.
	 */
	public void startLevel(String level) { 

		for (AnalyticsProvider plugin : plugins) {

			plugin.startLevel(level);
		}

		reportKeyBehavior(Base64DecryptUtils.decrypt(new byte[]{},199) + level, null);
	}
	
	public void finishLevel(String level, String duration) {
		
		for (AnalyticsProvider plugin : plugins) {
			
			plugin.finishLevel(level, duration);
		}

		reportKeyBehavior(Base64DecryptUtils.decrypt(new byte[]{},238) + level, null);
	}
	
	public void failLevel(String level, String duration) {
		
		for (AnalyticsProvider plugin : plugins) {
			
			plugin.failLevel(level, duration);
		}

		reportKeyBehavior(HexDecryptUtils.decrypt(new byte[]{},19) + level, null);
	}

	public void setPlayerLevel(int level) {
		
		for (AnalyticsProvider plugin : plugins) {
			
			plugin.setPlayerLevel(level);
		}

		reportKeyBehavior(HexDecryptUtils.decrypt(new byte[]{},108) + level, null);
	}
	
	/**
	 * Loads providers before forwarding, so this must precede every other call; calling it twice
	 * loads each provider again into plugins, because duplicates are only filtered within one
	 * load.
	 */
	public void applicationAttachBaseContext(Application app, Context base) {

		loadPlugins(app);

		for (AnalyticsProvider plugin : plugins) {

			plugin.applicationAttachBaseContext(app);
		}
	}
	
	public void applicationOnCreate(Application app) {
		
		for (AnalyticsProvider plugin : plugins) {
			
			plugin.applicationOnCreate(app);
		}
	}
	
	public void activityOnCreate(Activity activity) {
		
		for (AnalyticsProvider plugin : plugins) {
			
			plugin.onCreate(activity);
		}
	}
	
	public void activityOnResume(Activity activity) {
		
		for (AnalyticsProvider plugin : plugins) {
			
			plugin.onResume(activity);
		}
	}
	
	public void activityOnPause(Activity activity) {
		
		for (AnalyticsProvider plugin : plugins) {
			
			plugin.onPause(activity);
		}
	}
	
	public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		
		for (AnalyticsProvider plugin : plugins) {
			
			plugin.onActivityResult(activity, requestCode, resultCode, data);
		}
	}
	
	public void activityOnDestroy(Activity activity) {
		
		for (AnalyticsProvider plugin : plugins) {
			
			plugin.onDestroy(activity);
		}
	}

	/**
	 * Instantiates clazz through its no-argument constructor from this class's loader and keeps it
	 * only if it implements AnalyticsProvider; other classes and any loading or construction
	 * exception are ignored.
	 */
	private void loadPlugin(String clazz, Context context) {

		if (clazz == null) {

			return;
		}

		ClassLoader loader = this.getClass().getClassLoader();

		try {

			Class<?> pluginClass = loader.loadClass(clazz);

			if (AnalyticsProvider.class.isAssignableFrom(pluginClass)) {

				AnalyticsProvider plugin = (AnalyticsProvider) pluginClass.newInstance();
				plugins.add(plugin);
			} 

		} catch (Exception e) {

			// providers that cannot be loaded or instantiated are skipped
		}
	}

	/**
	 * Each asset string is parsed as an XML document, and the text of the first element with the
	 * decoded tag name becomes a provider class name; duplicates are dropped, keeping first-seen
	 * order. A parse or IO error stops the scan, but names already collected are still loaded.
	 */
	private void loadPlugins(Context context) { 
		
		List<String> providers = new ArrayList<String>(); 

		try {

			List<String> assets = ResourceLoader.loadFromSource(context, ConfigBridge.getDefault().lookup(Base64DecryptUtils.decrypt(new byte[]{},22)));

			// A null or empty asset list returns before any provider is loaded, leaving plugins
			// empty.
			if (assets == null || assets.size() == 0) { 
				
				return;
			}
			
			for (String xml : assets) {
				
				// getBytes uses the platform default charset to turn each asset string back into
				// bytes for the parser.
				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse((new ByteArrayInputStream(xml.getBytes()))); 
				Element element = doc.getDocumentElement();
				
				if (element == null) {
					continue;
				}
				
				// Only the first matching element counts; a document without one adds nothing.
				Element nameElement = (Element) element.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{},0)).item(0);
				
				if (nameElement != null && !providers.contains(nameElement.getTextContent())) {
					
					providers.add(nameElement.getTextContent());
				}
			}

		} catch (IOException e) { 

			e.printStackTrace();

		} catch (ParserConfigurationException e) {

			e.printStackTrace();

		} catch (SAXException e) { 

			e.printStackTrace();
		}

		for (String provider : providers) {
			
			loadPlugin(provider, context);
		}
	}

	/**
	 * Starts the thread before calling each provider's init, so the events logged at the end are
	 * queued or forwarded only once providers are ready.
	 */
	public void init(Context context) {

		// 防止重复调用init
		if (this.initStarted) {

			return;
		}

		this.initStarted = true;

		if (this.eventThread != null) { 
			this.eventThread.start();
		}
		
		for (AnalyticsProvider plugin : plugins) {
			
			plugin.init(context);
		} 

		// If the stored int under one key is 0, stores 1 and logs an extra event; the event after
		// this block is logged on every init that passes the guard.
		if (KvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{},208), 0) == 0) {
			
			KvStore.putInt(HexDecryptUtils.decrypt(new byte[]{},202), 1);
			
			this.event(context, Base64DecryptUtils.decrypt(new byte[]{},24));
		}
		
		this.event(context, Base64DecryptUtils.decrypt(new byte[]{},130));
	}
	
	/**
	 * For names with the decoded prefix, adds uptime values to params in place: above 40 seconds
	 * one entry holds 40 and another a fixed marker, e.g. 55 s stores 40, while 12 s stores 12
	 * under a different key; the millisecond entry uses the uncapped value, so 55 s gives 55000.
	 */
	public void sdkExtendParameters(String eventId, HashMap<String, String> params) {
		
		try {

			if (TextUtils.isEmpty(eventId) || !eventId.startsWith(HexDecryptUtils.decrypt(new byte[]{},114))) {
				
				return;
			}

			// A null params throws on the first put and is only logged, leaving the event without
			// uptime values.
			int ts = AppUptime.getSharedInstance().getElapsedSeconds();
			
			if (ts > 40) { 
				
				params.put(Base64DecryptUtils.decrypt(new byte[]{},160), "" + 40);
				params.put(HexDecryptUtils.decrypt(new byte[]{},75), Base64DecryptUtils.decrypt(new byte[]{},103));
				
			} else {
				
				params.put(HexDecryptUtils.decrypt(new byte[]{},1), "" + ts);
			} 
			
			params.put(HexDecryptUtils.decrypt(new byte[]{},72), "" + (ts * 1000)); 

		} catch (Throwable tr) {

			tr.printStackTrace();
		}
	}

    /**
     * Unlike event, puts four device readings (SSID, volume, battery level, battery charge) into
     * params, changing the caller's map when one is given, and dispatches synchronously to
     * providers without calling reportKeyBehavior.
     */
    public void limitedEvent(Context context, String eventId, HashMap<String, String> params) {
		if (params == null) {
			params = new HashMap<String, String>();
		}
		String SSID = Utils.getSsid();
		params.put(Base64DecryptUtils.decrypt(new byte[]{},156), SSID);
		String volume = "" + Utils.getVolume();
		params.put(Base64DecryptUtils.decrypt(new byte[]{},99), volume);
		String batteryLevel = "" + Utils.getBatteryLevel();
		params.put(HexDecryptUtils.decrypt(new byte[]{},28), batteryLevel);
		String batteryCharge = "" + Utils.getBatteryCharge();
		params.put(Base64DecryptUtils.decrypt(new byte[]{},17), batteryCharge);
        for (AnalyticsProvider plugin : plugins) {

            plugin.event(context, eventId, params);
        }
    }

	/**
	 * Probes app.analytics.AnalyticsManager once: if getInstance throws, kitState stays 0 and
	 * every later call skips the forwarding.
	 */
	public void reportKeyBehavior(String eventName, HashMap<String, String> values) {
		
		if (kitState == -1) {
			
			kitState = 0;

			try {
				
				// Only getInstance is touched here, so a missing class or a failing initialiser
				// shows up as the caught Throwable.
				app.analytics.AnalyticsManager.getInstance();
				kitState = 1;
				
			} catch (Throwable tr) {
				
				tr.printStackTrace();
			}
		}
		
		if (kitState == 1) {
		
			app.analytics.AnalyticsManager.getInstance().keyBehaviorEvent(eventName, values);
		}
	}

	/**
	 * Runs on the event thread; sdkExtendParameters changes the queued map, then a further copy is
	 * shared by all providers and reportKeyBehavior. One throwing provider ends the rest of the
	 * batch, which is then dropped because the caller clears it.
	 */
	private void flushEvents(Application app, ArrayList<Map.Entry<String, HashMap<String, String>>> events) {
		
		try {

			if (!events.isEmpty()) {
				
				for (Map.Entry<String, HashMap<String, String>> evt : events) {
					
					String eUUIDName = evt.getKey();
					HashMap<String, String> eParams = evt.getValue();
					sdkExtendParameters(eUUIDName, eParams);
					
					HashMap<String, String> params = new HashMap<String, String>(eParams);
					
					Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{},81), HexDecryptUtils.decrypt(new byte[]{},114) + eUUIDName);
					
					for (AnalyticsProvider plugin : plugins) { 

						plugin.event(app.getApplicationContext(), eUUIDName, params);
					} 

					reportKeyBehavior(eUUIDName, params);
				}
				
			}

		} catch (Throwable tr) {

			tr.printStackTrace();
			Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{},16), Base64DecryptUtils.decrypt(new byte[]{},114) + tr);
		}
	}
}
