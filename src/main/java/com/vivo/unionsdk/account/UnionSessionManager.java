/*
 * Runs a game's side of a session with a separate client service. One shared instance holds the
 * application context, a main-looper Handler, an AuthSession state machine and helper managers. It
 * turns public requests for login, payment, signing, recharge, real-name, vibration, community and
 * the assist view into commands sent through CommandClient. Most requests are posted to the
 * handler and go ahead only when checkInitializedState returns true (state 0); otherwise their
 * arguments are saved in fields, pendingAction is set, a progress dialog is shown, and
 * handleInitResult later replays the saved request. Replies from the service are matched to
 * callbacks held in maps keyed by transaction number, agreement number or API code, and each
 * callback is dropped once it has fired. Lifecycle states from ListenerDispatcher decide when the
 * assist view is shown or hidden and when FeatureManager is paused or resumed.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.callback.MessageListener;
import com.vivo.sdkplugin.callback.PayListener;
import com.vivo.sdkplugin.mask.NumberMasker;
import com.vivo.sdkplugin.mask.PluginRegistry;
import com.vivo.sdkplugin.mask.RequestParams;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.DeviceStore;
import com.vivo.unionsdk.FeatureManager;
import com.vivo.unionsdk.StringResolver;
import com.vivo.unionsdk.UnionPrefs;
import com.vivo.unionsdk.account.listener.ActivityEventListener;
import com.vivo.unionsdk.account.listener.ListenerDispatcher;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.connect.AuthSession;
import com.vivo.unionsdk.connect.AuthTask;
import com.vivo.unionsdk.connect.PluginServiceClient;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton reached through getInstance. Its fields are written both by runnables
 * posted to the main-looper handler and by public methods on the caller's thread, such as
 * registerLogin, setMissOrderHandler and the result callbacks, so the order of those calls decides
 * which saved values a later replay sees.
 */
public class UnionSessionManager {
    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still share one
     * instance.
     */
    private static UnionSessionManager sInstance;
    /**
     * Starts at the int default of 0. getNextTransNo returns the current value and then increments
     * it, so the first recharge gets transaction number "0", the next "1", and so on.
     */
    private static int sTransNoSeed;
    private FillRealNameCallback fillRealNameCallback;
    private Context context;
    private Handler handler;
    private PayListener payListener;
    private FeatureManager featureManager;
    private Activity activity;
    /**
     * Copied from VivoConfigInfo in init. The code branches on 0, 1 and 2: 0 and 2 make
     * requestLogout only reset flags, 1 makes buildPayParams fill the account fields from a
     * PluginRegistry record, 2 copies the ext uid into uid, and startPay maps -1 to 1 before
     * registering the client.
     */
    private int appType;
    private String registerAccount;
    private String registerExtra;
    private String registerOpenid;
    private String registerTag;
    /**
     * Counts assist-view retries in checkPendingOrders, and the test there stops retries once it
     * reaches 5. Nothing shown resets it.
     */
    private int retryCount;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * -1 means no deferred request. The other codes select the replay branch in handleInitResult:
     * 0 login, 1 pay, 2 pay with flags, 3 recharge, 4 register login, 5 sign pay, 6 miss-order
     * handling. A newer deferred request overwrites an older one, so only the last request made
     * before initialization finishes is replayed.
     */
    private int pendingAction = -1;
    private VivoRechargeInfo rechargeInfo;
    private SignPayInfo signPayInfo;
    private int payFlags;
    private String packageName;
    private SignPayResultCallback signPayCallback;
    private AuthSession stateMachine;
    private VivoExitCallback exitCallback;
    private ProgressDialog progressDialog;
    /**
     * Set true only at the end of startMissOrderHandling and set false when setMissOrderHandler
     * finds the pay version unsupported. startSession and submitLogList return early while it is
     * false.
     */
    private boolean sdkReady;
    private MissOrderManager accountHelper;
    private MissOrderEventHandler missOrderHandler;
    private MessageListener messageListener;
    private HashSet<VivoAccountCallback> accountCallbacks;
    /**
     * Two-element array holding x at index 0 and y at index 1. It stays null until
     * showAssistViewFor loads it from DeviceStore or setAssistViewPosition creates it.
     */
    private int[] assistViewPosition;
    private VibrateStatusCallback vibrateCallback;
    private PayEntryHandler assistManager;
    private SecretaryHandler secretaryHandler;
    /**
     * Set by registerSecretary. While it is false, onMessageCountChanged logs and drops the count
     * instead of forwarding it to secretaryHandler.
     */
    private boolean secretaryRegistered;
    private VivoRealNameInfoCallback realNameCallback;
    private VivoCommunityCallback communityCallback;
    /**
     * Read by showAssistViewFor. When no registry record exists for this package, a false value
     * there stops the assist view from being shown.
     */
    private boolean initialized = true;
    private boolean selfCheck = true;
    /**
     * Created once in handleInitResult and reused if initialization succeeds again. Its run hides
     * the assist view for this package with no delay.
     */
    private Thread shutdownHookThread = null;
    /**
     * Pay callbacks waiting for a result, keyed by transaction number or callback key. Each result
     * handler removes its entry, and checkPendingOrders fails and clears all of them at once.
     */
    private HashMap<String, VivoPayCallback> pendingPayCallbacks = new HashMap<>();
    /**
     * Sign-pay callbacks keyed by the contract's agreement number. dispatchSignPayResult removes
     * an entry when it delivers the result.
     */
    private HashMap<String, SignPayResultCallback> pendingSignCallbacks = new HashMap<>();
    /**
     * Generic API callbacks keyed by API code. Calling callUnionApi twice with the same code
     * before a reply replaces the first callback, so only the second is answered.
     */
    private Map<String, VivoCallback> pendingCallbacks = new HashMap<>();
    /**
     * Reacts to package broadcasts for a single package only. Either of the two matching actions
     * schedules reconnectTask, and unmatched packages or actions are ignored.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Uri data = intent.getData();
            // For a package broadcast the data URI's scheme-specific part is the package name. If
            // the intent carries no data the name stays null, fails the equals test below, and the
            // method returns.
            String packageName = data != null ? data.getSchemeSpecificPart() : null;
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 97) + action + HexDecryptUtils.decrypt(new byte[]{}, 11) + packageName);

            if (!HexDecryptUtils.decrypt(new byte[]{}, 165).equals(packageName)) {
                return;
            }

            if (Base64DecryptUtils.decrypt(new byte[]{}, 68).equals(action)) {
                // The task is removed before it is posted again, so a burst of broadcasts within
                // 500 ms collapses into a single reconnect 500 ms after the last one.
                UnionSessionManager.this.handler.removeCallbacks(UnionSessionManager.this.reconnectTask);
                UnionSessionManager.this.handler.postDelayed(UnionSessionManager.this.reconnectTask, 500L);
            } else if (HexDecryptUtils.decrypt(new byte[]{}, 172).equals(action)) {
                UnionSessionManager.this.handler.removeCallbacks(UnionSessionManager.this.reconnectTask);
                UnionSessionManager.this.handler.postDelayed(UnionSessionManager.this.reconnectTask, 500L);
            }
        }
    };
    /**
     * Restarts the AuthSession login and clears the assist manager's flags so that state is
     * rebuilt after the watched package changes. The null check covers a run before init has
     * created assistManager.
     */
    private Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            stateMachine.startLogin();
            if (assistManager != null) {
                assistManager.resetFlags();
            }
        }
    };

    private UnionSessionManager() {
    }

    public static synchronized UnionSessionManager getInstance() {
        if (sInstance == null) {
            sInstance = new UnionSessionManager();
        }
        return sInstance;
    }

    /**
     * Not synchronized. Calls from different threads may race on the increment.
     */
    public static int getNextTransNo() {
        return sTransNoSeed++;
    }

    /**
     * Registered on the application context from init, so the receiver lives for as long as that
     * context does, not for the life of an activity.
     */
    private void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("");
        intentFilter.addAction("");
        intentFilter.addDataScheme(HexDecryptUtils.decrypt(new byte[]{}, 111));
        context.registerReceiver(packageReceiver, intentFilter);
    }

    /**
     * Sends one fixed report event. startPay and startPayWithFlags call it each time the assist
     * manager accepts a payment.
     */
    private void sendLaunchEvent() {
        PayReporter.reportParams(context, HexDecryptUtils.decrypt(new byte[]{}, 143));
    }

    /**
     * Tells the service to start miss-order handling, then builds the MissOrderManager with the
     * handler stored in missOrderHandler. sdkReady is set last, so by the time startSession and
     * submitLogList see it true, accountHelper already exists.
     */
    private void startMissOrderHandling() {
        MissOrderHandlerCommand command = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        accountHelper = new MissOrderManager(context, missOrderHandler);
        sdkReady = true;
    }

    /**
     * Sends the registration command and marks the secretary as registered. setSecretaryHandler
     * calls it only after confirming state 0 and secretary support.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand command = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        secretaryRegistered = true;
    }

    /**
     * Wires two listeners for the life of the context. Lifecycle state 4 shows the assist view,
     * states 5 and 7 hide it (after 200 ms and 0 ms), and state 6 may log out. Configuration
     * changes are forwarded to the service.
     */
    private void registerStateListeners() {

        ListenerDispatcher.getInstance().addListener(new ActivityEventListener() {
            @Override
            public void onStateChanged(int state) {
                // Every state other than 4 is handled in this block and then returns. States not
                // listed (for example 3) fall through to the return with no effect.
                if (state != 4) {
                    if (state == 5) {

                        hideAssistViewDelayed(200L, HexDecryptUtils.decrypt(new byte[]{}, 115));
                        // FeatureManager is paused for appType 0 only, matching the resume in the
                        // state 4 branch. Types 1 and 2 keep their feature state.
                        if (appType == 0) {
                            featureManager.pause();
                        }
                    } else if (state == 6) {

                        // The state is checked again after 200 ms, so a brief pass through state 6
                        // that has already changed does not trigger logout reason 20001 or
                        // reactivate features.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ListenerDispatcher.getInstance().getState() == 6) {
                                    requestLogout(20001);
                                    if ((appType == 0 || appType == 1) && !featureManager.isActive()) {
                                        featureManager.activate();
                                    }
                                }
                            }
                        }, 200L);
                    } else if (state == 7) {

                        hideAssistViewDelayed(0L, HexDecryptUtils.decrypt(new byte[]{}, 70));
                        if (appType == 0) {
                            featureManager.pause();
                        }
                    }
                    return;
                }


                // On state 4 an active FeatureManager is deactivated for app types 0 and 1 before
                // the assist view is requested. The order is the reverse of state 6, which
                // activates it.
                if ((appType == 0 || appType == 1) && featureManager.isActive()) {
                    featureManager.deactivate();
                }

                showAssistViewFor(HexDecryptUtils.decrypt(new byte[]{}, 131));
                if (appType == 0) {
                    featureManager.resume();
                }
            }
        });


        // checkInitializedState(false) shows no toast, but it still throws if context is null or
        // the package does not match, and it may restart login when the state is not 0, 1 or 2.
        context.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if (checkInitializedState(false)) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                            new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * Fails every waiting pay callback with status -100, then clears the map. If the top activity
     * exists, the service is new enough and fewer than 5 retries have been made, it asks for the
     * assist view again.
     */
    public void checkPendingOrders() {

        // Whether an activity is on top. It is logged and is also a condition for the assist-view
        // retry below.
        boolean z = ListenerDispatcher.getInstance().getActivity() != null;


        String s = Base64DecryptUtils.decrypt(new byte[]{}, 53) + z;
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 52), s);

        try {
            // 以 -100 通知所有待处理订单的回调
            for (Map.Entry<String, VivoPayCallback> entry : pendingPayCallbacks.entrySet()) {
                String transNo = entry.getKey();
                VivoPayCallback cb = entry.getValue();

                // 构造订单信息（仅含 transNo）
                OrderResultInfo orderInfo = new OrderResultInfo.Builder()
                        .transNo(transNo)
                        .build();

                notifyPayCallback(-100, orderInfo, cb);
            }
            // Any result that arrives later for a cleared transaction finds no callback, and
            // notifyPayCallback returns early on a null callback, so no order is reported twice.
            pendingPayCallbacks.clear(); // 清空缓存，防止重复通知


            AuthTask task = stateMachine.getAuthTask();
            // isServiceVersionBelow620 exists only on PluginServiceClient, so other AuthTask types
            // never retry. Example: retryCount 4 allows one more retry and raises it to 5, which
            // blocks all later retries.
            if (task instanceof PluginServiceClient &&
                    z && !((PluginServiceClient) task).isServiceVersionBelow620() &&
                    retryCount < 5) {

                retryCount++;

                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 65));
                showAssistViewFor(HexDecryptUtils.decrypt(new byte[]{}, 6));
            }
        } catch (Exception e) {

            String errorMsg = Base64DecryptUtils.decrypt(new byte[]{}, 120) + e;
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 251), errorMsg);
        }
    }

    /**
     * After this, methods that test context return early and checkInitializedState throws
     * IllegalArgumentException. init may run again because it only refuses when context is
     * non-null.
     */
    public void clearContext() {
        context = null;
    }

    /**
     * Removing a key that is absent does nothing, so calling this for unknown or already cleared
     * orders does no harm.
     */
    private void removePendingOrder(String transNo) {
        String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 223) + transNo;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 70), logMsg);
        pendingPayCallbacks.remove(transNo);
    }

    /**
     * Picks a forum route by client version and by whether a registry record exists. With a
     * record: 1540 or newer sends JumpIndirectCommand, 600 to 1539 jumps to a target built from a
     * template. Without a record: 1500 or newer jumps with type 2. Everything else, including a
     * record with a version below 600, opens the client activity with type 26.
     */
    private void jumpToForum() {

        int clientVersion = Helpers.getAppVersionCode(context, HexDecryptUtils.decrypt(new byte[]{}, 221));
        boolean isClientPaused = PluginRegistry.getInstance().findRecord(packageName) != null;


        if (isClientPaused && clientVersion >= 600) {

            if (clientVersion >= 1540) {

                JumpIndirectCommand command = new JumpIndirectCommand();
                command.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(packageName, command);
            } else {

                HashMap<String, String> params = new HashMap<>();
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 99));
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 186));

                String rawTarget = HexDecryptUtils.decrypt(new byte[]{}, 64);
                // Replaces a placeholder token in the target template with this game's package
                // name, so the jump opens the forum for the current game.
                String target = rawTarget.replace(Base64DecryptUtils.decrypt(new byte[]{}, 36), packageName);

                // 执行跳转
                JumpUtils.jumpTo(getTopActivity(), target, packageName, params);
            }
        } else if (!isClientPaused && clientVersion >= 1500) {

            HashMap<String, String> params = new HashMap<>();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 217), String.valueOf(true));
            JumpUtils.jumpTo(getTopActivity(), 2, packageName, params);
        } else {

            HashMap<String, String> params = new HashMap<>();

            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 112), String.valueOf(26));

            params.put(HexDecryptUtils.decrypt(new byte[]{}, 54), String.valueOf(true));

            JumpUtils.jumpToClientActivity(getTopActivity(),
                    Base64DecryptUtils.decrypt(new byte[]{}, 12),
                    context.getPackageName(),
                    params);
        }
    }

    /**
     * Requires a non-empty agreement number, then marks the order as withhold and passes it on.
     * payWithCpOrder also rejects an empty cp order number, so both fields must be set, and either
     * failure reports -1 through notifyPayCallback.
     */
    public void payWithHoldPay(Activity activity, VivoPayInfo orderInfo, VivoPayCallback callback) {

        if (orderInfo == null || TextUtils.isEmpty(orderInfo.getCpAgreementNo())) {

            notifyPayCallback(-1, OrderResultInfo.fromOrderResultInfo(orderInfo), callback);
            return;
        }

        // The withhold flag makes startPay build the command with jump type 45 and buildPayParams
        // instead of the normal pay routes.
        orderInfo.setWithHoldPay(true);
        payWithCpOrder(activity, orderInfo, callback);
    }

    /**
     * Called with the result of service initialization. It logs, returns early when the
     * initializer is disabled or the result is non-zero, and otherwise sets up the command
     * channel, restores login, starts features, installs the shutdown hook and replays the
     * deferred request.
     */
    public void handleInitResult(int result) {

        String logPart1 = HexDecryptUtils.decrypt(new byte[]{}, 126);
        String logPart2 = HexDecryptUtils.decrypt(new byte[]{}, 182);
        String stateStr = String.valueOf(stateMachine.getAuthTask());
        String logPart3 = HexDecryptUtils.decrypt(new byte[]{}, 128);

        // getAppTypeOf reads this instance's appType when the context's package matches the cached
        // one. Otherwise it asks CommandServer.
        int appTypeOfPackage = getAppTypeOf(context, context.getPackageName());

        String full = logPart1 + result +
                logPart2 + stateStr + logPart3 +
                appTypeOfPackage + Base64DecryptUtils.decrypt(new byte[]{}, 210) + "4771" +
                Base64DecryptUtils.decrypt(new byte[]{}, 38) +
                Base64DecryptUtils.decrypt(new byte[]{}, 148) +
                Base64DecryptUtils.decrypt(new byte[]{}, 164) +
                context.getPackageName();

        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 138), full);

        // 未启用时只记录结果
        if (!SdkInitializer.getInstance().isEnabled()) {
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 5));
            SdkInitializer.getInstance().setReportCode(result);
            return;
        }


        // A failed result leaves pendingAction and the saved arguments in place. The progress
        // dialog is then closed only by its own 3 second timeout in showProgress.
        if (result != 0) {

            return;
        }

        if (this.context == null) {

            return;
        }

        // The registry and the command client are set up, and the client is given the current auth
        // task, before any command below is sent.
        PluginRegistry.getInstance().init(this.context);
        CommandClient.getInstance().init(this.context);
        CommandClient.getInstance().onInvokerChanged(stateMachine.getAuthTask());

        ClientLaunchCommand launchCommand = new ClientLaunchCommand();
        String channelId = ChannelInfoManager.getInstance().getChannelId();
        String version = Helpers.formatPackageVersion(this.context);
        launchCommand.setParams(channelId, version);

        // The launch command carries the channel id and the formatted package version, and is sent
        // before the reconnect and restore commands.
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), launchCommand);

        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new ClientReconnectRemoteCommand());

        // A stored record means an earlier login can be restored. Without one, no restore command
        // is sent.
        RequestParams params = PluginRegistry.getInstance().findRecord(this.context.getPackageName());
        if (params != null) {
            String authInfo = Base64DecryptUtils.decrypt(new byte[]{}, 224) + params.getOpenId();
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 59), authInfo);

            RestoreLoginStateCommand restoreCmd = new RestoreLoginStateCommand();
            restoreCmd.setCommandPrams(params);

            // Only a valid record looks up a parent record under its app name. If one exists it is
            // attached to the restore command.
            if (params.isValid()) {
                RequestParams parentParams = PluginRegistry.getInstance().getRecord(params.getAppName());
                if (parentParams != null) {
                    String parentInfo = Base64DecryptUtils.decrypt(new byte[]{}, 217) + parentParams.getOpenId();
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 70), parentInfo);
                    restoreCmd.addParentParam(parentParams);
                }
            }
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), restoreCmd);
        }


        assistManager.logState();
        PayReporter.syncCookies(this.context);


        // Only app types 0 and 1 start FeatureManager. The same two types take part in activate
        // and deactivate in the lifecycle listener.
        if (appType == 0 || appType == 1) {

            featureManager.start();
        }



        // The thread is built once, but addShutdownHook runs on every successful initialization.
        // Runtime throws IllegalArgumentException when the same hook is registered twice, and the
        // catch below logs it.
        if (shutdownHookThread == null) {
            shutdownHookThread = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                @Override
                public void run() {
                    LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 166));
                    UnionSessionManager.this.hideAssistViewFor(
                            UnionSessionManager.this.packageName, 0L, Base64DecryptUtils.decrypt(new byte[]{}, 250));
                }
            });
        }
        try {
            Runtime.getRuntime().addShutdownHook(shutdownHookThread);
        } catch (Exception e) {

            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 92), e);
        }

        // The assist view is requested after the setup commands, so it is sent once the launch and
        // restore commands are queued.
        showAssistViewFor(Base64DecryptUtils.decrypt(new byte[]{}, 113));


        // Replays the single request deferred before initialization finished. Each case closes the
        // progress dialog for the saved activity and re-calls the public method, which now passes
        // checkInitialized if the state is 0.
        switch (this.pendingAction) {
            case 0:
                dismissProgress(this.activity);
                if (this.activity != null) {
                    startLoginFlow(this.activity);
                }
                break;
            case 1:
                dismissProgress(this.activity);
                if (this.activity != null && this.payInfo != null && this.payCallback != null) {
                    startPay(this.activity, this.payInfo, this.payCallback);
                    // Pay and sign-pay replays clear their saved arguments after starting. The
                    // other cases leave theirs in the fields until the next deferral overwrites
                    // them.
                    this.activity = null;
                    this.payInfo = null;
                    this.payCallback = null;

                }
                break;
            case 2:
                dismissProgress(this.activity);
                if (this.activity != null && this.payInfo != null && this.payCallback != null) {
                    startPayWithFlags(this.activity, this.payInfo, this.payCallback, this.payFlags);
                }
                break;
            case 3:
                dismissProgress(this.activity);
                if (this.activity != null && this.rechargeInfo != null && this.payCallback != null) {
                    startRecharge(this.activity, this.rechargeInfo, this.payCallback);
                }
                break;
            case 4:
                dismissProgress(this.activity);
                if (this.activity != null && this.registerAccount != null) {
                    registerLogin(this.activity, this.registerAccount, this.registerOpenid, this.registerTag, this.registerExtra);
                }
                break;
            case 5:
                dismissProgress(this.activity);
                if (this.activity != null && this.signPayInfo != null && this.signPayCallback != null) {
                    startSignPay(this.activity, this.signPayInfo, this.signPayCallback);
                    this.activity = null;
                    this.signPayInfo = null;
                    this.signPayCallback = null;
                }
                break;
            // Miss-order handling showed no dialog when it was deferred, so this case only calls
            // startMissOrderHandling.
            case 6:
                startMissOrderHandling();
                break;
        }
    }

    /**
     * Needs setMissOrderHandler to have completed first, because it sets sdkReady and
     * accountHelper. The miss-order query runs on the handler, while the report is sent at once on
     * the calling thread.
     */
    public void startSession(String packageName) {

        if (!sdkReady) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 17));
            return;
        }


        if (accountHelper == null) {
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 100));
        }

        postToHandler(new Runnable() {
            @Override
            public void run() {
                accountHelper.queryMissOrders();
            }
        });

        PayReporter.reportParams(context, Base64DecryptUtils.decrypt(new byte[]{}, 33), HexDecryptUtils.decrypt(new byte[]{}, 14));
    }

    /**
     * App types 0 and 2 only reset the assist flags. Other types send a logout command carrying
     * the reason code when the client version is at least 1500 or a registry record exists. For
     * example, version 1400 with no record sends nothing.
     */
    public void requestLogout(int reasonCode) {

        if (appType == 0 || appType == 2) {

            PayEntryHandler handler = assistManager;
            if (handler != null) {
                handler.resetFlags();
            }
            return;
        }


        // Checked after the appType branch, so types 0 and 2 reset flags even when context has
        // been cleared.
        if (context == null) return;


        boolean isClientPaused = PluginRegistry.getInstance().findRecord(context.getPackageName()) != null;


        String log = HexDecryptUtils.decrypt(new byte[]{}, 47) + reasonCode +
                Base64DecryptUtils.decrypt(new byte[]{}, 243) + isClientPaused;
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 14), log);


        int clientVersion = Helpers.getAppVersionCode(context, Base64DecryptUtils.decrypt(new byte[]{}, 12));
        if (clientVersion >= 1500 || isClientPaused) {
            ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
            command.setCommandParams(reasonCode);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        }
    }

    /**
     * Returns null before init, when no AuthSession exists yet.
     */
    public AuthTask getConnectionState() {
        return stateMachine == null ? null : stateMachine.getAuthTask();
    }

    public Activity getTopActivity() {
        return ListenerDispatcher.getInstance().getActivity();
    }

    /**
     * State 0 already counts as ready, so only a log is written. Any other state restarts login.
     * Before init this does nothing.
     */
    public void startConnection() {
        if (stateMachine != null) {
            if (stateMachine.getState() == 0) {
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 22), Base64DecryptUtils.decrypt(new byte[]{}, 112));
                return;
            }
            stateMachine.startLogin();
        }
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    /**
     * Runs on the handler, so a call made before init is dropped by postToHandler. It needs state
     * 0 and secretary support; otherwise nothing is sent.
     */
    public void showSecretary() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (checkInitializedState(false)) {
                    if (assistManager.isSecretarySupported()) {
                        ShowSecretaryCommand command = new ShowSecretaryCommand();
                        CommandClient.getInstance().sendCommandToServer(packageName, command);
                    }
                }
            }
        });
    }

    /**
     * Uses logout reason 20002. The lifecycle listener uses 20001 and onExitConfirmed uses 20000.
     */
    public void notifyPaused() {
        requestLogout(20002);
    }

    /**
     * Calls showAssistViewFor, the same method as showAssistViewPanel, only with a different
     * source tag. Neither sends a hide command.
     */
    public void hideAssistView() {
        showAssistViewFor(Base64DecryptUtils.decrypt(new byte[]{}, 57));
    }

    public void showAssistViewPanel() {
        showAssistViewFor(Base64DecryptUtils.decrypt(new byte[]{}, 153));
    }

    /**
     * Orders without a cp order number are rejected with -1. The result info is built from the
     * order even when the order is null. Accepted orders are marked as pushed by the SDK before
     * going to startPay.
     */
    public void payWithCpOrder(Activity activity, VivoPayInfo orderInfo, VivoPayCallback callback) {

        if (orderInfo == null || TextUtils.isEmpty(orderInfo.getCpOrderNo())) {

            notifyPayCallback(-1, OrderResultInfo.fromOrderResultInfo(orderInfo), callback);
            return;
        }


        orderInfo.setPushBySdk(true);

        startPay(activity, orderInfo, callback);
    }

    /**
     * Requires state 0 (showing a toast otherwise) and cool-light support. The intensity is passed
     * through as the command level without any range check.
     */
    public void showCoolLight(int intensity) {

        postToHandler(new Runnable() {
            @Override
            public void run() {


                if (checkInitialized()) {


                    if (!assistManager.isCoolLightSupported()) {

                        LOG.w(Base64DecryptUtils.decrypt(new byte[]{}, 112),
                                Base64DecryptUtils.decrypt(new byte[]{}, 38));
                        return;
                    }


                    ShowCoolLightCommand command = new ShowCoolLightCommand();
                    command.setLevel(intensity);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * A null activity is ignored. When the state is not 0, the activity is saved as pending action
     * 0 and handleInitResult later replays the login.
     */
    public void startLoginFlow(Activity activity) {


        if (activity == null) {
            return;
        }


        postToHandler(new Runnable() {
            @Override
            public void run() {

                if (checkInitialized()) {


                    // Channel info is loaded before the jump parameters are built.
                    ChannelInfoManager.getInstance().loadChannelInfo();


                    // Clears any earlier deferred request, so it is not replayed later as well.
                    pendingAction = -1;


                    // The jump is sent only when the assist manager accepts the start for this
                    // activity and appType.
                    if (assistManager.startLegacyPay(activity, appType)) {


                        HashMap<String, String> params = new HashMap<>();


                        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), String.valueOf(false));


                        String gameNamePinyin = DeviceStore.getInstance(context).getGameName();
                        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), gameNamePinyin);


                        // A per-package flag stored in UnionPrefs adds one extra parameter set to
                        // true. When the flag is missing it defaults to false and the parameter is
                        // left out.
                        if (UnionPrefs.getInstance(activity).getBoolean(activity.getPackageName(), false)) {

                            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 187));
                            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 254), String.valueOf(true));
                        }


                        PayReporter.reportParams(context, HexDecryptUtils.decrypt(new byte[]{}, 6));


                        // Jump type 2 carries the parameters to the service through the activity's
                        // package.
                        JumpCommand command = new JumpCommand(activity, 2, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                } else {

                    // Deferred login: the activity is kept and a progress dialog is shown until
                    // initialization replays the request or the dialog's timeout ends it.
                    pendingAction = 0;

                    UnionSessionManager.this.activity = activity;


                    showProgress(activity);


                    LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 57));
                }
            }
        });
    }

    /**
     * Counts are forwarded only after registerSecretary has run. secretaryHandler was set in
     * setSecretaryHandler before that registration.
     */
    public void onMessageCountChanged(int count) {



        if (!secretaryRegistered) {

            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 53),
                    Base64DecryptUtils.decrypt(new byte[]{}, 69));
            return;
        }


        secretaryHandler.onMessageCountChanged(count);
    }

    /**
     * Behaves exactly like payWithCpOrder, with the same checks and route.
     */
    public void payWithOrder(Activity activity, VivoPayInfo orderInfo, VivoPayCallback callback) {

        payWithCpOrder(activity, orderInfo, callback);
    }

    /**
     * The exit callback fires at most once. It is cleared after onExitCancel, so repeated cancel
     * messages reach it only the first time.
     */
    public void onExitCancelled(String pkgName) {

        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 187) + pkgName);

        if (this.exitCallback != null) {

            this.exitCallback.onExitCancel();

            this.exitCallback = null;
        }
    }

    /**
     * Checks the order like payWithCpOrder, then sends it through the flagged pay route with
     * payFlags unchanged.
     */
    public void payWithOrderAndFlags(Activity activity, VivoPayInfo orderInfo, VivoPayCallback callback, int payFlags) {

        if (orderInfo == null || TextUtils.isEmpty(orderInfo.getCpOrderNo())) {

            notifyPayCallback(-1, OrderResultInfo.fromOrderResultInfo(orderInfo), callback);
            return;
        }

        orderInfo.setPushBySdk(true);

        // 启动带标志的支付流程
        startPayWithFlags(activity, orderInfo, callback, payFlags);
    }

    /**
     * Fills the account fields for the order by app type, then builds the parameter map. For
     * appType 1 with a registry record, extUid is the record's open id. For every other case the
     * extra entry is put with a null value.
     */
    private Map<String, String> buildPayParams(VivoPayInfo orderInfo) {

        String extUid = null;


        if (appType == 1) {


            RequestParams params = PluginRegistry.getInstance().findRecord(packageName);
            if (params != null) {
                extUid = params.getOpenId();
                orderInfo.setUid(params.getName());
                orderInfo.setExtUid(params.getOpenId());
                orderInfo.setToken(params.getToken());
            }
        }

        else if (appType == 2) {

            // For appType 2 the caller's ext uid doubles as the uid, and no registry lookup is
            // made.
            orderInfo.setUid(orderInfo.getExtUid());
        } else {

            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 79),
                    HexDecryptUtils.decrypt(new byte[]{}, 205));
        }


        Map<String, String> params = orderInfo.toMapParams();


        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 113), extUid);

        return params;
    }

    private String getCachedPackageName() {
        return packageName;
    }

    private int getAppTypeValue() {
        return appType;
    }

    /**
     * Reason codes 0 and 1 notify account callbacks of a logout with that code; any other code
     * only resets assist flags. The assist view is hidden in both cases, which needs a non-null
     * context.
     */
    public void onAccountLogout(int reasonCode) {
        String logMsg = Base64DecryptUtils.decrypt(new byte[]{}, 161) + reasonCode;
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 231), logMsg);

        if (reasonCode != 0 && reasonCode != 1) {
            PayEntryHandler handler = assistManager;
            if (handler != null) {
                handler.resetFlags();
            }
        } else {
            notifyAccountLogin(2, null, reasonCode);
        }

        hideAssistViewFor(context.getPackageName(), 0L, Base64DecryptUtils.decrypt(new byte[]{}, 164));
    }

    /**
     * Reads the union id from UnionPrefs for the current context, so init must have set context.
     */
    public String getUnionId() {

        return UnionPrefs.getInstance(context).getUnionId();
    }

    public void notifyMessageListener(int what) {
        if (messageListener != null) {
            messageListener.onResult(what);
        }
    }

    public void clearMessageListener() {

        messageListener = null;
    }

    /**
     * Assigns a fresh transaction number, stores the callback under it, and sends jump type 13
     * when the client version is at least 622. Below that, the callback is failed with -1 and
     * removed at once. When the state is not 0, the request is deferred as pending action 3.
     */
    public void startRecharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {

        if (activity == null) return;


        postToHandler(new Runnable() {
            @Override
            public void run() {

                if (checkInitialized()) {


                    pendingAction = -1;


                    rechargeInfo.setTransNo(String.valueOf(getNextTransNo()));
                    Map<String, String> params = rechargeInfo.toMapParams();


                    // The callback is stored before the version check, so the failure path fetches
                    // it from the map by the same transaction number and then removes it.
                    pendingPayCallbacks.put(rechargeInfo.getTransNo(), callback);
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 179), String.valueOf(true));


                    final int requiredVersion = 622;
                    int versionCode = Helpers.getAppVersionCode(activity, HexDecryptUtils.decrypt(new byte[]{}, 131));
                    if (versionCode < requiredVersion) {

                        String transNo = rechargeInfo.getTransNo();
                        OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(transNo).build();

                        notifyPayCallback(-1, resultInfo, pendingPayCallbacks.get(transNo));
                        pendingPayCallbacks.remove(transNo);
                        return;
                    }


                    JumpCommand command = new JumpCommand(activity, 13, params);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                } else {

                    UnionSessionManager.this.activity = activity;


                    UnionSessionManager.this.rechargeInfo = rechargeInfo;


                    UnionSessionManager.this.payCallback = callback;


                    pendingAction = 3;


                    showProgress(activity);
                }
            }
        });
    }

    /**
     * With an exit callback waiting, a logout with reason 20000 is requested before onExitConfirm,
     * and the callback is then cleared. Assist flags are reset even when no callback is waiting.
     */
    public void onExitConfirmed(String pkgName) {

        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 31) + pkgName);


        if (this.exitCallback != null) {

            requestLogout(20000);

            this.exitCallback.onExitConfirm();


            this.exitCallback = null;
        }


        PayEntryHandler handler = assistManager;
        if (handler != null) {
            handler.resetFlags();
        }
    }

    /**
     * Delivers a sign-pay result to the callback registered under outOrderNo and removes it. An
     * empty outOrderNo is ignored. The status falls back to -100 when empty or not numeric: "0"
     * gives 0, while "" and "x1" both give -100.
     */
    public void dispatchSignPayResult(String status, String code, String outOrderNo) {
        String log = Base64DecryptUtils.decrypt(new byte[]{}, 200) + status
                + HexDecryptUtils.decrypt(new byte[]{}, 17)
                + code
                + Base64DecryptUtils.decrypt(new byte[]{}, 32)
                + outOrderNo;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 232), log);


        if (!TextUtils.isEmpty(outOrderNo)) {

            int nStatus = -100;
            try {

                if (!TextUtils.isEmpty(status)) {

                    nStatus = Integer.valueOf(status);
                }
            } catch (NumberFormatException e) {

                String err = e.toString();
                LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 91), err);
            }


            // remove returns the stored callback, so lookup and removal are one step, and a
            // duplicate result for the same order finds nothing.
            SignPayResultCallback callback = pendingSignCallbacks.remove(outOrderNo);


            if (callback != null) {
                callback.onSignPayResult(nStatus, code);
            }
        }
    }

    /**
     * One-shot delivery: the callback is cleared after its first status, and statuses that arrive
     * with none stored are dropped.
     */
    public void onVibrateStatus(int status) {
        VibrateStatusCallback callback = vibrateCallback;
        if (callback != null) {
            callback.onReceivedVibrateStatus(status);
            vibrateCallback = null;
        }
    }

    /**
     * Passes the key on only after startMissOrderHandling has created accountHelper. Earlier calls
     * are ignored.
     */
    public void setAccountKey(String secretKey) {

        if (accountHelper != null) {

            accountHelper.handleQueryResult(secretKey);
        }
    }

    /**
     * Only the first call while context is null does anything; later calls log and return. The
     * handler is created before the receiver that posts to it, and the AuthSession is created
     * before startLogin and before the listeners that use it.
     */
    public void init(Context context, String appId, boolean selfCheck, VivoConfigInfo config) {
        // SDK 已初始化则直接返回
        if (this.context != null) {
            LOG.w(HexDecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 208));
            return;
        }

        // 初始化标志
        this.context = context.getApplicationContext();
        this.initialized = true;
        PluginHelper.getInstance().init(context, appId, config);
        this.selfCheck = config.isSelfCheck();
        this.appType = config.getAppType();
        this.packageName = this.context.getPackageName();

        String pkgMsg = HexDecryptUtils.decrypt(new byte[]{}, 182) + this.packageName;
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 183), pkgMsg);

        handler = new Handler(this.context.getMainLooper());
        featureManager = new FeatureManager(this.context, this.appType);
        registerPackageReceiver();
        assistManager = new PayEntryHandler(this.context);
        stateMachine = new AuthSession(this.context, appId, this.appType);
        // Login starts here only when the initializer is enabled. Otherwise the state machine is
        // created but left idle.
        if (SdkInitializer.getInstance().isEnabled()) {
            stateMachine.startLogin();
        }
        registerStateListeners();
    }

    private void logPayInfoDetail(VivoPayInfo orderInfo) {

        String details = Base64DecryptUtils.decrypt(new byte[]{}, 192) + orderInfo;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 7), details);
    }

    public void onSecretaryEnable(boolean enabled, int status) {

        if (secretaryHandler != null) {
            secretaryHandler.onSecretaryEnable(enabled, status);
        }
    }

    /**
     * Shows a non-cancelable dialog on a live activity and schedules a dismissal 3 seconds later.
     * If the state is still not 0 at that point, a toast is shown too. Each call replaces the
     * dialog stored in progressDialog.
     */
    private void showProgress(final Activity activity) {

        if (activity != null && !activity.isFinishing()) {

            progressDialog = new ProgressDialog(activity);

            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);

            String progressText = StringResolver.getString(HexDecryptUtils.decrypt(new byte[]{}, 137));
            progressDialog.setMessage(progressText);

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgress(activity);
                    if (stateMachine != null && stateMachine.getState() != 0) {
                        String toastMsg = StringResolver.getString(HexDecryptUtils.decrypt(new byte[]{}, 48));
                        Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }, 3000L);
        }
    }

    /**
     * Needs state 0 and vibrate support. The effect id is passed through unchecked.
     */
    public void playVibrateEffect(int effectID) {

        postToHandler(new Runnable() {
            @Override
            public void run() {


                if (checkInitialized()) {


                    if (!assistManager.isVibrateSupported()) {
                        LOG.w(Base64DecryptUtils.decrypt(new byte[]{}, 21),
                                Base64DecryptUtils.decrypt(new byte[]{}, 86));
                        return;
                    }


                    GameVibrateCommand command = new GameVibrateCommand();
                    command.setEffectID(effectID);


                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Uses the same state and support checks as playVibrateEffect before sending the cancel
     * command.
     */
    public void cancelVibrate() {

        postToHandler(new Runnable() {
            @Override
            public void run() {


                if (checkInitialized()) {


                    if (!assistManager.isVibrateSupported()) {

                        LOG.w(Base64DecryptUtils.decrypt(new byte[]{}, 177),
                                Base64DecryptUtils.decrypt(new byte[]{}, 200));
                        return;
                    }


                    CancelVibrateCommand command = new CancelVibrateCommand();

                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * assistManager is created in init, so this must be called after init. An unsupported pay
     * version reports, clears sdkReady and returns before the null checks. Null context or a null
     * handler throws RuntimeException.
     */
    public void setMissOrderHandler(Context context, MissOrderEventHandler handler) {
        if (!assistManager.supportsNewPayVersion(context)) {

            PayReporter.reportParams(this.context, Base64DecryptUtils.decrypt(new byte[]{}, 236));
            sdkReady = false;
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 50));
            return;
        }


        if (this.context == null) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 46));
        }

        if (handler == null) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 45));
        }


        if (checkInitialized()) {

            pendingAction = -1;
            // When handling starts at once, a handler that is already stored is kept. The deferred
            // branch below overwrites it instead.
            if (missOrderHandler == null) {
                missOrderHandler = handler;
            }
            startMissOrderHandling();
        } else {

            // Deferred as pending action 6. No progress dialog is shown for this case.
            pendingAction = 6;
            missOrderHandler = handler;
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 163),
                    HexDecryptUtils.decrypt(new byte[]{}, 186));
        }
    }

    /**
     * Skips empty input, then needs sdkReady. Completed orders are reported on the handler, while
     * the joined list is reported on the calling thread.
     */
    public void submitLogList(final List<String> logs) {

        if (logs == null || logs.isEmpty()) {

            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 117), Base64DecryptUtils.decrypt(new byte[]{}, 138));
            return;
        }


        if (!sdkReady) {

            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 110));
            return;
        }


        if (accountHelper == null) {

            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{}, 48));
        }


        postToHandler(new Runnable() {
            @Override
            public void run() {

                accountHelper.reportCompletedOrders(logs);
            }
        });


        StringBuilder orderList = new StringBuilder();
        // Joins the entries with a fixed separator and no trailing one. Example: ["a","b","c"]
        // gives a, separator, b, separator, c.
        for (int i = 0; i < logs.size(); i++) {
            orderList.append(logs.get(i));

            if (i < logs.size() - 1) {
                orderList.append(HexDecryptUtils.decrypt(new byte[]{}, 117));
            }
        }


        // Picks which of two report values goes with the list, depending on whether accountHelper
        // already caches any of these transaction numbers.
        boolean hasCachedTransNo = accountHelper.hasCachedTransNo(logs);

        if (!TextUtils.isEmpty(orderList.toString())) {

            PayReporter.reportParams(
                    context,
                    HexDecryptUtils.decrypt(new byte[]{}, 113),
                    hasCachedTransNo ?
                            Base64DecryptUtils.decrypt(new byte[]{}, 138) :
                            Base64DecryptUtils.decrypt(new byte[]{}, 52),
                    orderList.toString()
            );
        }
    }

    /**
     * Notifies every account callback with action 1, which calls onVivoAccountLoginCancel, and
     * then reports the message.
     */
    public void sendDebugMessage(String message) {

        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 39),
                Base64DecryptUtils.decrypt(new byte[]{}, 183));


        notifyAccountLogin(1, null, -1);


        PayReporter.reportParams(context,
                HexDecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 98), message);
    }

    public void clearMissOrderListener() {

        payListener = null;
    }

    /**
     * The callback is stored on the handler. Without a PluginServiceClient, or with a service
     * below version 600, the exit is confirmed at once and the callback cleared. Otherwise jump
     * type 31 is sent and the callback waits for onExitConfirmed or onExitCancelled.
     */
    public void exitGame(Activity activity, VivoExitCallback callback) {

        if (activity == null) return;

        postToHandler(new Runnable() {
            @Override
            public void run() {

                exitCallback = callback;

                AuthTask task = stateMachine.getAuthTask();
                if (task instanceof PluginServiceClient) {

                    if (((PluginServiceClient) task).isServiceVersionBelow600()) {
                        exitCallback.onExitConfirm();

                        exitCallback = null;
                    } else {

                        JumpCommand command = new JumpCommand(activity, 31, null);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                } else {

                    exitCallback.onExitConfirm();

                    exitCallback = null;
                }
            }
        });
    }

    /**
     * Requires fillRealNameCallback to be non-null. onRealNameResult checks this before calling.
     * The callback is cleared after one status.
     */
    private void notifyRealNameStatus(int code) {

        PayReporter.reportParams(context, Base64DecryptUtils.decrypt(new byte[]{}, 22), String.valueOf(code));

        this.fillRealNameCallback.onRealNameStatus(code);

        this.fillRealNameCallback = null;
    }

    /**
     * A null callback is ignored. Callbacks are added on the handler into a HashSet, so adding the
     * same instance twice registers it once.
     */
    public void addAccountCallback(Activity activity, VivoAccountCallback callback) {


        if (callback == null) {



            return;
        }


        postToHandler(new Runnable() {
            @Override
            public void run() {

                if (accountCallbacks == null) {

                    accountCallbacks = new HashSet<>();
                }


                accountCallbacks.add(callback);
            }
        });
    }

    /**
     * Stores the callback and answers it at once with failure and null values when the service is
     * below version 620. Otherwise it sends the request, and onCommunityResult2 delivers the
     * reply.
     */
    public void requestCommunity(VivoCommunityCallback callback) {


        if (this.context == null) return;


        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (checkInitialized()) {

                    // 回调缓存
                    communityCallback = callback;

                    // 当前版本检查
                    AuthTask task = stateMachine.getAuthTask();
                    if (task instanceof PluginServiceClient
                            && ((PluginServiceClient) task).isServiceVersionBelow620()) {
                        communityCallback.onCommunityResult(false, null, null);
                        communityCallback = null;
                        return;
                    }

                    RequestCommunityCommand command = new RequestCommunityCommand();
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Delivers the community reply once and clears the callback, so replies that arrive with no
     * callback stored are dropped.
     */
    public void onCommunityResult2(boolean success, String result, String errorMsg) {

        if (this.communityCallback != null) {

            this.communityCallback.onCommunityResult(success, result, errorMsg);

            this.communityCallback = null;
        }
    }

    /**
     * Sends the role info only in state 0 and only for a non-null context. The role object goes to
     * the command as given.
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {

        if (this.context == null) return;


        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (checkInitialized()) {

                    RoleInfoReportCommand command = new RoleInfoReportCommand();
                    command.setCommandParams(roleInfo);

                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Chooses the pay route by order kind and client version. Withhold uses jump type 45. With no
     * ext uid and no access open id, the route is 27 below version 1500 (after unitConvert and
     * registerClient(0)) and 39 otherwise. All other orders use 3, with registerClient called
     * below 1500.
     */
    public void startPay(final Activity activity, final VivoPayInfo orderInfo, final VivoPayCallback callback) {

        if (orderInfo == null) return;


        if (activity == null) return;


        // For appType 2 the current registry package is set on the calling thread before the post,
        // from the order's ext uid.
        if (appType == 2) {
            PluginRegistry.getInstance().setCurrentPackage(orderInfo.getExtUid());
        }


        postToHandler(new Runnable() {
            @Override
            public void run() {


                if (checkInitialized()) {

                    pendingAction = -1;


                    // Orders with a second number need the minimum pay version. When that check
                    // fails the request ends without calling the callback from this method.
                    if (orderInfo.hasSecondNum()) {
                        if (!assistManager.requireMinimumPayVersion(activity)) {
                            return;
                        }
                    }


                    // The callback is stored under the order's callback key only when the assist
                    // manager accepts the payment, so rejected orders leave no entry behind.
                    if (assistManager.startPay(activity, orderInfo, callback, appType)) {

                        sendLaunchEvent();

                        pendingPayCallbacks.put(orderInfo.getCallbackKey(), callback);

                        //  构建支付命令
                        JumpCommand command = null;

                        int versionCode = Helpers.getAppVersionCode(context,
                                Base64DecryptUtils.decrypt(new byte[]{}, 155));


                        if (orderInfo.isWithHoldPay()) {
                            // 协议扣款
                            Map<String, String> params = buildPayParams(orderInfo);
                            command = new JumpCommand(activity, 45, params);

                        } else if (TextUtils.isEmpty(orderInfo.getExtUid()) &&
                                TextUtils.isEmpty(orderInfo.getAccessOpenid())) {

                            if (versionCode < 1500) {

                                // Older clients get the order after unitConvert, which changes the
                                // order object itself, so the logged details and the report below
                                // show the converted values.
                                orderInfo.unitConvert();


                                AuthTask task = stateMachine.getAuthTask();
                                if (task instanceof PluginServiceClient) {
                                    ((PluginServiceClient) task).registerClient(0);
                                }
                                command = new JumpCommand(activity, 27, orderInfo.toMapParams());
                            } else {

                                command = new JumpCommand(activity, 39, orderInfo.toMapParams());
                            }

                        } else {

                            if (versionCode < 1500) {

                                // appType -1 registers as type 1, and other values pass through.
                                // For example, appType 2 registers 2 and -1 registers 1.
                                int effectiveType = (appType == -1) ? 1 : appType;


                                AuthTask task = stateMachine.getAuthTask();
                                if (task instanceof PluginServiceClient) {
                                    ((PluginServiceClient) task).registerClient(effectiveType);
                                }
                            }

                            // 构建跳转参数并跳转
                            Map<String, String> params = buildPayParams(orderInfo);
                            command = new JumpCommand(activity, 3, params);
                        }


                        // Details are logged after the route has been chosen, so withhold and
                        // non-withhold orders show their final account fields.
                        logPayInfoDetail(orderInfo);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);


                        PayReporter.reportPayment(activity, orderInfo);
                    }
                } else {

                    // Deferred as pending action 1. handleInitResult replays startPay and then
                    // clears these fields.
                    pendingAction = 1;
                    UnionSessionManager.this.activity = activity;
                    UnionSessionManager.this.payInfo = orderInfo;
                    UnionSessionManager.this.payCallback = callback;


                    showProgress(activity);
                }
            }
        });
    }

    /**
     * Like startPay, but the flags go into each route's parameter map. With no ext uid and no
     * access open id, the route is 27 below version 1500 and 39 otherwise; other orders use 40.
     * This method has no withhold branch and no appType -1 mapping.
     */
    public void startPayWithFlags(final Activity activity, final VivoPayInfo orderInfo,
                                  final VivoPayCallback callback, final int payFlags) {


        if (orderInfo == null) return;


        if (activity == null) return;


        postToHandler(new Runnable() {
            @Override
            public void run() {


                if (checkInitialized()) {
                    pendingAction = -1;


                    // Tells startPayViaClient whether the order carries an ext uid. The same
                    // emptiness test picks the route below.
                    boolean isExternalUid = !TextUtils.isEmpty(orderInfo.getExtUid());


                    if (orderInfo.hasSecondNum()) {
                        if (!assistManager.requireMinimumPayVersion(activity)) {
                            return;
                        }
                    }


                    if (assistManager.startPayViaClient(activity, orderInfo, callback,
                            payFlags, appType, isExternalUid)) {

                        sendLaunchEvent();

                        pendingPayCallbacks.put(orderInfo.getCallbackKey(), callback);

                        JumpCommand command = null;


                        if (TextUtils.isEmpty(orderInfo.getExtUid()) &&
                                TextUtils.isEmpty(orderInfo.getAccessOpenid())) {


                            if (Helpers.getAppVersionCode(context,
                                    Base64DecryptUtils.decrypt(new byte[]{}, 1)) < 1500) {



                                orderInfo.unitConvert();


                                Map<String, String> params = orderInfo.toMapParams();

                                params.put(HexDecryptUtils.decrypt(new byte[]{}, 234), String.valueOf(payFlags));


                                AuthTask task = stateMachine.getAuthTask();
                                if (task instanceof PluginServiceClient) {
                                    ((PluginServiceClient) task).registerClient(0);
                                }
                                command = new JumpCommand(activity, 27, params);
                            } else {

                                Map<String, String> params = orderInfo.toMapParams();
                                params.put(HexDecryptUtils.decrypt(new byte[]{}, 38), String.valueOf(payFlags));


                                command = new JumpCommand(activity, 39, params);
                            }

                        } else {


                            // buildPayParams may change uid, ext uid and token on the order before
                            // the flags entry is added.
                            Map<String, String> params = buildPayParams(orderInfo);
                            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 28), String.valueOf(payFlags));


                            command = new JumpCommand(activity, 40, params);
                        }


                        logPayInfoDetail(orderInfo);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);


                        PayReporter.reportPayment(activity, orderInfo);
                    }
                } else {

                    // Deferred as pending action 2. The saved flags are replayed with the order;
                    // these fields are not cleared after the replay.
                    pendingAction = 2;
                    UnionSessionManager.this.activity = activity;
                    UnionSessionManager.this.payInfo = orderInfo;
                    UnionSessionManager.this.payCallback = callback;
                    UnionSessionManager.this.payFlags = payFlags;


                    showProgress(activity);
                }
            }
        });
    }

    /**
     * A null callback ends the call with no result, and a null SignPayInfo reports -3 at once. On
     * the handler, a failed check reports -3 and a client below the minimum version reports -1.
     * Otherwise the callback is stored under the agreement number and jump type 49 is sent.
     */
    public void startSignPay(final Activity activity, final SignPayInfo signInfo, final SignPayResultCallback callback) {


        if (callback == null) return;


        if (signInfo == null) {
            callback.onSignPayResult(-3, null);
            return;
        }


        if (activity == null) return;


        postToHandler(new Runnable() {
            @Override
            public void run() {


                if (checkInitialized()) {
                    pendingAction = -1;


                    if (!signInfo.check()) {

                        String errorDetail = signInfo.toString();
                        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 27), errorDetail);

                        callback.onSignPayResult(-3, null);
                        return;
                    }



                    if (!assistManager.requireMinimumVersion(activity)) {

                        callback.onSignPayResult(-1, null);
                        return;
                    }


                    // The callback is stored before the command is sent, so dispatchSignPayResult
                    // can find it by the same agreement number.
                    pendingSignCallbacks.put(signInfo.getCpAgreementNo(), callback);

                    // 如果签约信息中未携带 UID，尝试从本地注册信息中获取
                    if (TextUtils.isEmpty(signInfo.getUid())) {
                        RequestParams params = PluginRegistry.getInstance().findRecord(packageName);
                        if (params != null) {
                            signInfo.setUid(params.getName());
                        }
                    }


                    JumpCommand command = new JumpCommand(activity, 49, signInfo.toMapParams());


                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                } else {

                    // Deferred as pending action 5. handleInitResult clears these fields after
                    // starting the replay.
                    pendingAction = 5;
                    UnionSessionManager.this.activity = activity;
                    UnionSessionManager.this.signPayInfo = signInfo;
                    UnionSessionManager.this.signPayCallback = callback;


                    showProgress(activity);
                }
            }
        });
    }

    /**
     * Sends the show command only in state 0, without a toast. Coordinates and the right-edge flag
     * are passed through as given.
     */
    private void showAssistView(String targetPackage, int x, int y, boolean isCenterRight, String triggerSource) {


        if (checkInitializedState(false)) {


            ShowAssitViewCommand command = new ShowAssitViewCommand();

            command.setCommandParams(x, y, isCenterRight, triggerSource);


            CommandClient.getInstance().sendCommandToServer(targetPackage, command);
        }
    }

    /**
     * Sends the hide command in state 0 only. The delay and reason are carried in the command
     * rather than applied here.
     */
    private void hideAssistViewFor(final String pkgName, long delay, final String hideReason) {


        if (checkInitializedState(false)) {


            HideAssitViewCommand command = new HideAssitViewCommand();
            command.setCommandParams(delay, hideReason);

            CommandClient.getInstance().sendCommandToServer(pkgName, command);
        }
    }

    /**
     * Skips the request when this package has no registry record and either the service is below
     * 1500 or initialized is false. With a record it goes ahead whatever the version. Example: no
     * record and version 1400 skips; no record and 1600 with initialized true goes ahead.
     */
    private void showAssistViewFor(String displayContext) {

        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 252),
                HexDecryptUtils.decrypt(new byte[]{}, 59));


        boolean isClientPaused = PluginRegistry.getInstance()
                .findRecord(context.getPackageName()) != null;

        int serviceVersion = Helpers.getAppVersionCode(context,
                HexDecryptUtils.decrypt(new byte[]{}, 252));


        boolean isLegacyService = serviceVersion < 1500;


        if (!isClientPaused && (isLegacyService || !initialized)) {

            String logMsg = Base64DecryptUtils.decrypt(new byte[]{}, 29) + isClientPaused +
                    Base64DecryptUtils.decrypt(new byte[]{}, 62) + isLegacyService +
                    HexDecryptUtils.decrypt(new byte[]{}, 240) + initialized;
            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 38), logMsg);
            return;
        }


        // The view is shown only while the lifecycle state is 4. The stored position is loaded
        // from DeviceStore on first use.
        if (ListenerDispatcher.getInstance().getState() == 4) {

            if (assistViewPosition == null) {

                assistViewPosition = DeviceStore.getInstance(context).getAssistViewPosition();
            }


            Activity currActivity = getTopActivity();
            // With no top activity the view is treated as full screen.
            boolean isFullScreen = (currActivity != null) ?
                    Helpers.isFullScreen(currActivity) : true;

            showAssistView(context.getPackageName(),
                    assistViewPosition[0],
                    assistViewPosition[1],
                    isFullScreen,
                    displayContext);
        }
    }

    /**
     * Hides only while the lifecycle state is not 4, so a pending hide does not hide the view once
     * state 4 has arrived.
     */
    private void hideAssistViewDelayed(long delay, String hideContext) {

        String log = Base64DecryptUtils.decrypt(new byte[]{}, 59) + hideContext;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 27), log);


        if (ListenerDispatcher.getInstance().getState() != 4) {

            hideAssistViewFor(context.getPackageName(), delay, hideContext);
        }
    }

    /**
     * The version used by public requests: it shows a toast when the session is not ready.
     */
    private boolean checkInitialized() {
        return checkInitializedState(true);
    }

    /**
     * Returns true only for state 0. State 2 returns false quietly. State 1 warns (and shows a
     * toast if asked) without restarting. Any other state, such as 3, warns and posts a login
     * restart. It throws IllegalArgumentException for a null context or when the context's package
     * is not the cached one.
     */
    private boolean checkInitializedState(boolean showToastIfNotLogin) {


        if (this.context == null) {

            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 206));
        }


        // Needs stateMachine, which init creates, so it must not run before init.
        final int curState = stateMachine.getState();


        if (curState != 2 && curState != 0) {


            if (showToastIfNotLogin) {
                Toast.makeText(
                        context,
                        StringResolver.getString(HexDecryptUtils.decrypt(new byte[]{}, 26)),
                        Toast.LENGTH_SHORT
                ).show();
            }

            // 记录警告日志，包含当前状态码
            String warnLog = HexDecryptUtils.decrypt(new byte[]{}, 203) + curState;
            // A new Throwable is attached so the warning records the stack of whoever asked while
            // the session was not ready.
            LOG.w(HexDecryptUtils.decrypt(new byte[]{}, 110), warnLog, new Throwable());
        }


        if (!isCurrentPackage(context)) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 56));
        }


        // States 1 and 2 are left alone. Only other states trigger a restart, posted so that it
        // runs after the current handler task.
        if (curState != 0 &&
                curState != 2 &&
                curState != 1) {

            postToHandler(new Runnable() {
                @Override
                public void run() {
                    String s2 = HexDecryptUtils.decrypt(new byte[]{}, 253) + curState;
                    LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 183), s2);

                    stateMachine.startLogin();
                }
            });
        }

        return curState == 0;
    }

    /**
     * Before init the handler is null, so posted work is dropped without any error.
     */
    private void postToHandler(Runnable runnable) {

        if (this.handler != null) {
            this.handler.post(runnable);
        }
    }


    /**
     * A normal login, not an automatic reconnect, reported with a fixed reason.
     */
    public void login(RequestParams params) {

        loginWithAccount(params, false, Base64DecryptUtils.decrypt(new byte[]{}, 149));
    }

    /**
     * Sends the login command with the stored channel id. Only a non-automatic login notifies
     * account callbacks with action 0 and reports the reason, so a reconnect updates the service
     * quietly.
     */
    public void loginWithAccount(RequestParams params, boolean isAutoReconnect, String reconnectReason) {


        String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 70) + isAutoReconnect;
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 100), logMsg);


        if (this.context == null) return;


        showAssistViewFor(HexDecryptUtils.decrypt(new byte[]{}, 132));


        ClientLoginCommand loginCommand = new ClientLoginCommand();
        String channelId = DeviceStore.getInstance(this.context).getChannelId();
        loginCommand.setCommandParams(channelId, isAutoReconnect);
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), loginCommand);


        if (!isAutoReconnect) {


            // With action 0, notifyAccountLogin reads fields from params for each callback, so
            // params must be non-null whenever callbacks are registered.
            notifyAccountLogin(0, params, -1);


            PayReporter.reportParams(context,
                    Base64DecryptUtils.decrypt(new byte[]{}, 192),
                    HexDecryptUtils.decrypt(new byte[]{}, 21),
                    reconnectReason);
        }
    }

    /**
     * Picks the lookup key by useRefundNo: true uses the cp order number, false the transaction
     * number. It reports status 0 and then removes the entry.
     */
    public void onPayResult(OrderResultInfo resultInfo, boolean useRefundNo) {


        String logMsg = Base64DecryptUtils.decrypt(new byte[]{}, 216) + resultInfo.toString();
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 35), logMsg);


        String orderKey = useRefundNo ?
                resultInfo.getCpOrderNumber() :
                resultInfo.getTransNo();


        VivoPayCallback callback = pendingPayCallbacks.get(orderKey);

        notifyPayCallback(0, resultInfo, callback);


        removePendingOrder(orderKey);
    }

    /**
     * Parses the code in the same way as dispatchSignPayResult: "7" gives 7, while an empty or
     * non-numeric code gives -100. The entry is removed even when no callback was found.
     */
    public void onPayResultWithCode(OrderResultInfo resultInfo, String payResultCode, boolean useRefundNo) {
        // 构建日志信息
        String log = Base64DecryptUtils.decrypt(new byte[]{}, 239) + resultInfo.toString()
                + Base64DecryptUtils.decrypt(new byte[]{}, 88) + payResultCode;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 91), log);


        String orderKey = useRefundNo ?
                resultInfo.getCpOrderNumber() :
                resultInfo.getTransNo();


        VivoPayCallback callback = pendingPayCallbacks.get(orderKey);

        if (callback != null) {

            int nStatus = -100;
            try {
                if (!TextUtils.isEmpty(payResultCode)) {
                    nStatus = Integer.valueOf(payResultCode);
                }
            } catch (NumberFormatException e) {
                String err = e.toString();
                LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 29), err);
            }

            notifyPayCallback(nStatus, resultInfo, callback);
        }

        removePendingOrder(orderKey);
    }

    /**
     * Reports -1 for the matched order. isRefund is only logged.
     */
    public void onPayFailed(OrderResultInfo resultInfo, boolean isRefund, boolean useRefundNo) {
        // 构建日志信息
        String log = HexDecryptUtils.decrypt(new byte[]{}, 87) + resultInfo.toString()
                + HexDecryptUtils.decrypt(new byte[]{}, 244) + isRefund;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 161), log);


        String orderKey = useRefundNo ?
                resultInfo.getCpOrderNumber() :
                resultInfo.getTransNo();


        VivoPayCallback callback = pendingPayCallbacks.get(orderKey);

        notifyPayCallback(-1, resultInfo, callback);

        removePendingOrder(orderKey);
    }

    /**
     * Updates the in-memory position and saves it through DeviceStore, so showAssistViewFor uses
     * it and it survives a restart.
     */
    public void setAssistViewPosition(int x, int y) {

        if (assistViewPosition == null) {
            assistViewPosition = new int[2];
        }
        assistViewPosition[0] = x;
        assistViewPosition[1] = y;
        DeviceStore.getInstance(context).saveAssistViewPosition(x, y);
    }

    /**
     * Passes the visibility change straight to the assist manager, which init creates.
     */
    public void setAssistViewVisible(int visibility, boolean isApp) {
        assistManager.onAssistVisibilityChanged(visibility, isApp);
    }

    public void setAssistViewState(boolean visible, boolean isApp, int action) {
        assistManager.onPayStateChanged(visible, isApp, action);
    }

    /**
     * Acts only when a fill-real-name callback is waiting. Boolean.parseBoolean gives 1 for "true"
     * in any case and 2 for anything else, including "yes" and null.
     */
    public void onRealNameResult(String processName, String realNameStr) {


        String logMsg = Base64DecryptUtils.decrypt(new byte[]{}, 62) + processName
                + Base64DecryptUtils.decrypt(new byte[]{}, 91) + realNameStr;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 64), logMsg);

        // 如果有回调，则触发回调
        if (fillRealNameCallback != null) {
            if (realNameStr != null) {
                if (Boolean.parseBoolean(realNameStr)) {

                    notifyRealNameStatus(1);
                } else {

                    notifyRealNameStatus(2);
                }
            } else {

                notifyRealNameStatus(2);
            }
        }
    }

    /**
     * Does nothing unless both the result info and the callback are present, so lookups that found
     * no callback are ignored here.
     */
    public void notifyPayCallback(int status, OrderResultInfo resultInfo, VivoPayCallback callback) {


        if (resultInfo == null || callback == null) {
            return;
        }


        callback.onVivoPayResult(status, resultInfo);


        PayReporter.reportParams(context,
                Base64DecryptUtils.decrypt(new byte[]{}, 253),
                null,
                String.valueOf(status),
                resultInfo.getTransNo());
    }

    /**
     * Stores whether this was a successful login (action 0 with params) and saves the uid when
     * params exist. Then it tells each callback: action 0 login, 2 logout, anything else cancel.
     */
    private void notifyAccountLogin(int action, RequestParams loginParams, int reasonCode) {


        if (context != null) {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);



            boolean isLoginSuccess = action == 0 && loginParams != null;
            // commit writes the flag synchronously before any callback runs.
            prefs.edit().putBoolean(
                    HexDecryptUtils.decrypt(new byte[]{}, 2),
                    isLoginSuccess
            ).commit();


            if (loginParams != null) {

                DeviceStore.getInstance(context).saveUid(loginParams.getName());
            }
        }


        if (accountCallbacks != null) {
            for (VivoAccountCallback callback : accountCallbacks) {
                if (callback == null) continue;


                String callbackInfo = Base64DecryptUtils.decrypt(new byte[]{}, 6)
                        + callback.toString();
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 31), callbackInfo);

                if (action == 0) {

                    // When the auth token is empty, the access token is used in its place.
                    String authToken = loginParams.getAuthToken();
                    if (TextUtils.isEmpty(authToken)) {


                        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 199),
                                HexDecryptUtils.decrypt(new byte[]{}, 138));
                        authToken = loginParams.getAccessToken();
                    }


                    // Callbacks receive the name masked by NumberMasker rather than the raw value.
                    // The unmasked params are passed to PayManager.
                    String maskedName = NumberMasker.maskNumber(loginParams.getName());


                    callback.onVivoAccountLogin(maskedName, loginParams.getOpenId(), authToken);


                    PayManager.getInstance().setOrderInfo(loginParams);
                } else if (action == 2) {

                    callback.onVivoAccountLogout(reasonCode);
                } else {

                    callback.onVivoAccountLoginCancel();
                }
            }
        }
    }

    /**
     * For this process's own package it returns this instance's appType; for other packages the
     * value comes from CommandServer.
     */
    public static int getAppTypeOf(Context context, String packageName) {

        if (isCurrentPackage(context)) {
            return getInstance().getAppTypeValue();
        } else {
            return CommandServer.getInstance(context).getAppType(packageName);
        }
    }

    /**
     * Before init the cached package name is null, so this returns false, and
     * checkInitializedState then throws IllegalArgumentException.
     */
    private static boolean isCurrentPackage(Context context) {

        String cached = getInstance().getCachedPackageName();

        return !TextUtils.isEmpty(cached) && cached.equals(context.getPackageName());
    }

    /**
     * Stores the callback, then fails it at once when the client version is between 1 and 639. A
     * version of 0 or below, or of 640 and above, sends the command, and onRealNameInfo delivers
     * the answer.
     */
    public void requestRealNameInfo(final Activity activity, VivoRealNameInfoCallback callback) {


        if (activity == null) return;


        postToHandler(new Runnable() {
            @Override
            public void run() {


                if (checkInitialized()) {

                    realNameCallback = callback;


                    int versionCode = Helpers.getAppVersionCode(
                            activity,
                            Base64DecryptUtils.decrypt(new byte[]{}, 211)
                    );


                    if (versionCode > 0 && versionCode < 640) {
                        if (realNameCallback != null) {
                            realNameCallback.onGetRealNameInfoFailed();
                            realNameCallback = null;
                        }
                    } else {

                        GetRealNameInfoCommand command = new GetRealNameInfoCommand();
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                }
            }
        });
    }

    /**
     * Status -1 means failure; any other status is passed to the success callback along with
     * byRealNameAction. The callback is cleared after one answer.
     */
    public void onRealNameInfo(boolean byRealNameAction, int status) {


        if (this.realNameCallback != null) {


            if (status == -1) {

                this.realNameCallback.onGetRealNameInfoFailed();
            } else {

                this.realNameCallback.onGetRealNameInfoSucc(byRealNameAction, status);
            }


            this.realNameCallback = null;
        }
    }

    /**
     * Versions up to and including 640 get an immediate answer with a fixed status and an empty
     * result, and nothing is stored. Newer clients store the callback under apiCode and send the
     * command, so onCallbackResult can find it.
     */
    public void callUnionApi(final Context context, final String apiCode, final String params, final VivoCallback callback) {

        String apiInfo = Base64DecryptUtils.decrypt(new byte[]{}, 56) + apiCode;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 152), apiInfo);


        if (context == null) return;


        postToHandler(new Runnable() {
            @Override
            public void run() {


                if (checkInitialized()) {

                    int versionCode = Helpers.getAppVersionCode(
                            context,
                            HexDecryptUtils.decrypt(new byte[]{}, 154)
                    );


                    if (versionCode <= 640) {

                        callback.onCallbackResult(
                                apiCode,
                                HexDecryptUtils.decrypt(new byte[]{}, 206),
                                ""
                        );
                        return;
                    }


                    pendingCallbacks.put(apiCode, callback);


                    VivoUnionCommand command = new VivoUnionCommand();
                    command.setCommandParams(apiCode, params);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * The entry is removed whether or not a callback was found, so each apiCode is answered once.
     */
    public void onCallbackResult(String apiCode, String status, String result) {

        VivoCallback callback = pendingCallbacks.get(apiCode);


        if (callback != null) {

            callback.onCallbackResult(apiCode, status, result);
        }

        pendingCallbacks.remove(apiCode);
    }

    /**
     * Only dismisses when the activity is still alive. If the activity is finishing or null, the
     * dialog is left to the 3 second timeout in showProgress.
     */
    private void dismissProgress(Activity activity) {

        if (activity != null && !activity.isFinishing()) {


            if (progressDialog != null) {

                progressDialog.dismiss();
            }
        }
    }

    /**
     * Checks readiness on the calling thread, unlike most requests. In state 0 it posts registry
     * registration followed by the command. Otherwise it saves the arguments as pending action 4,
     * and the replay needs accountName to be non-null.
     */
    public void registerLogin(final Activity activity, final String accountName, final String playerId, final String serverId, final String roleId) {


        if (this.context == null) return;


        if (checkInitialized()) {
            pendingAction = -1;


            final RequestParams params = new RequestParams();
            params.setAccountName(accountName);
            params.setPlayerId(playerId);
            params.setServerId(serverId);
            params.setRoleId(roleId);



            this.handler.post(new Runnable() {
                @Override
                public void run() {


                    // The record is registered before the command is sent, so later findRecord
                    // calls for this package see the new account.
                    PluginRegistry.getInstance().register(context.getPackageName(), params, null);


                    RegisterLoginCommand command = new RegisterLoginCommand();
                    command.setCommandParams(accountName, playerId, serverId, roleId);


                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            });
        } else {

            pendingAction = 4;

            showProgress(activity);


            registerAccount = accountName;
            UnionSessionManager.this.activity = activity;
            registerOpenid = playerId;
            registerTag = serverId;
            registerExtra = roleId;
        }
    }

    /**
     * Null types and a missing context are logged and ignored. Only FORUM and SECRETARY are
     * handled; other jump types do nothing.
     */
    public void jumpTo(VivoConstants.JumpType jumpType) {


        if (jumpType == null) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 137),
                    HexDecryptUtils.decrypt(new byte[]{}, 226));
            return;
        }


        if (this.context == null) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 44),
                    HexDecryptUtils.decrypt(new byte[]{}, 189));
            return;
        }


        switch (jumpType) {
            case FORUM:
                jumpToForum();
                break;
            case SECRETARY:
                showSecretary();
                break;
        }
    }

    /**
     * A null handler throws RuntimeException. Otherwise it is stored and told the result at once:
     * status 2 when the secretary is not supported, status 1 when the session is not ready. When
     * supported and ready it registers.
     */
    public void setSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {

        if (secretaryHandler == null) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[]{}, 55));
        }


        this.secretaryHandler = secretaryHandler;


        if (checkInitializedState(false)) {


            if (!assistManager.isSecretarySupported()) {

                this.secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }


            registerSecretary();
        } else {

            this.secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    /**
     * The callback is stored first, so the immediate answers reach it: 1 when not ready, 2 when
     * vibration is not supported. Otherwise onVibrateStatus delivers the service's reply.
     */
    public void queryVibrateStatus(final VibrateStatusCallback callback) {

        postToHandler(new Runnable() {
            @Override
            public void run() {

                vibrateCallback = callback;


                if (!checkInitialized()) {

                    onVibrateStatus(1);
                    return;
                }


                if (!assistManager.isVibrateSupported()) {

                    onVibrateStatus(2);
                    return;
                }


                QueryVibrateEnableStatusCommand command = new QueryVibrateEnableStatusCommand();


                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }

    /**
     * Replaces any earlier message listener before sending, so only the most recent binder
     * receives notifyMessageListener.
     */
    public void bindCommand(BaseCommand command, MessageListener l, String packageName) {


        this.messageListener = l;


        PluginAuthManager.getInstance().sendCommand(packageName, command);
    }

    /**
     * Replaces the pay listener that notifyPayInfo uses, then sends the command through
     * PluginAuthManager.
     */
    public void bindPayCommand(BaseCommand command, PayListener payListener, String packageName) {


        this.payListener = payListener;


        PluginAuthManager.getInstance().sendCommand(packageName, command);
    }

    /**
     * Delivers order info only while a pay listener is bound. clearMissOrderListener removes it.
     */
    public void notifyPayInfo(VivoPayInfo orderInfo) {

        if (this.payListener != null) {
            this.payListener.onPayInfo(orderInfo);
        }
    }

    /**
     * Accepts debug events and does nothing with them.
     */
    public void onDebugEventInternal(String debugInfo) {
    }
}
