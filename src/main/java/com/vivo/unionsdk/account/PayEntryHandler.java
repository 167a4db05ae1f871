/*
 * Gates payment and login requests on the version code from Helpers.getAppVersionCode. It then
 * lets the caller continue (true), sends a jump command or opens a client activity (false), or
 * ends the request through finishPay. The start methods record the pending request in shared
 * fields (payType, activity, payInfo, callback, requestCode). dispatchResult later replays that
 * request through UnionSessionManager, while notifyPayResult reports result code -1 instead, and
 * both clear the fields via resetState. A start or require method must set activity before
 * finishPay, onPayStateChanged or logState can act on it, and the launched and payInProgress flags
 * block repeat starts until cleared.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.DeviceStore;
import com.vivo.unionsdk.cache.ConfigStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.connect.PluginServiceClient;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * 支付逻辑处理类
 */
public class PayEntryHandler {
    /**
     * Activity the pending request replays on; while null, dispatchResult and finishPay only log
     * and return.
     */
    private Activity activity;
    private final Context context;
    private VivoPayCallback callback;
    private VivoPayInfo payInfo;
    // -1 = idle, 0 = login, 1 = pay, 2 = pay through the client activity
    private int payType = -1;
    /**
     * Set by startPay and cleared only by resetFlags or by a query-mode result for payType 1;
     * while true, further startPay calls return true at once.
     */
    private boolean payInProgress = false;
    /**
     * Copied from startPayViaClient's flags and passed to startPayWithFlags when payType is 2.
     */
    private int requestCode = -1;
    /**
     * Set by startLegacyPay and cleared by resetFlags or a query-mode result for payType 0; while
     * true, startLegacyPay returns true without any checks.
     */
    private boolean launched = false;
    /**
     * Set when onPayStateChanged reports paying; logState then dispatches the stored request once
     * and clears it. Each start method clears it first.
     */
    private boolean pendingResume = false;


    public PayEntryHandler(Context context) {
        // Keeps the application context rather than the passed one, so this field never holds on
        // to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Clears the stored request so a later dispatch does nothing. The launched and payInProgress
     * flags are also cleared, but only when the checked version code is zero or below, e.g. a
     * version of 0 resets them while 5 keeps them.
     */
    private void resetState() {
        payType = -1;
        payInfo = null;
        callback = null;
        requestCode = -1;
        activity = null;
        if (Helpers.getAppVersionCode(context, HexDecryptUtils.decrypt(new byte[]{}, 240)) <= 0) {
            resetFlags();
        }
    }

    /**
     * True only for a version below 600 on a vivo device; a negative version gives false, e.g. 500
     * on vivo is true, while 500 on another device is false.
     */
    private boolean isLegacyClientApp() {
        int appVersionCode = Helpers.getAppVersionCode(context, HexDecryptUtils.decrypt(new byte[]{}, 109));
        if (appVersionCode < 0) {
            return false;
        }
        return appVersionCode < 600 && Helpers.isVivoMobile();
    }

    public void resetFlags() {
        launched = false;
        payInProgress = false;
    }

    /**
     * Returns true when the caller should carry on itself, and false when the request was ended
     * via finishPay or handed to the jump command.
     */
    public boolean startLegacyPay(Activity activity, int type) {
        String s = Base64DecryptUtils.decrypt(new byte[]{}, 174) + type + Base64DecryptUtils.decrypt(new byte[]{}, 169) + activity;
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 191), s);
        resetState();
        pendingResume = false;
        // A repeat call while launched, or a legacy client, returns before any state is stored, so
        // activity stays null after resetState.
        if (launched || isLegacyClientApp()) {
            return true;
        } else {
            launched = true;
            payType = 0;
            this.activity = activity;
            int appVersionCode = Helpers.getAppVersionCode(context, Base64DecryptUtils.decrypt(new byte[]{}, 151));
            String s1 = ConfigStore.getInstance().getValue(HexDecryptUtils.decrypt(new byte[]{}, 0), "");
            boolean parseBoolean = Boolean.parseBoolean(ConfigStore.getInstance().getValue(HexDecryptUtils.decrypt(new byte[]{}, 201), ""));
            // The threshold defaults to -1, which no non-negative version is below, so an empty or
            // unparsable config value disables the last check below.
            int i = -1;
            if (!TextUtils.isEmpty(s1)) {
                try {
                    i = Integer.parseInt(s1);
                } catch (Exception e2) {
                    LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 169), e2);
                }
            }
            // Example: on a non-vivo device, version 700 with threshold 800 and the config flag
            // true fails the last test and ends the login; with the flag false the same version
            // reaches the jump command.
            if (appVersionCode < 0 || ((type == 0 && appVersionCode < 9) || ((type == 2 && appVersionCode < 600) || ((!Helpers.isVivoMobile() && appVersionCode < 600) || (!Helpers.isVivoMobile() && appVersionCode < i && parseBoolean))))) {
                finishPay(0, true);
                LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 227));
                return false;
            } else if (appVersionCode < 600) {
                LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 21));
                return true;
            } else {
                // Always true at this point, so every version of 600 or more sends the jump
                // command.
                if (appVersionCode >= 600) {
                    LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 78));
                    launchJumpCommand(activity);
                }
                return false;
            }
        }
    }

    /**
     * Stores the activity first so finishPay can act on it; below 3370 the request is ended in
     * query mode.
     */
    public boolean requireMinimumVersion(Activity activity) {
        this.activity = activity;
        if (Helpers.getAppVersionCode(activity, HexDecryptUtils.decrypt(new byte[]{}, 12)) < 3370) {
            finishPay(0, true);
            return false;
        }
        return true;
    }

    /**
     * Each of these three checks asks CommandClient whether the installed service reports one
     * ability key.
     */
    public boolean supportsPayAbility() {
        if (CommandClient.getInstance().checkApkAbility(HexDecryptUtils.decrypt(new byte[]{}, 126))) {
            return true;
        }
        return false;
    }

    public boolean supportsQueryAbility() {
        if (CommandClient.getInstance().checkApkAbility(HexDecryptUtils.decrypt(new byte[]{}, 80))) {
            return true;
        }
        return false;
    }

    public boolean supportsContractAbility() {
        if (CommandClient.getInstance().checkApkAbility(HexDecryptUtils.decrypt(new byte[]{}, 13))) {
            return true;
        }
        return false;
    }

    // the service's names of these abilities are not in the code: plain names
    public boolean isSecretarySupported() {
        return CommandClient.getInstance().checkApkAbility("secretary");
    }

    public boolean isCoolLightSupported() {
        return CommandClient.getInstance().checkApkAbility("coolLight");
    }

    public boolean isVibrateSupported() {
        return CommandClient.getInstance().checkApkAbility("vibrate");
    }

    /**
     * Besides logging, replays a request deferred by onPayStateChanged; the flag is cleared
     * afterwards whether or not a dispatch happened.
     */
    public void logState() {
        StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 49)).append(payType).append(
                Base64DecryptUtils.decrypt(new byte[]{}, 65)).append(pendingResume);
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 202), sb.toString());
        if (pendingResume) {
            dispatchResult();
        }
        pendingResume = false;
    }

    /**
     * Sends a JumpCommand built for the activity to the server, keyed by the activity's package
     * name.
     */
    private void launchJumpCommand(Activity activity) {
        JumpCommand command = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
    }

    /**
     * Hands the stored request back to UnionSessionManager by payType: 0 restarts login, 1
     * restarts payment, 2 restarts payment with requestCode, and -1 does nothing. Without an
     * activity it returns before resetState, so the stored request survives.
     */
    private void dispatchResult() {
        StringBuilder sb = new StringBuilder();
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 205)).append(payType);
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 170), sb.toString());
        if (activity == null) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 221));
            return;
        }
        switch (payType) {
            case 0:
                UnionSessionManager.getInstance().startLoginFlow(activity);
                break;
            case 2:
                UnionSessionManager.getInstance().startPayWithFlags(activity, payInfo, callback, requestCode);
                break;
            case 1:
                UnionSessionManager.getInstance().startPay(activity, payInfo, callback);
                break;
        }
        // Clearing here means a second dispatch finds no activity and only logs.
        resetState();
    }

    /**
     * Uses the same gate as startLegacyPay, with payInProgress in place of launched and order
     * checks first; returns true when the caller should continue.
     */
    public boolean startPay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int flags) {
        resetState();
        pendingResume = false;
        // shouldSkipPay is true for flags 0 with a vivo version from 9 to 599, which leaves the
        // caller to pay without any stored state.
        if (payInProgress || shouldSkipPay(flags)) {
            return true;
        }
        // payInProgress stays set on every path below; only a query-mode result or resetFlags
        // clears it.
        payInProgress = true;
        payType = 1;
        this.activity = activity;
        payInfo = vivoPayInfo;
        callback = vivoPayCallback;
        int appVersionCode = Helpers.getAppVersionCode(context, HexDecryptUtils.decrypt(new byte[]{}, 91));
        String s = ConfigStore.getInstance().getValue(HexDecryptUtils.decrypt(new byte[]{}, 97), "");
        boolean parseBoolean = Boolean.parseBoolean(ConfigStore.getInstance().getValue(HexDecryptUtils.decrypt(new byte[]{}, 204), ""));
        int i = -1;
        if (!TextUtils.isEmpty(s)) {
            try {
                i = Integer.parseInt(s);
            } catch (Exception e2) {
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 166), e2);
            }
        }
        // Order checks run first: a non-empty order number needs version 1800 and a withhold
        // payment needs 2110. For example, version 2000 passes the first check but fails the
        // second for a withhold order.
        if (vivoPayInfo != null && ((!TextUtils.isEmpty(vivoPayInfo.getCpOrderNo()) && appVersionCode < 1800) || (vivoPayInfo.isWithHoldPay() && appVersionCode < 2110))) {
            finishPay(0, true);
            return false;
        } else if (appVersionCode < 0 || ((flags == 0 && appVersionCode < 9) || ((flags == 2 && appVersionCode < 600) || ((!Helpers.isVivoMobile() && appVersionCode < 600) || (!Helpers.isVivoMobile() && appVersionCode < i && parseBoolean))))) {
            finishPay(0, true);
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 81));
            return false;
        } else if (appVersionCode < 600) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 146), Base64DecryptUtils.decrypt(new byte[]{}, 25));
            return true;
        } else {
            if (appVersionCode >= 600) {
                LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 80));
                launchJumpCommand(activity);
            }
            return false;
        }
    }

    /**
     * Same as requireMinimumVersion, with a bar of 4200.
     */
    public boolean requireMinimumPayVersion(Activity activity) {
        this.activity = activity;
        if (Helpers.getAppVersionCode(activity, HexDecryptUtils.decrypt(new byte[]{}, 149)) < 4200) {
            finishPay(0, true);
            return false;
        }
        return true;
    }

    /**
     * Uses the passed context rather than the stored one, and needs version 5320 or more.
     */
    public boolean supportsNewPayVersion(Context context) {
        if (Helpers.getAppVersionCode(context, HexDecryptUtils.decrypt(new byte[]{}, 3)) >= 5320) {
            return true;
        }
        return false;
    }

    /**
     * Return values are reversed from the other start methods: false means the client activity was
     * opened, and true means the caller continues.
     */
    public boolean startPayViaClient(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int flags, int minVersion, boolean requireExperiment) {
        resetState();
        pendingResume = false;
        int appVersionCode = Helpers.getAppVersionCode(context, Base64DecryptUtils.decrypt(new byte[]{}, 226));
        StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 10)).append(appVersionCode);
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 18), sb.toString());
        boolean z = false;
        // z marks that the client activity is needed: an order number with version below 1800, any
        // version below 21, a non-vivo device below 600, or requireExperiment below 1500. For
        // example, version 1200 with requireExperiment true sets it.
        if ((vivoPayInfo != null && !TextUtils.isEmpty(vivoPayInfo.getCpOrderNo()) && appVersionCode < 1800) || appVersionCode < 21) {
            z = true;
        }
        if (appVersionCode < 600 && !Helpers.isVivoMobile()) {
            z = true;
        }
        if (requireExperiment && appVersionCode < 1500) {
            z = true;
        }
        // The jump opens from the top activity, while the passed activity is stored for the later
        // dispatch; with no top activity, nothing is stored and true is returned.
        final Activity topActivity = UnionSessionManager.getInstance().getTopActivity();
        if (z && topActivity != null) {
            payType = 2;
            this.activity = activity;
            payInfo = vivoPayInfo;
            callback = vivoPayCallback;
            // requestCode takes flags, so startPayWithFlags later receives the caller's flags.
            requestCode = flags;
            int pcVersion = 26;
            HashMap<String, String> map = new HashMap<>();
            String s0 = String.valueOf(pcVersion);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 87), s0);
            String s = String.valueOf(true);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 115), s);
            String format = UrlHelpers.appendParams(Base64DecryptUtils.decrypt(new byte[]{}, 75), map);
            JumpUtils.jumpToClientActivity(topActivity, format, context.getPackageName(), null);
            return false;
        } else {
            String s = Base64DecryptUtils.decrypt(new byte[]{}, 37) + z + Base64DecryptUtils.decrypt(new byte[]{}, 132) + topActivity;
            LOG.w(HexDecryptUtils.decrypt(new byte[]{}, 157), s);
            return true;
        }
    }

    /**
     * Ends a request. A live activity with result 0 or 101 opens the client activity carrying
     * isQueryOnly. A finishing activity, or any other code, reports at once: by notifyPayResult in
     * query mode, otherwise by dispatchResult.
     */
    public void finishPay(int resultCode, boolean isQueryOnly) {
        if (activity == null) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 215));
            return;
        }
        boolean finishing = activity.isFinishing();
        StringBuilder sb = new StringBuilder();
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 94)).append(resultCode).append(Base64DecryptUtils.decrypt(new byte[]{}, 248)).append(isQueryOnly).append(Base64DecryptUtils.decrypt(new byte[]{}, 118)).append(payType).append(HexDecryptUtils.decrypt(new byte[]{}, 76)).append(finishing);
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 232), sb.toString());
        // Example: resultCode 5 reports immediately even if the activity is alive, while 101 with
        // a live activity opens the client activity instead.
        if (finishing || !(resultCode == 0 || resultCode == 101)) {
            if (isQueryOnly) {
                notifyPayResult();
            } else {
                dispatchResult();
            }
        } else {
            int pcVersion = 26;
            HashMap<String, String> map = new HashMap<>();
            String s0 = String.valueOf(pcVersion);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 217), s0);
            String s = String.valueOf(isQueryOnly);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 152), s);
            String format = UrlHelpers.appendParams(Base64DecryptUtils.decrypt(new byte[]{}, 58), map);
            JumpUtils.jumpToClientActivity(activity, format, context.getPackageName(), null);
        }
    }

    /**
     * A finished state reports the result and, outside query mode, stores the current time in
     * DeviceStore. An ongoing state defers dispatch to logState, and over a PluginServiceClient
     * connection it also dispatches immediately.
     */
    public void onPayStateChanged(boolean paying, boolean queryMode, int state) {
        String s = Base64DecryptUtils.decrypt(new byte[]{}, 48) + paying + HexDecryptUtils.decrypt(new byte[]{}, 140) + queryMode + Base64DecryptUtils.decrypt(new byte[]{}, 10) + state;
        LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 239), s);
        if (!paying) {
            if (queryMode) {
                notifyPayResult();
            } else {
                dispatchResult();
            }
            if (!queryMode) {
                DeviceStore.getInstance(context).updateLastTime(System.currentTimeMillis());
            }
        } else {
            if (UnionSessionManager.getInstance().getConnectionState() instanceof PluginServiceClient) {
                dispatchResult();
            }
            // Set even after an immediate dispatch; that dispatch's resetState already cleared
            // activity, so the later replay only logs.
            pendingResume = true;
        }
    }

    public void onAssistVisibilityChanged(int visibility, boolean isApp) {
        LOG.i("PayEntryHandler", "assist view visibility " + visibility + " app " + isApp);
    }

    /**
     * For payTypes 1 and 2, passes result code -1 with the stored order to the callback; for
     * login, sends a debug message instead. It clears launched for type 0 and payInProgress for
     * type 1 and shows a short toast, while -1 shows nothing.
     */
    private void notifyPayResult() {
        switch (payType) {
            case 0 -> {
                UnionSessionManager.getInstance().sendDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 103));
                launched = false;
                Toast.makeText(context, Base64DecryptUtils.decrypt(new byte[]{}, 248), 0).show();
            }
            case 2 -> {
                UnionSessionManager.getInstance().notifyPayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
                Toast.makeText(context, Base64DecryptUtils.decrypt(new byte[]{}, 167), 0).show();
            }
            case 1 -> {
                UnionSessionManager.getInstance().notifyPayCallback(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
                payInProgress = false;
                Toast.makeText(context, HexDecryptUtils.decrypt(new byte[]{}, 140), 0).show();
            }
        }
        resetState();
    }

    /**
     * Returns true only for flags 0 on a vivo device with a version from 9 to 599; a negative
     * version returns false.
     */
    private boolean shouldSkipPay(int flags) {
        int appVersionCode = Helpers.getAppVersionCode(context, Base64DecryptUtils.decrypt(new byte[]{}, 250));
        if (appVersionCode < 0) {
            return false;
        }
        if (flags == 0 && appVersionCode < 600 && appVersionCode >= 9 && Helpers.isVivoMobile()) {
            return true;
        }
        return false;
    }
}
