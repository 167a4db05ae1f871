/*
 * Builds on the base client's initialisation and forwards session, payment, account, real-name and
 * device-effect calls to the UnionSessionManager singleton. initSdk runs the base setup first and
 * starts the session manager only in the configured process, passing it the shared configInfo.
 * Most methods are one-line forwards, but some replace base behaviour: registerLoginInfo skips the
 * base state changes and reset clears the session context. Of these forwards, only
 * registerOrderResultEventHandler checks notMainProcess.
 */
package com.vivo.unionsdk.client.base;

import android.app.Activity;
import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.mask.PluginRegistry;
import com.vivo.sdkplugin.mask.RequestParams;
import com.vivo.unionsdk.account.UnionSessionManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

public class DefaultSdkClient extends BaseSdkClient {

    @Override
    public void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback sdkCallback, InitCallback initCallback) {
        // The base call can throw on a wrong thread or an empty appId, and it sets notMainProcess,
        // which is checked right after it.
        super.initSdk(context, appId, params, sdkCallback, initCallback);
        if (notMainProcess) {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 11));
            return;
        }
        // Receives the configInfo instance that the base filled from params, including the appType
        // default.
        UnionSessionManager.getInstance().init(context, appId, false, configInfo);
    }

    @Override
    public void exit(Activity context, VivoExitCallback exitCallback) {
        UnionSessionManager.getInstance().exitGame(context, exitCallback);
    }

    @Override
    public void login(Activity activity) {
        UnionSessionManager.getInstance().startLoginFlow(activity);
    }

    @Override
    public void queryOrderResult(String orderId) {
        // An order query is run by starting a session for that orderId.
        UnionSessionManager.getInstance().startSession(orderId);
    }

    @Override
    public void recharge(Activity context, VivoRechargeInfo rechargeInfo, VivoPayCallback payCallback) {
        UnionSessionManager.getInstance().startRecharge(context, rechargeInfo, payCallback);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback accountCallback) {
        UnionSessionManager.getInstance().addAccountCallback(activity, accountCallback);
    }

    @Override
    public void registerLoginInfo(Activity context, String imei, String channelId, String serialNo, String nickName) {
        // Does not call super, so this subclass never moves the ListenerDispatcher state to 3 or
        // 4.
        UnionSessionManager.getInstance().registerLogin(context, imei, channelId, serialNo, nickName);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler eventHandler) {
        // In a secondary process the handler is dropped without a call or error; the other
        // forwards here have no such check.
        if (notMainProcess) return;
        UnionSessionManager.getInstance().setMissOrderHandler(context, eventHandler);

    }

    @Override
    public void reportOrderComplete(List<String> orderList, boolean autoConfirm) {
        // Only orderList is passed on; autoConfirm is not used.
        UnionSessionManager.getInstance().submitLogList(orderList);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        UnionSessionManager.getInstance().setSecretaryHandler(context, handler);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        UnionSessionManager.getInstance().jumpTo(type);
    }

    @Override
    public void payV2(Activity context, VivoPayInfo payInfo, VivoPayCallback payCallback) {
        // Each payment entry point goes to a separate session method: payWithCpOrder here,
        // payWithOrderAndFlags with the caller's flags below, payWithOrder for payForGame and
        // payWithHoldPay for payWithhold.
        UnionSessionManager.getInstance().payWithCpOrder(context, payInfo, payCallback);
    }

    @Override
    public void payNowV2(Activity context, VivoPayInfo payInfo, VivoPayCallback payCallback, int payFlags) {
        UnionSessionManager.getInstance().payWithOrderAndFlags(context, payInfo, payCallback, payFlags);
    }

    @Override
    public RequestParams getUserInfo(String t) {
        // Looks up the record for t in PluginRegistry rather than the session manager and returns
        // its result as is.
        return PluginRegistry.getInstance().findRecord(t);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        UnionSessionManager.getInstance().reportRoleInfo(roleInfo);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        UnionSessionManager.getInstance().requestCommunity(callback);
    }

    @Override
    public void reset() {
        // Replaces the base no-op, so reset clears the session manager's context.
        UnionSessionManager.getInstance().clearContext();
    }

    /**
     * Kept as a no-op, so the callback passed in is never called.
     */
    @Override
    @Deprecated
    public void fillRealNameInfo(Activity context, FillRealNameCallback callback) {
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        UnionSessionManager.getInstance().requestRealNameInfo(activity, callback);
    }

    @Override
    public void showCoolLight(int which) {
        // The device-effect calls from here on, which are empty in the base, are forwarded
        // directly.
        UnionSessionManager.getInstance().showCoolLight(which);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        UnionSessionManager.getInstance().queryVibrateStatus(callback);
    }

    @Override
    public void cancelVibrate() {
        UnionSessionManager.getInstance().cancelVibrate();
    }

    @Override
    public void sendCommand(Context context, String cmd, String params, VivoCallback callback) {
        // cmd and params go to the session manager unchanged, together with the callback.
        UnionSessionManager.getInstance().callUnionApi(context, cmd, params, callback);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback) {
        UnionSessionManager.getInstance().startSignPay(activity, payInfo, callback);
    }

    @Override
    public void payForGame(Activity context, VivoPayInfo payInfo, VivoPayCallback payCallback) {
        UnionSessionManager.getInstance().payWithOrder(context, payInfo, payCallback);
    }

    @Override
    public void gameVibrate(int which) {
        UnionSessionManager.getInstance().playVibrateEffect(which);
    }

    @Override
    public void payWithhold(Activity context, VivoPayInfo payInfo, VivoPayCallback payCallback) {
        UnionSessionManager.getInstance().payWithHoldPay(context, payInfo, payCallback);
    }

}
