// Stand-in for the platform pay bridge that orders leave this app through (pay, order query and consume, real-name certification): answers unpaid unless a test calls setPaid(true); refuses every certification.
package com.paybridge;

import ads.quota.PayParams;
import ads.quota.PaySdk;

import app.model.TaskInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the platform pay bridge (the pay service the orders leave this app for: pay, order queries,
 * consume, real-name certification). It answers every pay as unpaid (result 1) unless a test's own call
 * to setPaid(true) says otherwise; it keeps the orders it answered so that they can be queried and
 * consumed, and it refuses every certification.
 */
public final class PayBridge {

    private static final List<PaySdk.PayResultCallback> listeners = new CopyOnWriteArrayList<>();
    private static final Map<String, TaskInfo> orders = new ConcurrentHashMap<>();
    private static volatile PaySdk.GameEventListener gameCallback;
    private static volatile boolean paid;
    private static int tradeCount;

    private PayBridge() {
    }

    /** For tests only: whether the next pays are answered as paid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void addListener(PaySdk.PayResultCallback listener) {
        listeners.add(listener);
    }

    public static void setGameCallback(PaySdk.GameEventListener listener) {
        gameCallback = listener;
    }

    public static void setPrivilegeGameCallback(Runnable runnable) {
        // this stand-in never names the game a privileged one
    }

    public static void openCertification(PaySdk.CertificationListener listener) {
        listener.onCertification(false);
    }

    public static boolean isServiceReady() {
        return false;
    }

    /** The platform pays through the pay agent the app registered first. */
    public static int getDefaultPayType2() {
        return PaySdk.getInstance().getFirstPayType();
    }

    public static int getMarketType2() {
        return 0;
    }

    public static int getAppId() {
        return 0;
    }

    public static void startPay(String orderNo, int payMoney, int payType, String extra, String productId) {
        PayParams params = new PayParams();
        params.setPayNo(orderNo);
        params.setStatus(payMoney);
        params.setPayType(payType);
        params.setExtra(extra);
        answer(params);
    }

    public static void reportOrderJson(String json) {
        PayParams params = new PayParams();
        params.setExtra(json);
        answer(params);
    }

    /** Answers one pay: a new trade number, then the result to the game callback and the listeners. */
    public static void answer(PayParams params) {
        String tradeNo;
        synchronized (PayBridge.class) {
            tradeNo = "trade-" + (++tradeCount);
        }
        params.setPayUrl(tradeNo);
        params.setResultCode(paid ? 0 : 1);
        orders.put(tradeNo, new TaskInfo(params.getPayNo(), params.getExtra(), paid, tradeNo, 0));
        PaySdk.GameEventListener callback = gameCallback;
        if (callback != null) {
            callback.onPayParams(params);
        }
        for (PaySdk.PayResultCallback listener : listeners) {
            listener.onPayResult(params);
        }
    }

    /** The order under a trade or order number, or null. */
    public static TaskInfo queryOrder(String id) {
        for (TaskInfo info : orders.values()) {
            if (info.getEndpoint().equals(id) || info.getTaskName().equals(id)) {
                return info;
            }
        }
        return null;
    }

    /** Takes a paid order off the books and hands it back; null when there is no paid order under that number. */
    public static TaskInfo consumeOrder(String id) {
        TaskInfo info = queryOrder(id);
        if (info == null || !info.isEnabled()) {
            return null;
        }
        orders.remove(info.getEndpoint());
        return info;
    }

    public static List<TaskInfo> queryUnshippedOrders() {
        List<TaskInfo> list = new ArrayList<>();
        for (TaskInfo info : orders.values()) {
            if (info.isEnabled()) {
                list.add(info);
            }
        }
        return list;
    }

    /** This stand-in issues no order tokens. */
    public static String queryOrderToken(String orderNo) {
        return "";
    }
}
