/*
 * Starts the SDK and handles the calls that don't depend on a session. initSdk loads params into
 * configInfo and checks that it runs on the main thread of the configured process. Only then does
 * it set up the shared singletons, refresh a remote product flag and start HookLoader, whose
 * completion task loads the handlers and calls sdkCallback. ListenerDispatcher state is the shared
 * progress marker: 1 while hooks load, 2 once the handlers are loaded, then 3 and 4 at login
 * registration. Many methods are empty here so that subclasses can override only what they
 * support.
 */
package com.vivo.unionsdk.client.base;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.SdkContext;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.UnionPrefs;
import com.vivo.unionsdk.call.handler.CallHandlerFactory;
import com.vivo.unionsdk.registry.HandlerLoader;
import com.vivo.unionsdk.cache.ConfigStore;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.dynamic.client.hook.HookLoader;
import com.vivo.unionsdk.dynamic.stability.ExceptionReporter;
import com.vivo.unionsdk.account.PluginAuthManager;
import com.vivo.unionsdk.account.SdkInitializer;
import com.vivo.unionsdk.account.listener.ListenerDispatcher;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSdkClient implements ISdkClient {
    /**
     * Set to true by checkProcessName when the process names differ and never cleared in this
     * class; initSdk and subclasses read it to skip setup that belongs to the main process.
     */
    public boolean notMainProcess;
    /**
     * Filled from params in initSdk and shared with subclasses, which pass the same instance on
     * after the appType default has been applied.
     */
    public VivoConfigInfo configInfo = new VivoConfigInfo();

    // Flags the client as not running in the configured process when the names differ.
    private boolean checkProcessName(Context context, String appId, VivoConfigInfo configInfo) {
        // Throws IllegalArgumentException unless called on the main looper, and also when appId is
        // empty, so initSdk fails before any singleton is touched.
        if (Looper.myLooper() != context.getMainLooper())
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 205));
        if(TextUtils.isEmpty(appId))
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 58));
        String processName = configInfo.getProcessName();
        // With no configured process name, the app's package name is expected, which is the name
        // of its default process.
        if(TextUtils.isEmpty(processName)) {
            processName = context.getPackageName();
        }
        // An appType of -1 counts as unset and is changed to 1 on the caller's configInfo itself.
        if (configInfo.getAppType() == -1)
            configInfo.setAppType(1);
        String currentProcessNameNew = Helpers.getCurrentProcessNameNew(context);

        String message = Base64DecryptUtils.decrypt(new byte[]{}, 143) +
                processName +
                Base64DecryptUtils.decrypt(new byte[]{}, 75) +
                currentProcessNameNew;

        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 252), message);

        // For example, an expected name of "com.example.game" against a current name of
        // "com.example.game:push" sets notMainProcess and returns false; initSdk reads the field,
        // not this return value.
        if (!processName.equals(currentProcessNameNew)) {
            notMainProcess = true;
            return false;
        }
        return true;
    }

    @Override
    public void jumpGameCenter(Activity activity) {
        // Collects fixed key/value pairs plus the caller's package name under two separate keys,
        // then hands them to JumpUtils together with a fixed target string.
        HashMap<String, String> param = new HashMap<>();
        param.put(HexDecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 204));
        String packageName = activity.getPackageName();
        param.put(HexDecryptUtils.decrypt(new byte[]{}, 78), packageName);
        String packageName2 = activity.getPackageName();
        param.put(Base64DecryptUtils.decrypt(new byte[]{}, 244), packageName2);
        param.put(HexDecryptUtils.decrypt(new byte[]{}, 69), HexDecryptUtils.decrypt(new byte[]{}, 190));
        param.put(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 156));

        String packageName3 = activity.getPackageName();
        JumpUtils.jumpToGameCenter(activity, HexDecryptUtils.decrypt(new byte[]{}, 137), packageName3, param);
    }

    @Override
    public void onCrash(Throwable e) {
        // Every crash passed in is forwarded to the ExceptionReporter singleton with its flag set
        // to true.
        ExceptionReporter.getInstance().report(e, true);
    }

    /**
     * Does nothing here; DefaultSdkClient overrides it to clear the session context.
     */
    @Override
    public void reset() {
    }

    @Override
    public void initSdk(Context context, final String appId, final Map<String, String> params, final SdkInitCallback sdkCallback, InitCallback initCallback) {
        // params is read here and again for HookLoader below, so it must not be null.
        // SdkInitializer receives appType before checkProcessName replaces -1 with 1.
        configInfo.fromMap(params);
        configInfo.setInitCallback(initCallback);

        SdkInitializer.getInstance().setConfig(configInfo.isPassPrivacy(), configInfo.getAppType());

        checkProcessName(context, appId, configInfo);
        // In a secondary process the method returns before any initialisation, so sdkCallback is
        // never called.
        if (notMainProcess)
            return;

        // ConfigStore is initialised before initProductFlag calls refresh on it.
        Wave.init();
        SdkContext.init(context);
        ChannelInfoManager.getInstance().init(context);
        ConfigStore.getInstance().init(context);

        initProductFlag(context);
        PluginAuthManager.getInstance().loadPluginInfo(context.getPackageName());

        // State 1 marks the window between starting HookLoader and the handlers being loaded.
        ListenerDispatcher.getInstance().setState(1);

        HookLoader.start(context, params.get(Base64DecryptUtils.decrypt(new byte[]{}, 75)),
                new SafetyTask() {
                    @Override
                    public void doTask() {
                        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 195));
                        // Handlers are loaded before state 2 is set and before sdkCallback is told
                        // that init has finished, so the callback sees a ready dispatcher.
                        HandlerLoader.loadHandlers(context, params);
                        ListenerDispatcher.getInstance().setState(2);
                        sdkCallback.onInitFinished();
                    }
                });
    }

    private void initProductFlag(Context context) {
        // The config key is chosen by Helpers' device check, and the flag is stored under that
        // same key.
        final String productFlag = Helpers.isVivoMobile() ?
                Base64DecryptUtils.decrypt(new byte[]{}, 225) : Base64DecryptUtils.decrypt(new byte[]{}, 245);
        ConfigStore.getInstance().refresh(context.getPackageName(), new ConfigStore.Listener() {
            @Override
            public void onRefresh() {
                String productFlagData = ConfigStore.getInstance().getValue(productFlag, "");
                // The flag is true only when the value is non-empty and contains either a fixed
                // marker or the device product name. For example, the value "A,B" on a device
                // whose product name is "B" gives true.
                boolean productFlagState = !TextUtils.isEmpty(productFlagData)
                        && (productFlagData.contains(HexDecryptUtils.decrypt(new byte[]{}, 36)) || productFlagData.contains(Device.getProductName()));
                UnionPrefs.getInstance(context).setProductFlag(productFlag, productFlagState);
            }
        });
    }

    @Override
    public void registerLoginInfo(Activity context, String imei, String channelId, String serialNo, String nickName) {
        // Moves the state to 3 and then to 4 only from state 2 or lower; any later call leaves the
        // state unchanged. DefaultSdkClient overrides this method without calling super.
        if (ListenerDispatcher.getInstance().getState() <= 2) {
            ListenerDispatcher.getInstance().setState(3);
            ListenerDispatcher.getInstance().setState(4);
        }
    }

    @Override
    public void getChannelInfo(ChannelInfoCallback callback) {
        // Only registers the callback; ChannelInfoManager, which initSdk sets up, decides when it
        // is called.
        ChannelInfoManager.getInstance().registerCallback(callback);
    }

    @Override
    public void onPrivacyAgreed(Context context) {
        SdkInitializer.getInstance().report(context);
    }

    /**
     * Empty in this class; DefaultSdkClient forwards it to the session manager.
     */
    @Override
    public void payWithhold(Activity context, VivoPayInfo payInfo, VivoPayCallback payCallback) {
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
    }

    @Override
    public void doCall(SdkCall request) {
        // The factory picks a handler for the request, and the handler receives this client so
        // that it can call back into it.
        CallHandlerFactory.create(request).handle(this, request);
    }

    @Override
    public String getVersion() {
        // Returns a fixed string, not a value read at runtime.
        return HexDecryptUtils.decrypt(new byte[]{}, 62);
    }

    /**
     * The device-effect and command methods below are no-ops here and are overridden in
     * DefaultSdkClient.
     */
    @Override
    public void showCoolLight(int which) {
    }

    @Override
    public void cancelVibrate() {
    }

    @Override
    public void sendCommand(Context context, String cmd, String params, VivoCallback callback) {
    }

    @Override
    public void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback) {
    }

    @Override
    public void payForGame(Activity context, VivoPayInfo payInfo, VivoPayCallback payCallback) {
    }

    @Override
    public void gameVibrate(int which) {
    }

    @Override
    public void doAuthentication(AuthenticCallback authCallback, Activity activity, String type) {
        // Forwards the request to PluginAuthManager, whose plugin info initSdk loaded for this
        // package.
        PluginAuthManager.getInstance().authenticate(authCallback, activity, type);
    }
}
