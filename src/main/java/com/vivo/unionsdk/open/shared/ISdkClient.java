/*
 * Lists every operation a client has to support: init and privacy consent, login and account
 * callbacks, the pay variants, order recovery, real-name checks, navigation, role and community
 * reporting, device vibration and lights, and generic command or named-call dispatch. VivoUnionSDK
 * and SdkCall reach an implementation through the manager's proxy client, so any method added here
 * must be provided by every implementation. Results come back through the callback objects passed
 * in rather than as return values, except for getUserInfo and getVersion.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.mask.RequestParams;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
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
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/** What an account and pay client offers: the built-in clients and a downloaded one. */
public interface ISdkClient {
    /**
     * Takes both the host's SdkInitCallback and an InitCallback; the VivoUnionSDK entry point
     * passes null for the InitCallback.
     */
    void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback sdkCallback, InitCallback initCallback);

    void onPrivacyAgreed(Context context);

    void login(Activity activity);

    void registerAccountCallback(Activity activity, VivoAccountCallback accountCallback);

    void registerLoginInfo(Activity context, String imei, String channelId, String serialNo, String nickName);

    RequestParams getUserInfo(String moduleId);

    void payV2(Activity context, VivoPayInfo payInfo, VivoPayCallback payCallback);

    /**
     * Takes the same arguments as payV2 plus an int of pay flags.
     */
    void payNowV2(Activity context, VivoPayInfo payInfo, VivoPayCallback payCallback, int payFlags);

    void payForGame(Activity context, VivoPayInfo payInfo, VivoPayCallback payCallback);

    void payWithhold(Activity context, VivoPayInfo payInfo, VivoPayCallback payCallback);

    void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback);

    void recharge(Activity context, VivoRechargeInfo rechargeInfo, VivoPayCallback payCallback);

    /**
     * Receives the handler that the host registers through
     * VivoUnionSDK.registerMissOrderEventHandler.
     */
    void registerOrderResultEventHandler(Context context, MissOrderEventHandler eventHandler);

    void queryOrderResult(String orderId);

    /**
     * VivoUnionSDK.reportOrderComplete calls this with autoConfirm set to false.
     */
    void reportOrderComplete(List<String> orderList, boolean autoConfirm);

    void exit(Activity context, VivoExitCallback exitCallback);

    void fillRealNameInfo(Activity context, FillRealNameCallback callback);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    /**
     * The target is one of the two VivoConstants.JumpType values.
     */
    void jumpTo(VivoConstants.JumpType type);

    void jumpGameCenter(Activity activity);

    void reportRoleInfo(VivoRoleInfo roleInfo);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void getChannelInfo(ChannelInfoCallback callback);

    void showCoolLight(int which);

    void gameVibrate(int which);

    void cancelVibrate();

    void queryVibrateStatus(VibrateStatusCallback callback);

    /**
     * Free-form command channel: the command name and its parameters are passed as strings, and
     * the answer comes back through the VivoCallback.
     */
    void sendCommand(Context context, String cmd, String params, VivoCallback callback);

    void doAuthentication(AuthenticCallback authCallback, Activity activity, String type);

    /**
     * Receives an SdkCall built by the host; SdkCall.call routes it here through the proxy client.
     */
    void doCall(SdkCall request);

    void onCrash(Throwable e);

    void reset();

    String getVersion();
}
