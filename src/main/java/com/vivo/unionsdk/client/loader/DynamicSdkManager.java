/*
 * Coordinates start-up of the SDK client as a process-wide singleton. init stores the host's
 * arguments once, starts activity tracking and the config store, then asks ClientLoader for a
 * client. When the client is reported ready, the state sets the plug-in or built-in flags and
 * SdkInitQueue is initialised with that client. Until then, callers use the proxy from
 * getProxyClient, which turns each method call into a ReflectiveCallTask on the same queue.
 * initClient can later set the queue up again with the loader's degrade client, reusing the params
 * and callbacks that init kept.
 */
package com.vivo.unionsdk.client.loader;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.cache.ConfigStore;
import com.vivo.unionsdk.dynamic.client.internal.ConnectionChecker;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;
import com.vivo.unionsdk.init.task.ReflectiveCallTask;
import com.vivo.unionsdk.init.task.SdkInitQueue;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.account.listener.tracker.ActivityTracker;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Picks the client (ClientLoader), starts it through SdkInitQueue and hands out a proxy that queues
 * every call until the client is ready.
 */
public class DynamicSdkManager {
    private static final DynamicSdkManager INSTANCE = new DynamicSdkManager();

    /**
     * The one queue shared by the proxy's recorded calls and by the client set-up in the ready
     * callback.
     */
    private final SdkInitQueue initQueue = new SdkInitQueue();
    private final ClientLoader clientLoader = new ClientLoader();
    private final ActivityTracker activityTracker = new ActivityTracker();
    private final Map<String, String> config = new HashMap<>();
    /**
     * Built once in the constructor; every caller of getProxyClient gets this same instance.
     */
    private final ISdkClient proxyClient;
    private Context context;
    private String appId;
    private Map<String, String> params;
    private SdkInitCallback sdkInitCallback;
    private InitCallback initCallback;

    private DynamicSdkManager() {
        proxyClient = (ISdkClient) Proxy.newProxyInstance(ISdkClient.class.getClassLoader(),
                new Class<?>[]{ISdkClient.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Each call is recorded with its Method and arguments and null is returned
                        // at once; the queue later replays it on the real client.
                        initQueue.enqueue(new ReflectiveCallTask(method, args));
                        return null;
                    }
                });
    }

    public static DynamicSdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, Map<String, String> params, SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // Only the first init takes effect. Later calls, even with other arguments, stop here
        // because context is already set.
        if (this.context != null) {
            return;
        }
        // Stores the application context so the singleton does not keep an Activity alive.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.params = params;
        this.sdkInitCallback = sdkInitCallback;
        this.initCallback = initCallback;
        // Tracking starts before the client loads, so activities shown in the meantime can be
        // handed over through collectActivityInfos.
        activityTracker.registerCallbacks(this.context);
        ConfigStore.getInstance().init(this.context);
        clientLoader.init(this.context, new ClientLoader.ClientReadyCallback() {
            @Override
            public void onClientReady(ISdkClient client, int state) {
                // State 0 marks a plug-in client and any other state counts as built-in; for
                // example, state 1 gives active false and the description "builtin".
                ConnectionChecker.getInstance().setActive(state == 0);
                DynamicClientManager.getInstance().setDescription(state == 0 ? "plugin" : "builtin");
                // The qualified field reads pick up the stored application context instead of
                // init's raw context parameter of the same name.
                initQueue.init(client, DynamicSdkManager.this.context, DynamicSdkManager.this.appId,
                        DynamicSdkManager.this.params, DynamicSdkManager.this.sdkInitCallback, DynamicSdkManager.this.initCallback);
            }
        }, 0);
    }

    /** Calls made here reach the client once it is ready, in order. */
    public ISdkClient getProxyClient() {
        return proxyClient;
    }

    /** Activities the host showed before the client was ready. */
    public SparseArray<ActivityInfo> collectActivityInfos(Context context) {
        return activityTracker.getActivities();
    }

    /** Falls back to the WebView client when the service app can't be reached. */
    public void initClient(Context context, String appKey, VivoConfigInfo configInfo) {
        // Does nothing when the loader has no degrade client. Otherwise the queue is set up with
        // the new context and key but with the params and callbacks saved by init.
        ISdkClient degradeClient = clientLoader.getClient();
        if (degradeClient != null) {
            initQueue.init(degradeClient, context, appKey, params, sdkInitCallback, initCallback);
        }
    }

    public void putConfig(String key, String value) {
        config.put(key, value);
    }
}
