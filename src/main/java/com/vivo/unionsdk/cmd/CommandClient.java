/*
 * Routes commands to the account service over the AIDL interface of the current connection, and
 * runs incoming command ids as Callback objects on the UI thread. onInvokerChanged sets which
 * AuthTask is used. Only a PluginServiceClient supplies a service, so with any other invoker a
 * send is logged and checkApkAbility returns false. init has to run before incoming commands
 * execute, because each callback receives the stored application context.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.unionsdk.connect.AuthTask;
import com.vivo.unionsdk.connect.PluginServiceClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

/** Sends commands to the account service through the connected client and runs the commands it sends back. */
public class CommandClient {
    private static final CommandClient INSTANCE = new CommandClient();
    private Context context;
    private AuthTask invoker;

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The connection commands go through from now on. */
    public void onInvokerChanged(AuthTask invoker) {
        this.invoker = invoker;
    }

    private ExecuteServiceAIDL service() {
        // Returns null both when the invoker is not a PluginServiceClient and when its
        // getExecuteService returns null.
        return invoker instanceof PluginServiceClient ? ((PluginServiceClient) invoker).getExecuteService() : null;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        ExecuteServiceAIDL service = service();
        if (service == null) {
            // A PluginServiceClient with no live service is asked to connect and carry the command
            // along; any other invoker only logs it.
            if (invoker instanceof PluginServiceClient) {
                ((PluginServiceClient) invoker).connectWithCommand(command);
            } else {
                LOG.w("CommandClient", "no service for " + command);
            }
            return;
        }
        try {
            // The service receives the class-name key, the JSON params and the package name. A
            // RemoteException is logged and the command is dropped.
            service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 4771);
        } catch (RemoteException e) {
            LOG.e("CommandClient", "send failed: " + command, e);
        }
    }

    /** Whether the service can do what the named ability needs; false without a service. */
    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = service();
        if (service == null) {
            return false;
        }
        try {
            return service.checkApkAbility(ability, null, null);
        } catch (RemoteException e) {
            return false;
        }
    }

    public void onReceiveServerCommand(int id, String json, boolean silent) {
        final Callback callback = createCallback(id);
        // Ids other than 50202 and 50203 have no Callback, so they are logged and ignored.
        if (callback == null) {
            LOG.w("CommandClient", "unknown command " + id);
            return;
        }
        // Params are parsed on the calling thread; only doExec moves to the UI thread.
        callback.setParams(json);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.doExec(context, silent);
            }
        });
    }

    private static Callback createCallback(int id) {
        switch (id) {
            case 50202:
                return new ResultCallback();
            case 50203:
                return new PayInfoCallback();
            default:
                return null;
        }
    }
}
