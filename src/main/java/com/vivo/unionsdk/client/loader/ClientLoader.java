/*
 * Builds the ISdkClient the SDK runs on and hands it, at most once, to a ClientReadyCallback. init
 * runs setupClient on a worker thread, which loads a plugin-backed client when config and device
 * checks pass and otherwise uses the built-in default. Meanwhile a 5-second timeout on the UI
 * thread races it with a default client. Both paths claim the callback through getAndSet(null), so
 * only the first to arrive delivers. Each client creation also stores a degrade client, which
 * getClient returns.
 */
package com.vivo.unionsdk.client.loader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.cache.ConfigStore;
import com.vivo.unionsdk.plugin.load.PluginLoader;
import com.vivo.unionsdk.update.PluginManager;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.update.check.UpdateDispatcher;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicReference;

/**
 * @apiNote 核心client加载类
 */

public class ClientLoader {
    /**
     * Overwritten by every createDefaultClient or createPluginClient call, so it holds the degrade
     * client from whichever ran last; it is null until one has run.
     */
    private ISdkClient degradeClient;
    /**
     * Holds the pending callback; taking it with getAndSet(null) is what lets only one of the
     * timeout and the worker deliver a client.
     */
    private final AtomicReference<ClientReadyCallback> callback = new AtomicReference<>();

    /**
     * 初始化动态SDK客户端
     */
    public void init(final Context context, final ClientReadyCallback callback, final int activityStyle) {
        this.callback.set(callback);

        final SafetyTask timeoutTask = new SafetyTask() {
            @Override
            public void doTask() {
                // Null if the worker already delivered, so the timeout then does nothing;
                // otherwise a default client goes out with state 3.
                ClientReadyCallback readyCallback = ClientLoader.this.callback.getAndSet(null);
                if (readyCallback != null) {
                    readyCallback.onClientReady(
                            createDefaultClient(context, activityStyle), 3);
                }
            }
        };

        // 5s没创建成功，认为挂了，直接返回内置的
        ThreadUtils.runOnUiThread(5000L, timeoutTask);

        // 创建策略和客户端，可能加载插件，比较耗时，放工作线程
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                setupClient(context, activityStyle);
                // Cancelling the timeout after setup stops it from building a second default
                // client. If it already fired, setupClient found the callback gone and nothing
                // received its client.
                ThreadUtils.removeFromUiThread(timeoutTask);
            }
        });
    }

    /**
     * 取备降级Client
     */
    public ISdkClient getClient() {
        return degradeClient;
    }

    /**
     * 创建并初始化client，无异常抛出
     */
    private void setupClient(Context context, int activityStyle) {
        // State reported to the callback: 1 when the plugin path is skipped or no update info
        // exists, 0 when createClientSafely returns a client, and 2 when it returns null.
        int code = 1;

        boolean distinguish = TextUtils.equals(
                ConfigStore.getInstance().getValue(HexDecryptUtils.decrypt(new byte[] {}, 44),
                        HexDecryptUtils.decrypt(new byte[] { (byte) -15 }, 192)),
                HexDecryptUtils.decrypt(new byte[] {}, 125));
        // 三方Sdk满足条件才走融合模式
        ISdkClient client = null;
        // Minimum API level for plugin mode, read from config with "23" as default and
        // Build.VERSION_CODES.M as the parse fallback. A stored "26" skips plugins on an API 24
        // device.
        int androidSDK = Helpers.stringToInt(
                ConfigStore.getInstance().getValue(HexDecryptUtils.decrypt(new byte[] {}, 99), String.valueOf(23)),
                Build.VERSION_CODES.M);

        if (Helpers.isThirdApp() && distinguish && Build.VERSION.SDK_INT >= androidSDK) {
            // Update checks run only when Helpers.isVivoMobile() is false; either way the plugin
            // info is then read from PluginManager.
            if (!Helpers.isVivoMobile()) {
                // 非Vivo手机才检查及更新插件
                UpdateDispatcher.checkUpdate(context);
            }

            UpdateInfo appInfo = PluginManager.getInstance(context).getUpdateInfo();
            if (appInfo != null) {
                LOG.d(Base64DecryptUtils.decrypt(new byte[] {}, 105),
                        HexDecryptUtils.decrypt(new byte[] {}, 90) + appInfo.name);

                client = createClientSafely(context, appInfo, activityStyle);
                // A fallback client returned after an exception also counts as 0; only a null
                // result, such as a failed plugin install, gives 2.
                code = client == null ? 2 : 0;
                StabilityReporter.report(context, code, 1, appInfo.name);
            }
        }

        // 降级
        if (client == null) {
            LOG.d((HexDecryptUtils.decrypt(new byte[] {}, 177)),
                    Base64DecryptUtils.decrypt(new byte[] {}, 43));
            // Reached when plugin mode is off, no update info exists, or the plugin install
            // returned null. code keeps 1 or 2 to tell these cases apart.
            client = createDefaultClient(context, activityStyle);
        }

        // Null when the timeout already delivered a default client; the client built here is then
        // handed to no one.
        ClientReadyCallback readyCallback = callback.getAndSet(null);
        if (readyCallback != null) {
            readyCallback.onClientReady(client, code);
        }
    }

    /**
     * 创建插件客户端，创建失败返回内置的
     */
    private ISdkClient createClientSafely(Context context, UpdateInfo appInfo, int activityStyle) {
        ISdkClient client = null;

        // Any Throwable, class-loading errors included, is reported and replaced by the default
        // client instead of reaching setupClient.
        try {
            client = createPluginClient(context, appInfo, activityStyle);
        } catch (Throwable e) {
            // 失败不抛出，降级
            ExceptionReporter.getInstance().report(e, false);
            client = createDefaultClient(context, activityStyle);
        }

        return client;
    }

    /**
     * 创建默认客户端
     */
    private ISdkClient createDefaultClient(Context context, int activityStyle) {
        IClientPolicy policy = new ClientPolicyImpl();
        degradeClient = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityInfos = DynamicSdkManager.getInstance().collectActivityInfos(context);
        return policy.createClient(context,
                Base64DecryptUtils.decrypt(new byte[] {}, 210),
                activityInfos, activityStyle);
    }

    /**
     * 加载插件创建客户端
     */
    private ISdkClient createPluginClient(Context context, UpdateInfo updateInfo, int activityStyle)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // A failed install yields null rather than an exception, which setupClient reports as code
        // 2.
        if (!PluginLoader.installPlugin(context, updateInfo)) {
            return null;
        }

        // The policy class is loaded through this plugin class loader without static
        // initialization and built by its no-arg constructor. The cast works only if IClientPolicy
        // resolves to the same class on both sides.
        ClassLoader pluginClassLoader = PluginLoader.loadPluginClassLoader(context, updateInfo);

        // 创建client策略
        IClientPolicy policy = (IClientPolicy) Class
                .forName(Base64DecryptUtils.decrypt(new byte[] {}, 135),
                        false, pluginClassLoader).newInstance();
        degradeClient = policy.createDegradeClient(context);

        SparseArray<ActivityInfo> activityInfos = DynamicSdkManager.getInstance().collectActivityInfos(context);
        return policy.createClient(context,
                HexDecryptUtils.decrypt(new byte[] {}, 132),
                activityInfos, activityStyle);
    }

    /**
     * Receives the created client and its state: 0, 1 or 2 from setupClient, or 3 from the
     * timeout.
     */
    public interface ClientReadyCallback {
        /**
         * client创建完成回调，state为创建结果码
         */
        void onClientReady(ISdkClient iSdkClient, int state);
    }
}
