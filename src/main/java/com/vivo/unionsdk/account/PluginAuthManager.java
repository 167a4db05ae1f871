/*
 * Runs an authentication flow for a host activity through one shared instance. authenticate stores
 * the callback, activity and app id, loads the plugin name and path from the registry, fills the
 * shared params map, posts a report, and binds a remote plugin service when the connection checker
 * reports it available. If no remote session is created, it starts a LoginContext at once.
 * Otherwise the service client calls onAuthResult, which drops the session on a nonzero state and
 * then starts a LoginContext. Commands and ability checks go to the remote execute service when
 * available and to CommandClient otherwise, and notifySuccess or notifyFailed end each attempt by
 * clearing the per-call state.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.LoginContext;
import com.vivo.sdkplugin.mask.PluginRegistry;
import com.vivo.sdkplugin.mask.RequestParams;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.connect.AuthTask;
import com.vivo.unionsdk.connect.PluginServiceClient;
import com.vivo.unionsdk.dynamic.client.internal.ConnectionChecker;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginAuthManager
        implements AuthTask.AuthTaskListener {
    /**
     * Set for one second after each accepted authenticate call; while it is set, further calls
     * return at once without touching their callback.
     */
    private boolean authenticating = false;
    private AuthenticCallback callback;
    private Activity activity;
    private PluginServiceClient pluginSession;
    private String appId;
    private String clientToken;
    private String pluginName;
    private String pluginPath;
    /**
     * Created with the Looper of whichever thread first calls getInstance, so that thread must
     * have one; the one-second reset in authenticate runs on it.
     */
    private Handler handler = new Handler();
    /**
     * getParams hands out this same map, so holders of it see the entries that fillParams
     * overwrites on each later authenticate.
     */
    private HashMap<String, String> params = new HashMap<String, String>();

    private ExecuteServiceAIDL getExecuteService() {
        if (pluginSession != null && pluginSession.getExecuteService() != null) {
            return pluginSession.getExecuteService();
        } else {
            return null;
        }
    }

    /**
     * Plugin values come from the last loadPluginInfo call; if no record matched, the values from
     * an earlier call (or null) remain, and clientToken is whatever setClientToken last stored.
     */
    private void fillParams() {
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 20), clientToken);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 40), pluginName);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 1), pluginPath);
    }

    /**
     * appId, clientToken and the plugin fields are kept; only the per-attempt references and the
     * two session listeners are dropped.
     */
    private void clearState() {
        activity = null;
        pluginSession = null;
        callback = null;
        UnionSessionManager.getInstance().clearMessageListener();
        UnionSessionManager.getInstance().clearMissOrderListener();
    }

    public void notifyFailed(int errorCode) {
        String sb = Base64DecryptUtils.decrypt(new byte[]{}, 135) + errorCode;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 226), sb);
        if (callback != null) {
            callback.verifyFailed(errorCode);
        }
        // Must run before clearState, which nulls the activity this report uses.
        PayReporter.reportParams(activity, HexDecryptUtils.decrypt(new byte[]{}, 156), String.valueOf(errorCode));
        clearState();
    }

    public void setClientToken(String clientToken) {
        this.clientToken = clientToken;
    }

    public boolean isRemoteAvailable() {
        return ConnectionChecker.getInstance().isAvailable();
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void notifySuccess() {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 159));
        if (callback != null) {
            callback.verifyOk();
        }
        PayReporter.reportParams(activity, Base64DecryptUtils.decrypt(new byte[]{}, 203));
        clearState();
    }

    /**
     * pluginSession stays null when remote is unavailable, and authenticate uses that null to
     * decide whether to start login itself or wait for onAuthResult.
     */
    private void bindRemote(Context context) {
        if (isRemoteAvailable()) {
            int versionCode = Helpers.getAppVersionCode(context,
                    HexDecryptUtils.decrypt(new byte[]{}, 176));
            // This instance is the listener, so the connect result arrives in onAuthResult; 1
            // fills the slot where AuthSession passes its login type.
            pluginSession = new PluginServiceClient(context, Base64DecryptUtils.decrypt(new byte[]{}, 49), 1, versionCode, this);
            pluginSession.connect();
            CommandClient.getInstance().init(context);
        } else {
            pluginSession = null;
        }
    }

    /**
     * The route is chosen on every call; if remote is available but no execute service is bound
     * yet, sendToRemote drops the command without falling back.
     */
    public void sendCommand(String pkgName, BaseCommand cmd) {
        if (isRemoteAvailable()) {
            sendToRemote(pkgName, cmd);
        } else {
            CommandClient.getInstance().sendCommandToServer(pkgName, cmd);
        }
    }

    private void sendToRemote(String pkgName, BaseCommand cmd) {
        try {
            if (getExecuteService() != null) {
                getExecuteService().doCommand(cmd.getCommandKey(), cmd.getJsonArg(), pkgName, 4771);
            }
        } catch (RemoteException e) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 251),
                    HexDecryptUtils.decrypt(new byte[]{}, 25), e);
        }
    }

    /**
     * Returns false both when no service is bound and when the remote call throws.
     */
    private boolean checkRemoteAbility(String pkgName) {
        if (getExecuteService() != null) {
            try {
                return getExecuteService().checkApkAbility(pkgName, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * When remote is available but unbound, this returns false rather than asking CommandClient.
     */
    public boolean checkApkAbility2(String pkgName) {
        if (isRemoteAvailable()) {
            return checkRemoteAbility(pkgName);
        }
        return CommandClient.getInstance().checkApkAbility(pkgName);
    }

    /**
     * With no matching record, pluginName and pluginPath keep their previous values.
     */
    public void loadPluginInfo(String hostPackageName) {
        RequestParams rp = PluginRegistry.getInstance().findRecord(hostPackageName);
        if (rp != null) {
            this.pluginName = rp.getName();
            this.pluginPath = rp.getToken();
        }
    }

    public void authenticate(AuthenticCallback callback, Activity activity, String appId) {
        if (authenticating) {
            return;
        }
        String sb = HexDecryptUtils.decrypt(new byte[]{}, 142) + activity.getPackageName();
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 33), sb);
        // Repeated calls are ignored for one second
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears the flag after one second whether or not the attempt has finished.
                authenticating = false;
            }
        }, 1000);
        authenticating = true;

        this.callback = callback;
        this.activity = activity;
        this.appId = appId;

        // Must precede fillParams so the params carry this host package's plugin values.
        loadPluginInfo(activity.getPackageName());
        fillParams();
        PayReporter.reportParams(this.activity, Base64DecryptUtils.decrypt(new byte[]{}, 178));
        bindRemote(activity);

        if (pluginSession == null) {
            LoginContext.create(callback, activity, appId, this.clientToken,
                    this.pluginName, this.pluginPath).start();
        }
    }

    private PluginAuthManager() {
    }

    public static PluginAuthManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onAuthResult(int state) {
        // Either way a login starts from the stored fields, so this relies on authenticate having
        // set them; notifySuccess or notifyFailed may already have nulled callback and activity.
        if (state != 0) {
            pluginSession = null;
        }
        LoginContext.create(this.callback, this.activity, this.appId, this.clientToken,
                this.pluginName, this.pluginPath)
                .start();
    }

    /**
     * The holder loads on the first getInstance call, so the instance is built lazily and only
     * once by the class loader.
     */
    public static class InstanceHolder {
        public static PluginAuthManager INSTANCE = new PluginAuthManager();
    }
}
