/*
 * Connects the host app to a remote plugin service over an AIDL binding and passes the service's
 * callbacks back onto the main thread. connect() may start the plugin app first, then binds after
 * 100 ms. bindWithRetry() relaunches and rebinds for up to three attempts, then reports result
 * code 3 to the listener. On connection, the registration call depends on serviceVersion: below
 * 600 it registers separate account, pay and single-pay callbacks, otherwise one IClient stub that
 * forwards server commands to CommandClient. A disconnect sets reconnecting, so the next
 * connection replays login state and the pending command instead of reporting first-time success.
 */
package com.vivo.unionsdk.connect;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.mask.PluginRegistry;
import com.vivo.sdkplugin.mask.RequestParams;
import com.vivo.unionsdk.account.UnionSessionManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

public class PluginServiceClient extends AuthTask{
	/**
	 * Set from the binder in onServiceConnected and set to null on disconnect, so
	 * getExecuteService() can return null before a connection or after the service goes away.
	 */
	private ExecuteServiceAIDL executeService;
	/**
	 * True once launchPluginApp() has started the plugin activity, so a retry cycle launches it
	 * only once; reset when binding succeeds or the retries give up.
	 */
	private boolean launched=false; 
	private int serviceVersion=0;
	/**
	 * Tells a first connection apart from one that follows onServiceDisconnected; cleared at the
	 * end of every connection that registers without a RemoteException.
	 */
	private boolean reconnecting =false;
	/**
	 * Set only by connectWithCommand() and sent from the reconnecting branch of
	 * onServiceConnected.
	 */
	private BaseCommand pendingCommand=null;
	/**
	 * Counts bind attempts in the current cycle; at 3 bindWithRetry() stops, and it returns to 0
	 * on success or give-up.
	 */
	private int retryCount;
	
	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {

			executeService = ExecuteServiceAIDL.Stub.asInterface(service);
			try {
				// Services below version 600 take the per-callback registration; from 600 on, the
				// single clientStub carries results as commands.
				if(serviceVersion < 600) {
					executeService.registerCallBack(context.getPackageName(), accountCallBack, payCallBack, context.getResources().getConfiguration().orientation, singlePayCallBack);
				}else {
					IClient client = clientStub;
					String app = context.getPackageName();
					executeService.registerClient(client, app, appId, sdkVersion, 4771);
					// Reached only if registerClient did not throw, since a RemoteException jumps
					// to the catch block.
					executeService.registerProcessDeath(new Binder(), context.getPackageName());
				}
			} catch (RemoteException e) {
				// A registration failure starts a fresh bind cycle and returns early, so neither
				// the listener nor the reconnect replay runs for this connection.
				LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 62)+launched+HexDecryptUtils.decrypt(new byte[]{}, 220)+retryCount);
				bindWithRetry();
				e.printStackTrace();
				return;
			}

			LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 113)+reconnecting);
			// First connection: report success code 0. Reconnection: notify the server, then
			// rebuild login state from the registry record kept under this package name.
			if (!reconnecting){
				listener.onAuthResult(0);
			}
			else {
			  CommandClient.getInstance().sendCommandToServer(context.getPackageName(),new ClientReconnectRemoteCommand());
	      RequestParams params = PluginRegistry.getInstance().findRecord(context.getPackageName());
        if (params!=null) {
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 158)+params.getPackageName());
            RestoreLoginStateCommand command = new RestoreLoginStateCommand();
            command.setCommandPrams(params);
            // also restore the parent record's state
            if (params.isValid()){
                // The parent record is looked up by the child's app name, and only when the child
                // record is valid.
                RequestParams parentParams = PluginRegistry.getInstance().getRecord(params.getAppName());
                if (parentParams!=null){
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 13)+ parentParams.getPackageName());
                    command.addParentParam(parentParams);
                }
            }
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(),command);
        }
        // Sent last, after the reconnect notice and the restore command.
        if (pendingCommand!=null){
          CommandClient.getInstance().sendCommandToServer(context.getPackageName(), pendingCommand);
        }
			}
			// Cleared after either branch, so only another onServiceDisconnected sets it again.
			reconnecting = false;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 81) + name);
			// Drops the binder and marks reconnecting so the next onServiceConnected replays
			// state; pending orders are checked at once.
			executeService = null;
			reconnecting = true;
			UnionSessionManager.getInstance().checkPendingOrders();
		}
	};

    /**
     * Used for services at version 600 or above; each server callback goes to CommandClient with
     * its id and payload, plus the flag true.
     */
    private IClient clientStub = new IClient.Stub() {
        @Override
        public void doCommandCallback(int id, String parliament) throws RemoteException {
            CommandClient.getInstance().onReceiveServerCommand(id,parliament,true);
        }
    };

	/**
	 * These callbacks arrive on a binder thread; each posts its work to handler, on the main
	 * looper, before touching session state.
	 */
	private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {

		@Override
		public void loginCancel() throws RemoteException {
			LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 205));
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					UnionSessionManager.getInstance().sendDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 154));
				}
			});
			
		}

		@Override
		public void loginResult(String openid, String authToken, String expire) throws RemoteException {
			LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 247));
            // openid fills both uid and package name, the token goes to token and the expire value
            // to versionName; on the main thread the params are registered under this app's
            // package, then passed to login.
            RequestParams requestParams = new RequestParams();
            requestParams.setUid(openid);
            requestParams.setPackageName(openid);
            requestParams.setToken(authToken);
            requestParams.setVersionName(expire);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PluginRegistry.getInstance().register(context.getPackageName(), requestParams, null);
                    UnionSessionManager.getInstance().login(requestParams);
                }
            });
		}

		@Override
		public void updateCancel() throws RemoteException {
			LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 63));
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					UnionSessionManager.getInstance().sendDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 90));
				}
			});
		}

	};

	/**
	 * Created on the context's main looper in the constructor; every AIDL callback posts through
	 * it.
	 */
	private Handler handler;

	/**
	 * Both methods map results the same way: success goes to onPayResult, a failure whose msg
	 * equals one fixed string goes to onPayFailed, and any other failure goes to
	 * onPayResultWithCode with msg as the code.
	 */
	private IPayAndRechargeCallBack payCallBack = new IPayAndRechargeCallBack.Stub() {

		@Override
		public void rechargeResult(String orderNo, boolean result, final String msg, final String price, final String PayTime) throws RemoteException {
		    LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 30)+msg);
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					// Passes a null OrderResultInfo, so the recharge order number is only logged.
					if(result)
						UnionSessionManager.getInstance().onPayResult((OrderResultInfo)null, false);
					else{
						if(HexDecryptUtils.decrypt(new byte[]{}, 60).equals(msg))
							UnionSessionManager.getInstance().onPayFailed((OrderResultInfo)null, false,false);
						else
							UnionSessionManager.getInstance().onPayResultWithCode((OrderResultInfo)null, msg, false);
					}
				}
			});
		}

		@Override
		public void payResult(String orderNo, boolean result, final String msg, final String price, final String PayTime)
				throws RemoteException {
		    LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 125)+orderNo+Base64DecryptUtils.decrypt(new byte[]{}, 76)+msg);
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					// orderNo becomes the transaction number of the result info.
					OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(orderNo).build();
					if(result)
						UnionSessionManager.getInstance().onPayResult(orderResultInfo, false);
					else{
						if(Base64DecryptUtils.decrypt(new byte[]{}, 162).equals(msg))
							UnionSessionManager.getInstance().onPayFailed(orderResultInfo, false,false);
						else
							UnionSessionManager.getInstance().onPayResultWithCode(orderResultInfo, msg, false);
					}
				}
			});
		}
	};
	
	/**
	 * Same three-way mapping as payResult above, with transNo as the transaction number.
	 */
	private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {

		@Override
		public void payResult(String transNo, boolean result, final String msg,
				final String price, final String PayTime) throws RemoteException {
			LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 104)+transNo+Base64DecryptUtils.decrypt(new byte[]{}, 252)+msg);
			handler.post(new Runnable() {
				
				@Override
				public void run() {
				    OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
					if(result)
						UnionSessionManager.getInstance().onPayResult(orderResultInfo, false);
					else{
						if(Base64DecryptUtils.decrypt(new byte[]{}, 170).equals(msg))
							UnionSessionManager.getInstance().onPayFailed(orderResultInfo, false,false);
						else
							UnionSessionManager.getInstance().onPayResultWithCode(orderResultInfo, msg, false);
					}
				}
			});
		}
	};

	/**
	 * serviceVersion picks the registration path in onServiceConnected and answers the below-600
	 * and below-620 checks.
	 */
	public PluginServiceClient(Context context, String appId, int sdkVersion,int serviceVersion,  AuthTaskListener listener) {
		super(context, appId, sdkVersion, listener);
		this.serviceVersion = serviceVersion;
		handler = new Handler(context.getMainLooper());
	}
	
	/**
	 * Binds with BIND_AUTO_CREATE to an explicit component; a false return from bindService drives
	 * the retry logic.
	 */
	private boolean bindRemoteService(){
		Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 88));
		intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 16));
		intent.setComponent(new ComponentName(HexDecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 9)));
		return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the activity; a failure is only
	 * logged and leaves launched false, so the next retry cycle tries to launch again.
	 */
	private void launchPluginApp() {
		try {
			Intent intent = new Intent();  
			intent.setComponent(new ComponentName(Base64DecryptUtils.decrypt(new byte[]{}, 9), Base64DecryptUtils.decrypt(new byte[]{}, 79)));
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(intent);
	        launched = true;
        } catch (Exception e) {
        	LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 86));
        }
	}
	
	/**
	 * Each call counts one attempt and recurses on failure. Example: from 0, three failed binds
	 * raise retryCount to 1, 2 and 3; it then resets to 0 and reports 3 to the listener if one is
	 * set.
	 */
	private void bindWithRetry() {
        if(!launched) {
        	launchPluginApp();
		}
        retryCount++;
        if(bindRemoteService()){
        	launched = false;
	        	retryCount = 0;
	        }
        else {
        	if(retryCount < 3) {
        		bindWithRetry();
        	}
        	else {
        		launched = false;
        		retryCount = 0;
            	if (listener != null)
                listener.onAuthResult(3);
	        	}
	     }
	}

	/**
	 * True for serviceVersion 619 and below, false from 620.
	 */
	public boolean isServiceVersionBelow620() {
		return serviceVersion < 620;
	}
	
	@Override
	public void connect() {
		LOG.init(LOG.LopPrefix.SDKTOAPK);
		// When the Helpers device check returns false, the plugin app is started before binding.
		if(!Helpers.isVivoMobile())
			launchPluginApp();

		// A failed first bind falls into bindWithRetry() only while retryCount is under 3, and
		// that bind is not counted.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				boolean ok = bindRemoteService();
				LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 131)+serviceVersion+Base64DecryptUtils.decrypt(new byte[]{}, 181)+ok);
				if (!ok && retryCount < 3) {
					bindWithRetry();
				}

			}
		},100);
	}

	public int getServiceVersion() {
		return serviceVersion;
	}
	
	public ExecuteServiceAIDL getExecuteService() {
		return executeService;
	}
	
	public boolean isServiceVersionBelow600() {
		return serviceVersion < 600;
	}

  /**
   * Stores the command and starts a bind cycle; the command goes out only when a connection
   * arrives with reconnecting set.
   */
  public void connectWithCommand(BaseCommand command)
  {
    LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 123)+command);
    pendingCommand=command;
    bindWithRetry();
  }

    public void registerClient(int orientation) {
	    try {
	        // The orientation argument overwrites sdkVersion. If executeService is null or the
	        // remote call fails, the catch block logs the exception.
	        sdkVersion = orientation;
            executeService.registerClient(clientStub, context.getPackageName(), appId, sdkVersion, 4771);
        } catch (Exception e) {
	        LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 141)+ e);
        }
    }
}
