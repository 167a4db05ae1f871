/*
 * A pay agent that, on each payment, lets the user choose between two other registered pay agents,
 * types 11 and 10, through an order dialog. pay() creates the dialog, and the two show* helpers
 * wire the left button to agent 11 and the right button to agent 10, each only if that agent
 * exists and is initialized. With both agents available, the dialog is shown and an analytics
 * event is sent. With only one, a JSON order is sent straight to SdkBridge.requestPay with no
 * dialog. A button click goes through reportPay2 and reportPayResult, which hand an order map to
 * OrderPayManager and send a second analytics event.
 */
package com.pay.channel.order;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.PrefsHelper;
import app.sdk.boot.lifecycle.SdkManager;
import ads.quota.OrderManager;
import ads.quota.OrderPayManager;
import ads.quota.PaySdk;
import ads.quota.PayParams;
import ads.quota.PromptDialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.Soltefen.pay.BasePayAgent;
import com.talmetec.core.manager.AnalyticsManager;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bridge.SdkBridge;
import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayChannel extends BasePayAgent {
    /**
     * Returned by getPayType. It is distinct from 11 and 10, the sub-agent types this channel
     * routes to.
     */
    public static final int PAY_TYPE = 13;
    /**
     * Also written as the version into each per-button PayParams copy.
     */
    public static final int PAY_ATTRIBUTE = 2;
    public static final String EMPTY_KEY = null;
    /**
     * Overwritten on every pay() call. The finish listeners set on the sub-agents capture the
     * dialog passed to them, not this field.
     */
    private PromptDialog dialog;

    /**
     * Builds the order map from fixed PayParams fields plus one constant entry, then merges
     * params.getExtras() over it. Because HashMap.put replaces values, an extras key equal to a
     * fixed key wins. After OrderPayManager.orderPay receives the map, a statistics event is sent
     * only if the order temp info is present.
     */
    private static void reportPayResult(PayParams params, int mainPayType) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put(HexDecryptUtils.decrypt(new byte[]{}, 244), params.getPayNo());
        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 93), params.getStatus());
        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 245), params.getSubject());
        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 123), params.getPayType());
        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 75), params.getTradeNo());
        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 92), params.getExtra());
        data.put(HexDecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 91));
        Map<String, String> extras = params.getExtras();
        if (extras != null && !extras.isEmpty()) {
            Set<String> sets = extras.keySet();
            for (String key : sets) {
                data.put(key, extras.get(key));
            }
        }
        //订单管理
        OrderPayManager.getInstance().orderPay(data);
        //订单统计
        Map<String, String> dat = OrderPayManager.getInstance().getOrderTempInfo();
        // A null or empty temp-info map skips the analytics event entirely, but orderPay has
        // already run.
        if (dat != null && !dat.isEmpty()) {
            HashMap<String, Object> temp = new HashMap<String, Object>();
            String id = Utils.getId();
            temp.put(HexDecryptUtils.decrypt(new byte[]{}, 253), id);
            String deviceId = Utils.getDeviceId();
            temp.put(Base64DecryptUtils.decrypt(new byte[]{}, 127), deviceId);
            Object eventId = dat.get(Base64DecryptUtils.decrypt(new byte[]{}, 197));
            temp.put(Base64DecryptUtils.decrypt(new byte[]{}, 22), eventId);
            Object amount = dat.get(Base64DecryptUtils.decrypt(new byte[]{}, 249));
            temp.put(HexDecryptUtils.decrypt(new byte[]{}, 58), amount);
            Object amounts = dat.get(HexDecryptUtils.decrypt(new byte[]{}, 122));
            temp.put(HexDecryptUtils.decrypt(new byte[]{}, 7), amounts);
            Object coin = dat.get(HexDecryptUtils.decrypt(new byte[]{}, 95));
            temp.put(HexDecryptUtils.decrypt(new byte[]{}, 216), coin);
            Object coins = dat.get(Base64DecryptUtils.decrypt(new byte[]{}, 154));
            temp.put(Base64DecryptUtils.decrypt(new byte[]{}, 225), coins);
            // The button's agent type is recorded as a string, for example 11 becomes "11".
            String payType = String.valueOf(mainPayType);
            temp.put(HexDecryptUtils.decrypt(new byte[]{}, 133), payType);
            String userDefineInfo = dat.get(Base64DecryptUtils.decrypt(new byte[]{}, 186));
            // User-defined info is parsed into extra fields that can overwrite earlier keys. A
            // parse failure is only logged, and the event is still sent without those fields.
            if (userDefineInfo != null && userDefineInfo.length() > 0) {
                try {
                    Map<String, String> maps = PrefsHelper.parseStringMap(userDefineInfo);
                    temp.putAll(maps);
                } catch (Exception e) {
                    Logger.logDebugWithStack(
                            HexDecryptUtils.decrypt(new byte[]{}, 208),
                            Base64DecryptUtils.decrypt(new byte[]{}, 240) + e.toString());
                }
            }
            AnalyticsManager.getInstance().event(SdkManager.getSdk().getAppContext(), Base64DecryptUtils.decrypt(new byte[]{}, 162), (HashMap) temp);
        }
    }

    /**
     * Called by the dialog button listeners with the cloned params and that button's agent type.
     */
    public static void reportPay2(PayParams clickParams, int type) {
        reportPayResult(clickParams, type);
    }

    /**
     * 获取计费信息的文件名称
     *
     * @return 文件名称
     */
    @Override
    public String getFeeInfoFileName() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 192);
    }

    /**
     * 获取计费通道类型
     *
     * @return 计费通道类型
     */
    @Override
    public int getPayType() {
        return PAY_TYPE;
    }

    /**
     * 获取计费通道属性
     *
     * @return 计费通道属性
     */
    @Override
    public int getPayAttribute() {
        return PAY_ATTRIBUTE;
    }

    /**
     * 初始化计费
     *
     * @param context 上下文
     * @return 是否初始化完成。true初始化完成，false初始化失败。
     */
    @Override
    public boolean init(Context context) {
        // Idempotent: once initialized, it returns true without registering this agent with PaySdk
        // a second time.
        if (isInited()) {
            return true;
        }
        // The agent is registered and onInitFinish fires only after fee info loads. On false,
        // nothing is registered, so init can be retried.
        if (initFeeInfo(context)) {//是否初始化并设置计费信息
            PaySdk.getInstance().addPayAgent(this);//添加计费通道
            onInitFinish();
            return true;
        }
        return false;
    }

    /**
     * 计费
     *
     * @param activity 上下文
     * @param params 计费参数
     */
    @Override
    public void pay(Activity activity, final PayParams params) {
        // When not initialized, the failure is reported synchronously with result code -2 before
        // any dialog is built.
        if (!isInited()) {//未初始化
            params.setResultCode(-2);
            onPayFinish(params);
            return;
        }
        // The dialog is created before either sub-agent is checked. Its completion listener
        // forwards the final result to onPayFinish.
        dialog = OrderManager.getInstance().showOrderDialog(params, new OrderManager.ResultListener() {
            @Override
            public void onComplete(PayParams params) {
                onPayFinish(params);
            }
        });
        // The two helpers run as separate statements, not a short-circuited expression, so both
        // buttons get wired whenever their agents are available.
        boolean isAdd1 = showCustomPayView(dialog, params);
        boolean isAdd2 = showAltPayView(dialog, params);
        String dd = Base64DecryptUtils.decrypt(new byte[]{}, 131) + isAdd1 + HexDecryptUtils.decrypt(new byte[]{}, 121) + isAdd2;
        Logger.logDebugWithStack(
                Base64DecryptUtils.decrypt(new byte[]{}, 45), dd);
        // The event sent here carries no pay-type entry, unlike the one in reportPayResult,
        // because no button has been chosen yet.
        if (isAdd1 && isAdd2) {
            dialog.show();
            //订单统计
            Map<String, String> dat = OrderPayManager.getInstance().getOrderTempInfo();
            if (dat != null && !dat.isEmpty()) {
                HashMap<String, Object> temp = new HashMap<String, Object>();
                String id = Utils.getId();
                temp.put(Base64DecryptUtils.decrypt(new byte[]{}, 214), id);
                String deviceId = Utils.getDeviceId();
                temp.put(HexDecryptUtils.decrypt(new byte[]{}, 165), deviceId);
                Object eventId = dat.get(Base64DecryptUtils.decrypt(new byte[]{}, 182));
                temp.put(Base64DecryptUtils.decrypt(new byte[]{}, 200), eventId);
                Object amount = dat.get(Base64DecryptUtils.decrypt(new byte[]{}, 36));
                temp.put(HexDecryptUtils.decrypt(new byte[]{}, 99), amount);
                Object amounts = dat.get(Base64DecryptUtils.decrypt(new byte[]{}, 199));
                temp.put(Base64DecryptUtils.decrypt(new byte[]{}, 247), amounts);
                Object coin = dat.get(HexDecryptUtils.decrypt(new byte[]{}, 201));
                temp.put(Base64DecryptUtils.decrypt(new byte[]{}, 193), coin);
                Object coins = dat.get(HexDecryptUtils.decrypt(new byte[]{}, 238));
                temp.put(HexDecryptUtils.decrypt(new byte[]{}, 24), coins);
                String userDefineInfo = dat.get(Base64DecryptUtils.decrypt(new byte[]{}, 44));
                if (userDefineInfo != null && userDefineInfo.length() > 0) {
                    try {
                        Map<String, String> maps = PrefsHelper.parseStringMap(userDefineInfo);
                        temp.putAll(maps);
                    } catch (Exception e) {
                        Logger.logDebugWithStack(
                                HexDecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 157) + e.toString());
                    }
                }
                AnalyticsManager.getInstance().event(SdkManager.getSdk().getAppContext(), HexDecryptUtils.decrypt(new byte[]{}, 33), (HashMap) temp);
            }
        } else if (isAdd1 || isAdd2) {
            // only one pay view is available: pay directly through it
            int type = isAdd1 ? 11 : 10;
            // Only one agent is usable, so the dialog is never shown. For example, isAdd1 false
            // and isAdd2 true gives type 10. When neither agent is usable, pay() returns without
            // showing anything or calling onPayFinish.
            String json = buildOrderJson(params, type);
            SdkBridge.requestPay(json);
        }
    }

    /**
     * The payType argument is stored instead of the one in params, and the return URL is included
     * here but not in the report map. On a JSONException, the stack trace is printed and the keys
     * added so far are still returned.
     */
    private String buildOrderJson(PayParams params, int payType) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(HexDecryptUtils.decrypt(new byte[]{}, 51), params.getPayNo());
            obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 220), params.getStatus());
            obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 181), params.getSubject());
            obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 154), payType);
            obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 117), params.getReturnUrl());
            obj.put(Base64DecryptUtils.decrypt(new byte[]{}, 147), params.getTradeNo());
            obj.put(HexDecryptUtils.decrypt(new byte[]{}, 87), params.getExtra());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Returns false without touching the dialog when agent 11 is missing or not initialized.
     */
    private boolean showCustomPayView(final PromptDialog dialog, PayParams params) {
        boolean isShow = false;
        BasePayAgent pay = PaySdk.getInstance().getPayAgent(11);
        if (pay != null && pay.isInited()) {//是否初始化并设置计费信息
            isShow = true;
        }
        if (!isShow) {//未初始化
            return false;
        }
        // A new PayParams built from the original's map receives the version and type 11, so the
        // click report describes this button's agent.
        final PayParams clickParams = new PayParams(PayParams.toMap(params));
        clickParams.setVersion(PAY_ATTRIBUTE);
        clickParams.setPayType(11);
        // Replaces agent 11's finish listener on each pay() call so that its next result dismisses
        // this call's dialog.
        pay.setOnBasePayFinish(new BasePayAgent.PayFinishListener() {
            @Override
            public void onPayResult(PayParams params) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // The left button belongs to agent 11 and the right button to agent 10. The click only
        // reports the choice through reportPay2.
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportPay2(clickParams, 11);
            }
        });
        return true;
    }

    /**
     * Mirrors showCustomPayView for agent 10, wiring the right button instead.
     */
    private boolean showAltPayView(final PromptDialog dialog, PayParams params) {
        boolean isShow = false;
        BasePayAgent pay = PaySdk.getInstance().getPayAgent(10);
        if (pay != null && pay.isInited()) {//是否初始化并设置计费信息
            isShow = true;
        }
        if (!isShow) {//未初始化
            return false;
        }
        final PayParams clickParams = new PayParams(PayParams.toMap(params));
        clickParams.setVersion(PAY_ATTRIBUTE);
        clickParams.setPayType(10);
        pay.setOnBasePayFinish(new BasePayAgent.PayFinishListener() {
            @Override
            public void onPayResult(PayParams params) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportPay2(clickParams, 10);
            }
        });
        return true;
    }

}
