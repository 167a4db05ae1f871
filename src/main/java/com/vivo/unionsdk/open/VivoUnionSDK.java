/*
 * Static entry points for the host app. Each one fetches the DynamicSdkManager singleton and
 * forwards the call: initSdk goes to the manager's init, and every other method goes to the client
 * returned by getProxyClient. No state is kept in this class, so the manager alone decides which
 * client answers.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.client.loader.DynamicSdkManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The host's entry to the account and pay client; calls made before the client is ready wait in a queue. */
public class VivoUnionSDK {
    public static void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback sdkInitCallback) {
        // A null params map is replaced by an empty one, so the manager never receives null. This
        // entry point passes no InitCallback.
        DynamicSdkManager.getInstance().init(context, appId, params == null ? new HashMap<String, String>() : params,
                sdkInitCallback, null);
    }

    public static void onPrivacyAgreed(Context context) {
        DynamicSdkManager.getInstance().getProxyClient().onPrivacyAgreed(context);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        DynamicSdkManager.getInstance().getProxyClient().registerAccountCallback(activity, callback);
    }

    public static void login(Activity activity) {
        DynamicSdkManager.getInstance().getProxyClient().login(activity);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        DynamicSdkManager.getInstance().getProxyClient().payV2(activity, payInfo, callback);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        // The miss-order handler is registered through the client's order-result handler method.
        DynamicSdkManager.getInstance().getProxyClient().registerOrderResultEventHandler(context, handler);
    }

    public static void reportOrderComplete(List<String> transNos) {
        // Always passes autoConfirm as false.
        DynamicSdkManager.getInstance().getProxyClient().reportOrderComplete(transNos, false);
    }
}
