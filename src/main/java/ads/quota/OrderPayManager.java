/*
 * Wraps a payment SDK (PaySdk and PayBridge) so a host app can start payments, follow each order
 * and turn pay results into EventBus events and analytics events. The orderPay overloads gather
 * order fields and call sendPayEvent, which rebuilds orderTempInfo and registers a listener. Once
 * the SDK supplies a pay URL, that listener stores a copy of the order under the URL with
 * putPayMap, in cachedPayParams and in preferences. Results arrive through the handlers that
 * registerPayCallbacks installs, which runs from init after PaySdk.init. Those handlers call
 * reportPayResult, which finds the stored order by URL with getPayGiftParam and reports it through
 * TjPayCharge. Some queries run on worker threads, and two of them block the caller on a latch
 * until the worker finishes.
 */
package ads.quota;

import app.http.HttpClient;
import app.singleton.Singleton;
import app.message.bus.registry.ServiceLocator;
import sdk.platform.core.base.ui.dialog.ApproveDialogHolder;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.PrefsHelper;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.StringCodec;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.ThreadUtils2;
import app.sdk.boot.lifecycle.SdkManager;
import app.permission.splash.TaggedArgs;
import app.dialog.callback.FinishCallback;
import app.dialog.callback.ResultCallback;
import app.model.AppInfo;
import app.model.TaskInfo;
import app.util.system.AppUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.talmetec.core.manager.AnalyticsManager;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.rentatec.agh.xxy.wqe.xxx.Utils;
import com.Soltefen.pay.BasePayAgent;
import com.paybridge.PayBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayManager extends Singleton {
    /**
     * Order details keyed by pay URL, the first argument of putPayMap and getPayGiftParam. When
     * this is empty it is reloaded from preferences, and after each change the whole map is
     * written back as JSON objects.
     */
    private HashMap<String, HashMap<String, String>> cachedPayParams;
    /**
     * Map parsed from the extra JSON of the orderPay call in progress. orderPay(Map) passes it to
     * sendPayEvent, and orderPay(int, HashMap) sets it back to null after dispatch so one order's
     * extras do not carry into the next.
     */
    private HashMap<String, String> extraParams;
    /**
     * True until the first onPay callback runs. It selects which of two message strings that
     * callback logs and posts; every later callback gets the second one.
     */
    private boolean payFlag;
    /**
     * The order being paid right now, as flat strings. sendPayEvent replaces it, the pay-URL
     * listener copies it into the cache, and getPayGiftParam and clearOrderTempInfo empty it in
     * place.
     */
    private HashMap<String, String> orderTempInfo;
    /**
     * The most recent PayParams delivered by either result callback, returned by getPayParams.
     */
    private PayParams payParams;
    /**
     * Receiver for the asynchronous unshipped-order result. It stays null until
     * setUnshippedCallback is called, and delivery is skipped while it is null.
     */
    private UnshippedCallback unshippedCallback;

    /**
     * payFlag starts true so that the first onPay callback uses the first message variant.
     * orderTempInfo starts as an empty map, so code that reads it before any order exists gets an
     * empty map, not null.
     */
    public OrderPayManager() {
        this.payFlag = true;
        this.cachedPayParams = new HashMap<>();
        this.orderTempInfo = new HashMap<>();
        this.extraParams = null;
        this.unshippedCallback = null;
    }

    /**
     * Installs four handlers: an exit task that kills the app's processes from the current
     * activity, a PayBridge result listener, a PaySdk pay callback and an unshipped-order
     * forwarder. init calls this once right after PaySdk.init, so results are only turned into
     * events after init has run.
     */
    private void registerPayCallbacks() {
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 50), Base64DecryptUtils.decrypt(new byte[]{}, 12));
        getInstance().setGameExitCallback(new Runnable() {
            @Override
            public void run() {
                AppUtils.killAllProcesses(SdkManager.getSdk().getCurrentActivity());
            }
        });
        getInstance().addPayResultCallback(new PaySdk.PayResultCallback() {
            // The listener registered through PayBridge. It has no work to do when an agent
            // becomes ready and acts only on pay results.
            @Override
            public void onAgentReady(BasePayAgent agent) {
            }

            // Maps resultCode 0, 1 and 2 to report status 1, 2 and 3 with source flag 0, then
            // posts a TaggedArgs with tag 11. Any other code is neither reported nor posted.
            @Override
            public void onPayResult(PayParams payParams) {
                String payNo = payParams.getPayNo();
                String extra = payParams.getExtra();
                // When the extra field is empty, the trade number takes its place, so the posted
                // event still carries an order identifier.
                if (TextUtils.isEmpty(extra)) {
                    String tradeNo = payParams.getTradeNo();
                    extra = tradeNo;
                    Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 200) + tradeNo);
                }
                String payUrl = payParams.getPayUrl();
                // Kept for getPayParams; the most recent result from either callback wins.
                OrderPayManager.this.payParams = payParams;
                String message = HexDecryptUtils.decrypt(new byte[]{}, 215);
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 48) + payParams
                        + HexDecryptUtils.decrypt(new byte[]{}, 63) + payParams.getResultCode()
                        + Base64DecryptUtils.decrypt(new byte[]{}, 56) + message);
                int resultCode = payParams.getResultCode();
                // For example, resultCode 1 leads to reportPayResult(payUrl, payType, 2, 0) and
                // then a tag-11 event whose second field comes from the branch's own string.
                if (resultCode == 0) {
                    OrderPayManager.this.reportPayResult(payUrl, payParams.getPayType(), 1, 0);
                    EventBus.getDefault().post(new TaggedArgs(11, Base64DecryptUtils.decrypt(new byte[]{}, 11), payNo, extra, payUrl,
                            Base64DecryptUtils.decrypt(new byte[]{}, 240), message));
                } else if (resultCode == 1) {
                    OrderPayManager.this.reportPayResult(payUrl, payParams.getPayType(), 2, 0);
                    EventBus.getDefault().post(new TaggedArgs(11, HexDecryptUtils.decrypt(new byte[]{}, 28), payNo, extra, payUrl,
                            HexDecryptUtils.decrypt(new byte[]{}, 209), message));
                } else if (resultCode == 2) {
                    OrderPayManager.this.reportPayResult(payUrl, payParams.getPayType(), 3, 0);
                    EventBus.getDefault().post(new TaggedArgs(11, Base64DecryptUtils.decrypt(new byte[]{}, 112), payNo, extra, payUrl,
                            Base64DecryptUtils.decrypt(new byte[]{}, 192), message));
                }
            }
        });
        // PaySdk's pay callback follows the same 0/1/2 to status 1/2/3 mapping as the listener
        // above, but reports with source flag 1. On success it also checks whether this URL was
        // already recorded by TJChargeResult.
        PaySdk.getInstance().setPayCallback(new PaySdk.PayCallback() {
            @Override
            public void onPay(PayParams payParams) {
                String payNo = payParams.getPayNo();
                String extra = payParams.getExtra();
                if (TextUtils.isEmpty(extra)) {
                    String tradeNo = payParams.getTradeNo();
                    extra = tradeNo;
                    Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 240) + tradeNo);
                }
                String payUrl = payParams.getPayUrl();
                OrderPayManager.this.payParams = payParams;
                // This message is chosen before payFlag is cleared, so only the very first onPay
                // after construction gets the first variant.
                String decrypt = OrderPayManager.this.payFlag ? HexDecryptUtils.decrypt(new byte[]{}, 47)
                        : Base64DecryptUtils.decrypt(new byte[]{}, 178);
                OrderPayManager.this.payFlag = false;
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 98) + payParams
                        + Base64DecryptUtils.decrypt(new byte[]{}, 2) + payParams.getResultCode()
                        + Base64DecryptUtils.decrypt(new byte[]{}, 134) + decrypt);
                int resultCode = payParams.getResultCode();
                if (resultCode == 0) {
                    OrderPayManager.this.reportPayResult(payUrl, payParams.getPayType(), 1, 1);
                    // The preference string is the concatenation of every pay URL that
                    // TJChargeResult has recorded. A success for a URL found in it is sent to
                    // TJChargeResult, and no success event is posted.
                    String string = PrefsHelper.getString(Base64DecryptUtils.decrypt(new byte[]{}, 154),
                            HexDecryptUtils.decrypt(new byte[]{}, 162), "");
                    Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 107) + string
                            + HexDecryptUtils.decrypt(new byte[]{}, 82) + payUrl);
                    if (string.contains(payUrl)) {
                        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 96), HexDecryptUtils.decrypt(new byte[]{}, 122));
                        OrderPayManager.this.TJChargeResult(payUrl);
                        return;
                    }
                    EventBus.getDefault().post(new TaggedArgs(11, HexDecryptUtils.decrypt(new byte[]{}, 5), payNo, extra, payUrl,
                            HexDecryptUtils.decrypt(new byte[]{}, 125), decrypt));
                    return;
                }
                // A failure result reports status 2, which also removes the cached order for this
                // URL inside reportPayResult.
                if (resultCode == 1) {
                    OrderPayManager.this.reportPayResult(payUrl, payParams.getPayType(), 2, 1);
                    EventBus.getDefault().post(new TaggedArgs(11, Base64DecryptUtils.decrypt(new byte[]{}, 50), payNo, extra, payUrl,
                            HexDecryptUtils.decrypt(new byte[]{}, 88), decrypt));
                    return;
                }
                // Result codes other than 0, 1 and 2 end here with nothing reported and nothing
                // posted.
                if (resultCode != 2) {
                    return;
                }
                // Result code 2 reports status 3, which also removes the cached order.
                OrderPayManager.this.reportPayResult(payUrl, payParams.getPayType(), 3, 1);
                EventBus.getDefault().post(new TaggedArgs(11, Base64DecryptUtils.decrypt(new byte[]{}, 183), payNo, extra, payUrl,
                        Base64DecryptUtils.decrypt(new byte[]{}, 72), decrypt));
            }
        });
        // Forwards unshipped-order results as a TaggedArgs with tag 26, with the integer status
        // turned into a string, for example 1 becomes "1".
        getInstance().setUnshippedCallback(new UnshippedCallback() {
            @Override
            public void onUnshipped(int status, String msg) {
                EventBus.getDefault().post(new TaggedArgs(26, "" + status, msg));
            }
        });
    }

    /**
     * Flattens one order's fields into a string map for orderTempInfo. The integers are turned
     * into text through concatenation.
     */
    private HashMap<String, String> buildPayParams(String str, int i, int i2, String str2, String str3, int i3, String str4, String str5) {
        String str6 = HexDecryptUtils.decrypt(new byte[]{}, 57) + str;
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 189), str6);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 222), str);
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(i);
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 97), sb.toString());
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 58), str4);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("");
        sb2.append(i2);
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 73), sb2.toString());
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 174), str2);
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 203), str3);
        // When i3 is nonzero, the stored value is the integer quotient i / i3; for example, i =
        // 1000 and i3 = 3 gives "333". When i3 is zero, i itself is stored under another key,
        // which avoids dividing by zero.
        if (i3 != 0) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("");
            sb3.append(i / i3);
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 136), sb3.toString());
        } else {
            StringBuilder sb4 = new StringBuilder();
            sb4.append("");
            sb4.append(i);
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 183), sb4.toString());
        }
        StringBuilder sb5 = new StringBuilder();
        sb5.append("");
        sb5.append(i3);
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 199), sb5.toString());
        StringBuilder sb6 = new StringBuilder();
        sb6.append("");
        // Concatenating with "" turns a null str5 into the text "null" rather than storing a null
        // value.
        sb6.append(str5);
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 174), sb6.toString());
        String str7 = Base64DecryptUtils.decrypt(new byte[]{}, 187) + str;
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 46), str7);
        return hashMap;
    }

    /**
     * Reads a map value as text. A null map, a missing key and an empty result all yield
     * defaultValue. Non-string values are turned into text by concatenation, so an Integer 5
     * becomes "5".
     */
    private String getStringOr(Map<String, Object> data, String key, String defaultValue) {
        if (data == null) {
            return defaultValue;
        }
        Object value = data.get(key);
        if (value == null) {
            return defaultValue;
        }
        String resolved = value instanceof String ? (String) value : "" + value;
        return (resolved == null || TextUtils.isEmpty(resolved)) ? defaultValue : resolved;
    }

    /**
     * The one shared instance comes from the Singleton registry keyed by this class. Every
     * static-style access in this class goes through it, so all callers share the same order
     * state.
     */
    public static OrderPayManager getInstance() {
        return (OrderPayManager) Singleton.getInstance(OrderPayManager.class);
    }

    /**
     * Builds the analytics map for a new order from library value, device id and order fields.
     * Entries from hashMap are merged last and override keys with the same name. The event is sent
     * only when z is true. Either way, the method then rebuilds orderTempInfo and registers a
     * listener that stores the order once a pay URL arrives.
     */
    private void sendPayEvent(String str, int i, int i2, String str2, String str3, int i3, String str4, String str5, String str6, HashMap<String, String> hashMap, boolean z) {
        HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 113), Utils.getLibraryValue());
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 97), Utils.getLibraryDeviceId());
        hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 115), str2);
        hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 58), str3);
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(i);
        hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 26), sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append("");
        sb2.append(i3);
        hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 186), sb2.toString());
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 130), str5);
        StringBuilder sb3 = new StringBuilder();
        sb3.append("");
        sb3.append(i2);
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 18), sb3.toString());
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 6), str4);
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 224), str6);
        if (hashMap != null) {
            hashMap2.putAll(hashMap);
        }
        if (z) {
            AnalyticsManager.getInstance().event(SdkManager.getSdk().getAppContext(), HexDecryptUtils.decrypt(new byte[]{}, 35), hashMap2);
        }
        // A new map is assigned here, so anything written into the previous orderTempInfo is
        // dropped. Extras reach the new map only as the JSON of hashMap below.
        this.orderTempInfo = buildPayParams(str, i, i2, str2, str3, i3, str4, str5);
        // The creation time in milliseconds goes into the order record. reportPayResult later adds
        // a report time in the same way.
        this.orderTempInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 35), String.valueOf(System.currentTimeMillis()));
        if (hashMap != null) {
            try {
                this.orderTempInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 193), new JSONObject(hashMap).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Registered through PayBridge on every sendPayEvent call. The listener reads
        // orderTempInfo when the URL arrives, not when it is registered.
        setTradeIdListener(new PaySdk.GameEventListener() {
            @Override
            public void onGameEvent() {
            }

            @Override
            public void onPayParams(PayParams payParams) {
                String payUrl = payParams.getPayUrl();
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 70) + payUrl);
                if (payUrl == null || payUrl.length() <= 1) {
                    return;
                }
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 114));
                if (OrderPayManager.this.orderTempInfo != null && !OrderPayManager.this.orderTempInfo.isEmpty()) {
                    OrderPayManager.this.orderTempInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 178), payUrl);
                    Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 55) + payUrl);
                    OrderPayManager.this.putPayMap(payUrl, OrderPayManager.orderTempInfoOf(OrderPayManager.this));
                }
            }
        });
    }

    /**
     * Handles a confirmed charge for pay URL str. If OrderManager reports an OK status, the order
     * task is retried and its result is logged. The URL is then recorded in preferences so that it
     * is handled only once. The cached order for the URL is removed and reported to analytics; if
     * no order is cached, the method falls back to checkAndReportPayOnAccount.
     */
    public void TJChargeResult(String str) {
        OrderManager orderManager = OrderManager.getInstance();
        if (orderManager.isStatusOk()) {
            orderManager.retryOrderTask(str, new FinishCallback() {
                @Override
                public void onFinish(TaskInfo task, AppInfo appInfo) {
                    String str2 = Base64DecryptUtils.decrypt(new byte[]{}, 135) + task.toString();
                    Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 130), str2);
                    String str3 = Base64DecryptUtils.decrypt(new byte[]{}, 32) + appInfo.toString();
                    Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 206), str3);
                }
            });
        }
        String str2 = HexDecryptUtils.decrypt(new byte[]{}, 53) + str;
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 187), str2);
        String string = PrefsHelper.getString(Base64DecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 197), "");
        // Handled URLs are matched by substring in one concatenated string, so a URL that appears
        // inside one recorded earlier counts as already handled.
        if (string.contains(str)) {
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 139) + str);
            return;
        }
        // URLs are appended with no separator, so the stored string only grows, by one URL per new
        // charge.
        String str3 = string + str;
        PrefsHelper.putString2(HexDecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 143), str3);
        String str4 = HexDecryptUtils.decrypt(new byte[]{}, 230) + str3;
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 17), str4);
        // Passing true removes the entry from the cache and from preferences, so a second call for
        // the same URL finds nothing.
        HashMap<String, String> hashMap = getInstance().getPayGiftParam(str, true);
        if (hashMap != null && !hashMap.isEmpty()) {
            HashMap hashMap2 = new HashMap();
            hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 72), Utils.getLibraryValue());
            hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 130), Utils.getLibraryDeviceId());
            hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 97), hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 11)));
            hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 91), hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 33)));
            // Concatenation gives the text "null" when the cached order lacks this key, so the
            // analytics field is never a null value.
            hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 161), "" + hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 240)));
            hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 21), "" + hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 253)));
            hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 198), hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 161)));
            hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 238), hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 145)));
            hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 62), hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 249)));
            hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 147), "" + hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 128)));
            hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 159), "" + hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 180)));
            String str5 = hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 127));
            // Extras saved as JSON are merged last, so they can override the fixed fields above.
            // If parsing fails, the error is logged and the event is still sent without them.
            if (str5 != null && str5.length() > 0) {
                try {
                    hashMap2.putAll(PrefsHelper.parseStringMap(str5));
                } catch (Exception e) {
                    Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 99) + e.toString());
                }
            }
            AnalyticsManager.getInstance().event(SdkManager.getSdk().getAppContext(), HexDecryptUtils.decrypt(new byte[]{}, 60), hashMap2);
            return;
        }
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 192) + str);
        // No cached order exists for this URL, for example when it was already removed by a
        // failure report. The charge is then reported from a server lookup.
        getInstance().checkAndReportPayOnAccount(str);
    }

    /**
     * Sends one analytics event for an order. It combines library value and device id, fields
     * copied from the order map, the pay type str, the status i, the pay URL str2 and the source
     * flag i2. Values read with "" + become "null" when absent; values copied directly stay null.
     */
    public void TjPayCharge(HashMap<String, String> hashMap, String str, int i, String str2, int i2) {
        HashMap hashMap2 = new HashMap();
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 130), Utils.getLibraryValue());
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 54), Utils.getLibraryDeviceId());
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 103), hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 208)));
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 212), hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 248)));
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 213), hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 95)));
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 49), hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 222)));
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 49), "" + hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 13)));
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 72), "" + hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 202)));
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 82), "" + hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 247)));
        hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 16), "" + str);
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 134), "" + i);
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 29), str2);
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 171), hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 137)));
        hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 207), "" + i2);
        // Extra parameters saved as JSON in the order map are merged in last and override any
        // field above with the same key. A parse failure is only logged.
        String str3 = hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 6));
        if (str3 != null && str3.length() > 0) {
            try {
                hashMap2.putAll(PrefsHelper.parseStringMap(str3));
            } catch (Exception e) {
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 155), Base64DecryptUtils.decrypt(new byte[]{}, 112) + e.toString());
            }
        }

        AnalyticsManager.getInstance().event(SdkManager.getSdk().getAppContext(), Base64DecryptUtils.decrypt(new byte[]{}, 198), hashMap2);
    }

    /**
     * Turns a server verdict into a pay result: state 0 becomes result code 0 and any other state
     * becomes 1. When OrderManager still holds the order's PayParams, they are updated and
     * re-dispatched. Otherwise a minimal PayParams carrying only a description, the order number
     * and the code is dispatched, and an error is logged.
     */
    public void saveOrderState(String orderId, int state) {
        PayParams payParams;
        String tag;
        String msg;
        if (state == 0) {
            // The early return means the error log below runs only when the order was unknown
            // locally.
            payParams = OrderManager.getInstance().findPayParams(orderId);
            if (payParams != null) {
                payParams.setResultCode(0);
                PaySdk.getInstance().notifyPayResult(payParams);
                return;
            }
            PayParams newParams = new PayParams();
            newParams.setPayDesc(HexDecryptUtils.decrypt(new byte[]{}, 18));
            newParams.setPayNo(orderId);
            newParams.setResultCode(0);
            PaySdk.getInstance().notifyPayResult(newParams);
            tag = HexDecryptUtils.decrypt(new byte[]{}, 124);
            msg = Base64DecryptUtils.decrypt(new byte[]{}, 180);
        } else {
            payParams = OrderManager.getInstance().findPayParams(orderId);
            if (payParams != null) {
                payParams.setResultCode(1);
                PaySdk.getInstance().notifyPayResult(payParams);
                return;
            }
            PayParams newParams = new PayParams();
            newParams.setPayDesc(HexDecryptUtils.decrypt(new byte[]{}, 44));
            newParams.setPayNo(orderId);
            newParams.setResultCode(1);
            PaySdk.getInstance().notifyPayResult(newParams);
            tag = HexDecryptUtils.decrypt(new byte[]{}, 210);
            msg = HexDecryptUtils.decrypt(new byte[]{}, 228);
        }
        Logger.e(tag, msg);
    }

    /**
     * These methods only forward Activity and Application lifecycle calls and registrations to
     * PaySdk or PayBridge and add no logic of their own.
     */
    public void activityOnActivityResult(Activity activity, int i, int i2, Intent intent) {
        PaySdk.getInstance().activityOnActivityResult(activity, i, i2, intent);
    }

    public void activityOnCreate(Activity activity) {
        PaySdk.getInstance().activityOnCreate(activity);
    }

    public void activityOnDestroy(Activity activity) {
        PaySdk.getInstance().activityOnDestroy(activity);
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        PaySdk.getInstance().activityOnNewIntent(activity, intent);
    }

    public void activityOnPause(Activity activity) {
        PaySdk.getInstance().activityOnPause(activity);
    }

    public void activityOnResume(Activity activity) {
        PaySdk.getInstance().activityOnResume(activity);
    }

    public void activityOnStart(Activity activity) {
        PaySdk.getInstance().activityOnStart(activity);
    }

    /**
     * Result listeners are added through PayBridge, while sub-result listeners below go through
     * PaySdk, so the two kinds are kept in different places.
     */
    public void addPayResultCallback(PaySdk.PayResultCallback payResultCallback) {
        PayBridge.addListener(payResultCallback);
    }

    public void addPaySubResultCallback(PaySdk.PaySubResultCallback paySubResultCallback) {
        PaySdk.getInstance().addPaySubResultCallback(paySubResultCallback);
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        PaySdk.getInstance().applicationAttachBaseContext(application, base);
    }

    public void applicationOnCreate(Application application) {
        PaySdk.getInstance().applicationOnCreate(application);
    }

    /**
     * Reports a charge that has no cached order. A null or empty orderNo is only logged. Otherwise
     * a worker thread asks OrderManager for a token response. If that response is non-empty JSON
     * that passes the checks below, two of its fields are added to the map. One analytics event is
     * sent, and a JSON parse failure sends a different event with the base fields.
     */
    public void checkAndReportPayOnAccount(String orderNo) {
        if (orderNo != null && orderNo.length() > 0) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 144), Utils.getLibraryValue());
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 83), Utils.getLibraryDeviceId());
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 36));
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 80));
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 92), orderNo);
            // The map is built on the calling thread and afterwards touched only by this thread,
            // so the caller never sees the added fields.
            new Thread() {
                @Override
                public void run() {
                    String strc = OrderManager.getInstance().requestToken(orderNo);
                    try {
                        // An empty response skips the parsing and sends the success event with
                        // only the base fields.
                        if (!TextUtils.isEmpty(strc)) {
                            String str = Base64DecryptUtils.decrypt(new byte[]{}, 243);
                            Logger.e(str, HexDecryptUtils.decrypt(new byte[]{}, 215) + strc);
                            JSONObject jSONObject = new JSONObject(strc);
                            if (jSONObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 106))
                                    && jSONObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 2)).equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 126))
                                    && jSONObject.has(HexDecryptUtils.decrypt(new byte[]{}, 175))
                                    && new JSONObject(jSONObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 112))).has(Base64DecryptUtils.decrypt(new byte[]{}, 242))) {
                                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 145), jSONObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 170)));
                                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 34), jSONObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 232)));
                            }
                        }
                        AnalyticsManager.getInstance().event(SdkManager.getSdk().getAppContext(), HexDecryptUtils.decrypt(new byte[]{}, 47), hashMap);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AnalyticsManager.getInstance().event(SdkManager.getSdk().getAppContext(), Base64DecryptUtils.decrypt(new byte[]{}, 168), hashMap);
                    }
                }
            }.start();
        } else {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 86));
        }
    }

    /**
     * Asks the server whether orderId was paid, then records the verdict through saveOrderState.
     * An empty id returns at once; a null id throws, because length() is called on it. The request
     * runs on a new thread, so the method returns before any verdict exists.
     */
    public void checkOrderId(String orderId){
        if (orderId.length() <= 0){
            return ;
        }

       new Thread(){
           @Override
           public void run() {
               // The request URL is built from Utils.buildRequestUrl, with the encoded JSON body
               // carrying the order id appended directly to it.
               String sign=Utils.buildRequestUrl(HexDecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 195));
               JSONObject jsonObject=new JSONObject();
               try{
                   jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 108), orderId);
                   String data=jsonObject.toString();
                   data = StringCodec.encodeString(data);
                   sign+=data;
                   String result=new HttpClient().get(sign).getMessage();
                   // An empty response saves no state at all, so the order stays unresolved.
                   if (!TextUtils.isEmpty(result)){
                       JSONObject json=new JSONObject(result);
                       if (json.has(HexDecryptUtils.decrypt(new byte[]{}, 220))
                               && json.getString(HexDecryptUtils.decrypt(new byte[]{}, 60)).equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 114))
                               && json.has(Base64DecryptUtils.decrypt(new byte[]{}, 56))) {
                           JSONObject datajs=new JSONObject(json.getString(Base64DecryptUtils.decrypt(new byte[]{}, 202)));
                           // Only when both the outer response and its nested data object pass
                           // their checks is the order saved as paid (state 0).
                           if (datajs.has(Base64DecryptUtils.decrypt(new byte[]{}, 129))
                                   && datajs.getString(HexDecryptUtils.decrypt(new byte[]{}, 224)).equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 160))){
                               saveOrderState(orderId,0);
                               return;
                           }
                       } else {
                           Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 32), result);
                       }
                       // Every other non-empty response, including one whose nested data fails its
                       // check, marks the order as failed (state 1). A JSON parse error instead
                       // skips saving entirely.
                       saveOrderState(orderId,1);
                   }
               }catch (JSONException e){
                   e.printStackTrace();
               }
           }
       }.start();
    }

    /**
     * Clears the map in place, so any reference previously returned by getOrderTempInfo also
     * becomes empty.
     */
    public void clearOrderTempInfo() {
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 25));
        this.orderTempInfo.clear();
    }

    /**
     * Resolves orderNo through OrderManager on a worker thread and returns the task as a JSON
     * string. The calling thread waits on the latch with no timeout. The result is "" when no task
     * is found, and null when building the JSON fails or the worker throws.
     */
    public String consumeOrderLocked(final String orderNo) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] result = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    TaskInfo taskInfo = OrderManager.getInstance().resolveOrder(orderNo);
                    if (taskInfo == null) {
                        result[0] = "";
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 1), taskInfo.getTaskName());
                        jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 167), taskInfo.getPayload());
                        jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 101), taskInfo.isEnabled());
                        jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 29), taskInfo.getEndpoint());
                        jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 186), taskInfo.getRetryCount());
                        result[0] = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } finally {
                    // Counting down in finally releases the caller even if the lookup throws. The
                    // latch also makes the worker's write to result[0] visible to the caller.
                    countDownLatch.countDown();
                }
            }
        }).start();
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 107) + result[0]);
        return result[0];
    }

    /**
     * The fee table of the default pay type's agent; it is null when no agent is registered for
     * that type.
     */
    public XmlConfigReader getDefaultFeeInfo() {
        return getFeeInfo(getDefaultPayType());
    }

    public int getDefaultPayType() {
        return PayBridge.getDefaultPayType2();
    }

    public XmlConfigReader getFeeInfo(int type) {
        BasePayAgent agent = PaySdk.getInstance().getPayAgent(type);
        if (agent != null) {
            return agent.getFeeInfo();
        }
        return null;
    }

    public int getMarketType() {
        return PayBridge.getMarketType2();
    }

    /**
     * Returns the live map, not a copy, so a caller that changes it changes the manager's pending
     * order.
     */
    public HashMap<String, String> getOrderTempInfo() {
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 176));
        return this.orderTempInfo;
    }

    /**
     * Returns the cached order stored under pay URL str, or null when none is cached. When z is
     * true, it also removes that entry and rewrites the stored map without it. It always clears
     * orderTempInfo first, so any lookup ends the pending order as a side effect.
     */
    public HashMap<String, String> getPayGiftParam(String str, boolean z) {
        String str2 = Base64DecryptUtils.decrypt(new byte[]{}, 145) + str;
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 203), str2);
        this.orderTempInfo.clear();
        // The cache is loaded lazily from preferences when empty. If preferences hold nothing,
        // null is returned before any lookup.
        if (this.cachedPayParams == null || this.cachedPayParams.isEmpty()) {
            this.cachedPayParams = PrefsHelper.getNestedStringMaps(HexDecryptUtils.decrypt(new byte[]{}, 25));
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 14), HexDecryptUtils.decrypt(new byte[]{}, 113));
            if (this.cachedPayParams == null) {
                return null;
            }
        }
        HashMap<String, String> hashMap = this.cachedPayParams.get(str);
        // reportPayResult passes true for status 2 or 3, so failed or cancelled orders are removed
        // while successes stay cached. For example, a status-2 report for URL u removes u here and
        // re-saves the remaining entries.
        if (z) {
            String str3 = HexDecryptUtils.decrypt(new byte[]{}, 186) + str;
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 191), str3);
            this.cachedPayParams.remove(str);
            HashMap hashMap2 = new HashMap();
            for (String key : this.cachedPayParams.keySet()) {
                hashMap2.put(key, new JSONObject(this.cachedPayParams.get(key)));
            }
            PrefsHelper.putMap(Base64DecryptUtils.decrypt(new byte[]{}, 203), hashMap2);
        }
        String str4 = Base64DecryptUtils.decrypt(new byte[]{}, 54) + this.cachedPayParams.size();
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 214), str4);
        return hashMap;
    }

    public int getPayOperator() {
        return PayBridge.getAppId();
    }

    public PayParams getPayParams() {
        return this.payParams;
    }

    /**
     * Blocking version of the unshipped-order query. It returns JSON with status 200 and one
     * object per app, or -1 with an empty array when the list is null or empty. The caller waits
     * on the latch; the result is null if building the JSON failed.
     */
    public String getUnshippedOrderList() {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] result = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                List<AppInfo> listQueryUnshippedApps = OrderManager.getInstance().fetchOrderList();
                try {
                    try {
                        if (listQueryUnshippedApps != null && listQueryUnshippedApps.size() != 0) {
                            JSONArray jSONArray = new JSONArray();
                            // Each app becomes one JSON object at the same index in the array, so
                            // the array keeps the order of fetchOrderList.
                            for (int i = 0; i < listQueryUnshippedApps.size(); i++) {
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 186), listQueryUnshippedApps.get(i).getPackageName());
                                jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 87), listQueryUnshippedApps.get(i).getAppName());
                                jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 235), listQueryUnshippedApps.get(i).getChannelId());
                                jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 78), listQueryUnshippedApps.get(i).getSignature());
                                jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 118), listQueryUnshippedApps.get(i).getDeviceId());
                                jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 252), listQueryUnshippedApps.get(i).getBuildTime());
                                jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 186), listQueryUnshippedApps.get(i).getAppVersion());
                                jSONArray.put(i, jSONObject);
                            }
                            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 184), 200);
                            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 124), jSONArray);
                        } else {
                            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 106), -1);
                            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 9), new JSONArray());
                        }
                        result[0] = jsonObject.toString();
                    } catch (JSONException e) {
                        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 66) + e.toString());
                    }
                } finally {
                    countDownLatch.countDown();
                }
            }
        }).start();
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 167) + result[0]);
        return result[0];
    }

    /**
     * Asynchronous version of the same query. It delivers the JSON to unshippedCallback, with code
     * 1 when apps were found and 0 when the list was empty. If building the JSON fails, a fallback
     * with -1 and an empty array is delivered instead. The callback is read from the field when
     * the worker finishes, not when the query starts.
     */
    public void getUnshippedOrderListInThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                JSONObject jsonObject = new JSONObject();
                List<AppInfo> listQueryUnshippedApps = OrderManager.getInstance().fetchOrderList();
                try {
                    if (listQueryUnshippedApps != null && listQueryUnshippedApps.size() != 0) {
                        JSONArray jSONArray = new JSONArray();
                        for (int i = 0; i < listQueryUnshippedApps.size(); i++) {
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 166), listQueryUnshippedApps.get(i).getPackageName());
                            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 45), listQueryUnshippedApps.get(i).getAppName());
                            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 154), listQueryUnshippedApps.get(i).getChannelId());
                            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 22), listQueryUnshippedApps.get(i).getSignature());
                            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 239), listQueryUnshippedApps.get(i).getDeviceId());
                            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 97), listQueryUnshippedApps.get(i).getBuildTime());
                            jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 177), listQueryUnshippedApps.get(i).getAppVersion());
                            jSONArray.put(i, jSONObject);
                        }
                        jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 104), 200);
                        jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 73), jSONArray);
                        status = 1;
                    } else {
                        jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 97), -1);
                        jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 187), new JSONArray());
                        status = 0;
                    }
                    Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 129) + jsonObject.toString());
                    if (unshippedCallback != null) {
                        unshippedCallback.onUnshipped(status, jsonObject.toString());
                    }
                    // Returning here skips the fallback. It runs only when a JSONException
                    // interrupts the normal path.
                    return;
                } catch (JSONException e) {
                    // falls through to the empty fallback result
                }
                try {
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(HexDecryptUtils.decrypt(new byte[]{}, 182), -1);
                    jSONObject2.put(HexDecryptUtils.decrypt(new byte[]{}, 188), new JSONArray());
                    if (unshippedCallback != null) {
                        unshippedCallback.onUnshipped(-1, jSONObject2.toString());
                    }
                } catch (JSONException e1) {
                    // fallback result could not be built
                }
            }
        }).start();
    }

    /**
     * PaySdk must be set up before the callbacks are registered, since registration goes through
     * PaySdk and PayBridge.
     */
    public void init(Context context) {
        PaySdk.getInstance().init(context);
        registerPayCallbacks();
    }

    public boolean isCertificationed() {
        return PaySdk.getInstance().isCertificationed();
    }

    public boolean isExitGame() {
        return PaySdk.getInstance().isExitGame();
    }

    public boolean isMoreGame() {
        return PaySdk.getInstance().isMoreGame();
    }

    public boolean openAppraise() {
        return PaySdk.getInstance().openAppraise();
    }

    public void openCertification(PaySdk.CertificationListener listener) {
        PaySdk.getInstance().openCertification(listener);
    }

    public void openExitGame() {
        PaySdk.getInstance().openExitGame();
    }

    public boolean openMarket(String url) {
        return PaySdk.getInstance().openMarket(url);
    }

    public void openMoreGame() {
        PaySdk.getInstance().openMoreGame();
    }

    /**
     * Starts a payment from a string map. Each field falls back to a default when its key is
     * absent, and the numeric fields throw NumberFormatException on non-numeric text. When i is
     * nonzero, payCode must match an item in the default fee table; its level, name and, if no fee
     * was given, its price are written back into hashMap. Missing items abort the payment. The map
     * is then passed to orderPay(Map).
     */
    public void orderPay(int i, HashMap<String, String> hashMap) {
        Object payTypeValue = hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 170));
        String extraJson = "";
        int payType = payTypeValue == null ? getDefaultPayType() : Integer.parseInt(hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 30)));
        String str2 = Base64DecryptUtils.decrypt(new byte[]{}, 56) + payType;
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 140), str2);
        String payCode;
        if (hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 220)) == null) {
            payCode = Base64DecryptUtils.decrypt(new byte[]{}, 47);
        } else {
            payCode = hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 141));
        }
        String str3 = Base64DecryptUtils.decrypt(new byte[]{}, 74) + payCode;
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 76), str3);
        // Title, price, description, count, goods id, goods name, channel, order info and product
        // info are only logged here. What is sent comes from the map itself, which orderPay(Map)
        // reads again.
        String title = hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 225)) == null ? ""
                : hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 58));
        String str5 = HexDecryptUtils.decrypt(new byte[]{}, 232) + title;
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 139), str5);
        int price = Integer.parseInt(hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 34)) == null
                ? Base64DecryptUtils.decrypt(new byte[]{}, 43)
                : hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 26)));
        String str6 = HexDecryptUtils.decrypt(new byte[]{}, 232) + price;
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 7), str6);
        String desc = hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 82)) == null ? ""
                : hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 181));
        String str7 = Base64DecryptUtils.decrypt(new byte[]{}, 12) + desc;
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 42), str7);
        if (hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 10)) != null) {
            String ignoredValue = hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 93));
        }
        int count = Integer.parseInt(hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 214)) == null
                ? Base64DecryptUtils.decrypt(new byte[]{}, 236)
                : hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 251)));
        String str9 = HexDecryptUtils.decrypt(new byte[]{}, 88) + count;
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 162), str9);
        String goodsId = hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 0)) == null ? ""
                : hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 15));
        String str11 = Base64DecryptUtils.decrypt(new byte[]{}, 37) + goodsId;
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 147), str11);
        String goodsName = hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 41)) == null ? ""
                : hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 1));
        String str13 = Base64DecryptUtils.decrypt(new byte[]{}, 95) + goodsName;
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 203), str13);
        String channel = hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 82)) == null ? ""
                : hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 23));
        String str15 = Base64DecryptUtils.decrypt(new byte[]{}, 154) + channel;
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 123), str15);
        String feeValue;
        if (hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 84)) == null) {
            feeValue = "";
        } else {
            feeValue = hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 68));
        }
        String str17 = HexDecryptUtils.decrypt(new byte[]{}, 93) + feeValue;
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 39), str17);
        String orderInfo = hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 178)) == null ? ""
                : hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 122));
        String str19 = Base64DecryptUtils.decrypt(new byte[]{}, 197) + orderInfo;
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 192), str19);
        String productInfo = hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 139)) == null
                ? HexDecryptUtils.decrypt(new byte[]{}, 59)
                : hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 134));
        String str21 = Base64DecryptUtils.decrypt(new byte[]{}, 151) + productInfo;
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 211), str21);
        if (hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 255)) != null) {
            extraJson = hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 192));
        }
        String str22 = HexDecryptUtils.decrypt(new byte[]{}, 220) + extraJson;
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 87), str22);
        // When i is 0, the fee-table lookup is skipped, so the map is sent without level, name or
        // price being added.
        if (i == 0) {
            String str23 = HexDecryptUtils.decrypt(new byte[]{}, 9) + i;
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 154), str23);
        } else {
            String str23 = HexDecryptUtils.decrypt(new byte[]{}, 9) + i;
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 255), str23);
            XmlConfigReader defaultFeeInfo = getDefaultFeeInfo();
            if (defaultFeeInfo != null) {
                XmlConfigReader.ConfigItem itemFindByKey = defaultFeeInfo.findByKey(payCode);
                if (itemFindByKey == null) {
                    Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 3));
                    return;
                }
                int level = itemFindByKey.getLevel();
                String cpext = itemFindByKey.getName();

                String levelStr = Integer.toString(level);
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 234), levelStr);

                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 246), cpext);

                // A fee supplied by the caller wins; the table price is used only when that fee is
                // absent or empty.
                if (feeValue == null || feeValue.length() <= 0) {
                    String priceStr = itemFindByKey.getValue();
                    hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 156), priceStr);
                }
            }
        }
        // The parsed extras stay in extraParams until the recursive call finishes, so
        // orderPay(Map) can use them. A parse error leaves the previous value and is only logged.
        if (extraJson != null && extraJson.length() > 0) {
            try {
                this.extraParams = PrefsHelper.parseStringMap(extraJson);
                this.orderTempInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 25), extraJson);
            } catch (Exception e) {
                String str23 = Base64DecryptUtils.decrypt(new byte[]{}, 250) + e.toString();
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 196), str23);
            }
        }
        // Pay type 106 may take its pay code from the map. A code whose first character is not a
        // letter gets a prefix and is stored back; for this check the code must be non-empty,
        // since charAt(0) is read.
        if (payType == 106) {
            if (hashMap.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 3))) {
                String str16 = hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 44));
                if (!TextUtils.isEmpty(str16)) {
                    payCode = str16;
                }
            }
            String str17b = HexDecryptUtils.decrypt(new byte[]{}, 120) + payCode;
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 29), str17b);
            if (!Character.isLetter(payCode.charAt(0))) {
                String str18 = HexDecryptUtils.decrypt(new byte[]{}, 128) + payCode;
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 235), str18);
                String str19b = HexDecryptUtils.decrypt(new byte[]{}, 77) + str18;
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 252), str19b);
            }
        }
        // The raw-typed copy resolves to the orderPay(Map) overload. orderPay(Map) can add a
        // default pay type to it, and that addition does not reach the caller's map.
        orderPay(new HashMap(hashMap));
        this.extraParams = null;
    }

    /**
     * Chain of convenience overloads. orderPay(String) and orderPay(String, String) look the order
     * number up in the default fee table and use the item's level as the amount. When the table or
     * the item is missing, they do nothing and report nothing.
     */
    public void orderPay(String str) {
        orderPay(str, "");
    }

    public void orderPay(String orderNo, int payMoney) {
        orderPay(orderNo, payMoney, getDefaultPayType(), "");
    }

    /**
     * Every numeric path ends in PayBridge.startPay, with an empty fifth argument unless the
     * five-argument form is used.
     */
    public void orderPay(String orderNo, int payMoney, int payType, String extraParam) {
        PayBridge.startPay(orderNo, payMoney, payType, extraParam, "");
    }

    public void orderPay(String str, int i, int i2, String str2, String str3) {
        PayBridge.startPay(str, i, i2, str2, str3);
    }

    /**
     * Records the order and sends its analytics event first, then starts the payment.
     * orderPay(orderNo, productId) looks the fee up by orderNo and passes productId as the extra
     * parameter.
     */
    public void orderPay(String orderNo, int payMoney, int payType, String payTitle, String payDesc, int quantity,
                         String goodsId, String goodsName, String productId, String extraData) {
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 21), Base64DecryptUtils.decrypt(new byte[]{}, 205));
        sendPayEvent(orderNo, payMoney, payType, payTitle, payDesc, quantity, goodsId, goodsName, extraData, null, true);
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 252), Base64DecryptUtils.decrypt(new byte[]{}, 201));
        orderPay(orderNo, productId);
    }

    public void orderPay(String str, int i, String str2) {
        orderPay(str, i, getDefaultPayType(), str2);
    }

    public void orderPay(String str, String str2) {
        XmlConfigReader defaultFeeInfo = getDefaultFeeInfo();
        if (defaultFeeInfo != null) {
            XmlConfigReader.ConfigItem itemFindByKey = defaultFeeInfo.findByKey(str);
            if (itemFindByKey != null) {
                orderPay(str, itemFindByKey.getLevel(), getDefaultPayType(), str2);
            }
        }
    }

    /**
     * Starts a payment from an object map. Text and numeric fields are read with defaults,
     * analytics are on unless one entry equals a specific string, and extras given as JSON are
     * parsed into extraParams. The order is recorded through sendPayEvent, the map gets a default
     * pay type if it lacks one, and the whole map is handed to PayBridge as JSON.
     */
    public void orderPay(Map<String, Object> map) {
        boolean z;
        Object orderNoValue = map.get(HexDecryptUtils.decrypt(new byte[]{}, 187));
        String extraJson = "";
        String orderNo = orderNoValue == null ? Base64DecryptUtils.decrypt(new byte[]{}, 59)
                : "" + map.get(Base64DecryptUtils.decrypt(new byte[]{}, 150));
        // Numeric fields go through getStringOr, so an empty value also falls back to its default
        // before parsing. For example, an Integer 6 becomes "6" and then 6.
        int payMoney = Integer.parseInt(map.get(Base64DecryptUtils.decrypt(new byte[]{}, 31)) == null
                ? Base64DecryptUtils.decrypt(new byte[]{}, 2)
                : getStringOr(map, HexDecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 228)));
        String strValueOf = "" + getDefaultPayType();
        int payType = Integer.parseInt(map.get(Base64DecryptUtils.decrypt(new byte[]{}, 218)) != null
                ? getStringOr(map, HexDecryptUtils.decrypt(new byte[]{}, 59), strValueOf) : strValueOf);
        String payTitle = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 201)) == null ? ""
                : "" + map.get(Base64DecryptUtils.decrypt(new byte[]{}, 173));
        String payDesc = map.get(HexDecryptUtils.decrypt(new byte[]{}, 207)) == null ? ""
                : "" + map.get(Base64DecryptUtils.decrypt(new byte[]{}, 130));
        int quantity = Integer.parseInt(map.get(Base64DecryptUtils.decrypt(new byte[]{}, 87)) == null
                ? Base64DecryptUtils.decrypt(new byte[]{}, 230)
                : getStringOr(map, HexDecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 238)));
        String goodsId = map.get(HexDecryptUtils.decrypt(new byte[]{}, 46)) == null ? ""
                : "" + map.get(Base64DecryptUtils.decrypt(new byte[]{}, 244));
        String goodsName = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 92)) == null ? ""
                : "" + map.get(HexDecryptUtils.decrypt(new byte[]{}, 112));
        String extraData = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 113)) == null
                ? HexDecryptUtils.decrypt(new byte[]{}, 210)
                : "" + map.get(Base64DecryptUtils.decrypt(new byte[]{}, 214));
        // Analytics are sent by default. Only an entry equal to the specific string checked below
        // suppresses them, as a per-call opt-out.
        if (map.get(HexDecryptUtils.decrypt(new byte[]{}, 170)) != null) {
            Object obj2 = map.get(Base64DecryptUtils.decrypt(new byte[]{}, 117));
            z = true;
            if (Base64DecryptUtils.decrypt(new byte[]{}, 99).equals(obj2)) {
                z = false;
            }
        } else {
            z = true;
        }
        if (map.get(Base64DecryptUtils.decrypt(new byte[]{}, 26)) != null) {
            // The cast requires this value to be a String; any other type throws
            // ClassCastException.
            extraJson = (String) map.get(HexDecryptUtils.decrypt(new byte[]{}, 246));
        }
        if (extraJson != null && !extraJson.isEmpty()) {
            // If parsing below throws, extraParams keeps its previous value, or this new empty map
            // when it was null, and that is what sendPayEvent receives.
            if (this.extraParams == null) {
                this.extraParams = new HashMap<>();
            }
            try {
                this.extraParams = PrefsHelper.parseStringMap(extraJson);
                this.orderTempInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 249), extraJson);
            } catch (Exception e) {
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 149), HexDecryptUtils.decrypt(new byte[]{}, 207) + e);
            }
        }
        sendPayEvent(orderNo, payMoney, payType, payTitle, payDesc, quantity, goodsId, goodsName, extraData, this.extraParams, z);
        if (map == null) {
            return;
        }
        // This adds a default pay type to the caller's own map, so the caller sees the change.
        if (!map.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 183))) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 197), Integer.valueOf(getDefaultPayType()));
        }
        JSONObject jSONObject = new JSONObject(map);
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 38) + jSONObject.toString());
        PayBridge.reportOrderJson(jSONObject.toString());
    }

    /**
     * Stores a copy of payInfo under pay URL str and rewrites the stored map in preferences. The
     * cache is loaded from preferences first when empty and starts as a new map when preferences
     * hold none. A second call with the same URL replaces the earlier entry.
     */
    public void putPayMap(String str, HashMap<String, String> payInfo) {
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 123));
        if (this.cachedPayParams == null || (this.cachedPayParams != null && this.cachedPayParams.isEmpty())) {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 108));
            this.cachedPayParams = PrefsHelper.getNestedStringMaps(HexDecryptUtils.decrypt(new byte[]{}, 163));
            if (this.cachedPayParams == null) {
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 27), Base64DecryptUtils.decrypt(new byte[]{}, 236));
                this.cachedPayParams = new HashMap<>();
            } else {
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 1));
            }
        }
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 79));
        // The shallow clone keeps the stored entry from being affected when the caller later
        // clears or changes payInfo, for example when clearOrderTempInfo empties the pending
        // order.
        HashMap map = (HashMap) payInfo.clone();
        this.cachedPayParams.put(str, map);
        HashMap hashMap2 = new HashMap();
        // Every entry is rewritten on each store, so the cost grows with the number of cached
        // orders.
        for (String key : this.cachedPayParams.keySet()) {
            hashMap2.put(key, new JSONObject(this.cachedPayParams.get(key)));
        }
        if (!hashMap2.isEmpty()) {
            PrefsHelper.putMap(Base64DecryptUtils.decrypt(new byte[]{}, 5), hashMap2);
        }
    }

    /**
     * The PaySdk call is posted to the UI thread, so it runs after this method returns when called
     * from another thread.
     */
    public void setvivoPrivilegeGame(final Runnable runnable) {
        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PaySdk.getInstance().setvivoPrivilegeGame(runnable);
            }
        });
    }

    /**
     * Queries order detail with an empty order number; the other overload passes the caller's
     * number.
     */
    public void queryAliPaySubResult(ResultCallback resultCallback) {
        OrderManager.getInstance().requestOrderDetail("", resultCallback);
    }

    public void queryAliPaySubResult(String orderNo, ResultCallback resultCallback) {
        OrderManager.getInstance().requestOrderDetail(orderNo, resultCallback);
    }

    /**
     * Reports a result for pay URL str. i is the pay type, i2 the status (1 success, 2 failure, 3
     * the third result code) and i3 the source (0 listener, 1 pay callback). With a URL, the
     * cached order is looked up, updated and reported. Without one, the pending orderTempInfo is
     * reported and then cleared.
     */
    public void reportPayResult(String str, int i, int i2, int i3) {
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 92));
        if (str != null && str.length() > 0) {
            boolean zEquals;
            // Statuses 2 and 3 remove the cached order during the lookup; status 1 keeps it. For
            // example, i2 = 3 passes true to getPayGiftParam.
            if (i2 != 2 && i2 != 3) {
                zEquals = false;
            } else {
                zEquals = true;
            }
            HashMap<String, String> payGiftParam2 = getInstance().getPayGiftParam(str, zEquals);

            // When the cached order lacks the key checked here, the source, status and one more
            // field are added, and TjPayCharge sends analytics. A success is also stored back so
            // that a later TJChargeResult can still find it.
            if (payGiftParam2 != null && !payGiftParam2.isEmpty() && !payGiftParam2.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 189))) {
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 182));
                payGiftParam2.put(HexDecryptUtils.decrypt(new byte[]{}, 134), "" + i3);
                payGiftParam2.put(HexDecryptUtils.decrypt(new byte[]{}, 49), "" + i2);
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 102), HexDecryptUtils.decrypt(new byte[]{}, 135));
                payGiftParam2.put(Base64DecryptUtils.decrypt(new byte[]{}, 17), HexDecryptUtils.decrypt(new byte[]{}, 27));
                if (i2 == 1) {
                    getInstance().putPayMap(str, payGiftParam2);
                }
                TjPayCharge(payGiftParam2, "" + i, i2, str, i3);
                return;
            }
            // When the order has the key checked here, only the source and status are updated, and
            // a success is stored back; no analytics are sent in this branch.
            if (payGiftParam2 != null && !payGiftParam2.isEmpty() && payGiftParam2.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 75))) {
                Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 76));
                payGiftParam2.put(Base64DecryptUtils.decrypt(new byte[]{}, 168), "" + i3);
                payGiftParam2.put(HexDecryptUtils.decrypt(new byte[]{}, 253), "" + i2);
                if (i2 == 1) {
                    getInstance().putPayMap(str, payGiftParam2);
                }
            }
            if (payGiftParam2 == null) {
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 245), HexDecryptUtils.decrypt(new byte[]{}, 243));
                return;
            }
            return;
        }
        // An empty URL means no pay URL reached this order, so the in-memory pending order is used
        // instead.
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 147));
        OrderPayManager orderPayManagerInstance = getInstance();
        HashMap<String, String> orderInfo = orderPayManagerInstance.getOrderTempInfo();

        Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 71) + orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 148)));
        if (orderInfo != null && !orderInfo.isEmpty()) {
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 221));
            // Stamps the report time, sends analytics with an empty URL and clears the pending
            // order, so the same order is not reported twice from here.
            orderInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 240), String.valueOf(System.currentTimeMillis()));
            TjPayCharge(orderInfo, "" + i, i2, "", i3);
            getInstance().clearOrderTempInfo();
            return;
        }
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 150));
    }

    public void setCCertificationListener(PaySdk.CertificationListener listener) {
        PaySdk.getInstance().setCCertificationListener(listener);
    }

    public void setGameExitCallback(Runnable runnable) {
        PaySdk.getInstance().setOnExitTask(runnable);
    }

    public void setOpenExitGameCallback(Runnable runnable) {
        PaySdk.getInstance().setOpenExitGameCallback(runnable);
    }

    public void setTradeIdListener(PaySdk.GameEventListener gameEventListener) {
        PayBridge.setGameCallback(gameEventListener);
    }

    /**
     * Replaces any earlier receiver; only the latest one gets unshipped-order results.
     */
    public void setUnshippedCallback(UnshippedCallback unshippedCallback) {
        this.unshippedCallback = unshippedCallback;
    }

    /**
     * The dialog holder comes from a static ServiceLocator field, and nothing happens while that
     * field is null.
     */
    public void showApproveCommonDialog() {
        ApproveDialogHolder approveDialogHolder = ServiceLocator.fontProvider;
        if (approveDialogHolder != null) {
            approveDialogHolder.show();
        }
    }

    /**
     * Offers another payment route after a failure, using pay agents 11 and 10. type counts how
     * many of the two are initialized. With both, the dialog is shown; with exactly one, payment
     * restarts directly on that agent's type; with none, nothing happens. Closing the dialog
     * reports the pending order and dispatches the original params with result code 2.
     */
    public void showPayFailDialog(Context context, final PayParams param) {
        final PopupDialog confirmDialog = new PopupDialog(context);
        // For example, with only agent 11 ready, primaryType stays 11 and selectedType becomes 11
        // at the else below. With only agent 10 ready, primaryType becomes 0 and selectedType
        // stays 10.
        int primaryType = 11;
        BasePayAgent basePayAgent = PaySdk.getInstance().getPayAgent(11);
        int selectedType = 10;
        BasePayAgent basePayAgent2 = PaySdk.getInstance().getPayAgent(10);
        final String subject = param.getSubject();
        final HashMap<String, String> payParams = PayParams.toMap(param);
        int type = 0;
        // The close button is wired whether or not any agent is ready, but it can only be clicked
        // when the dialog is shown, which needs both agents.
        confirmDialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> orderTempInfo = OrderPayManager.this.getOrderTempInfo();
                if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                    HashMap hashMap = new HashMap();
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 239), Utils.getLibraryValue());
                    hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 158), Utils.getLibraryDeviceId());
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 158), orderTempInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 138)));
                    hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 127), orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 145)));
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 19), orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 55)));
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 177), orderTempInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 45)));
                    hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 176), orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 31)));
                    hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 89), orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 198)));
                    String str = orderTempInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 37));
                    if (str != null && str.length() > 0) {
                        try {
                            hashMap.putAll(PrefsHelper.parseStringMap(str));
                        } catch (Exception e) {
                            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 72) + e.toString());
                        }
                    }
                    // This abandonment event is sent only while a pending order exists; the result
                    // dispatch below happens in every case.
                    AnalyticsManager.getInstance().event(SdkManager.getSdk().getAppContext(), HexDecryptUtils.decrypt(new byte[]{}, 166), hashMap);
                }
                param.setResultCode(2);
                PaySdk.getInstance().dispatchOrder(param);
                confirmDialog.dismiss();
            }
        });
        if (basePayAgent != null && basePayAgent.isInited()) {
            // The retry copies the original params, marks them version 2 and switches them to
            // agent 11 before orderPay(Map) records and sends them.
            final PayParams payParams2 = new PayParams(payParams);
            payParams2.setVersion(2);
            payParams2.setPayType(11);
            confirmDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 135), payParams2.getPayNo());
                    hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 124), payParams2.getStatus());
                    hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 56), subject);
                    hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 119), payParams2.getPayType());
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 199), payParams2.getTradeNo());
                    OrderPayManager.this.orderPay(hashMap);
                }
            });
            type = 1;
        } else {
            primaryType = 0;
        }
        if (basePayAgent2 != null && basePayAgent2.isInited()) {
            // The cancel button retries the same order on agent 10, built the same way as the
            // confirm path.
            final PayParams payParams3 = new PayParams(payParams);
            payParams3.setVersion(2);
            payParams3.setPayType(10);
            confirmDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 165), payParams3.getPayNo());
                    hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 26), payParams3.getStatus());
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 33), subject);
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 116), payParams3.getPayType());
                    hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 32), payParams3.getTradeNo());
                    OrderPayManager.this.orderPay(hashMap);
                }
            });
            type++;
        } else {
            selectedType = primaryType;
        }
        if (type > 1) {
            confirmDialog.show();
        } else if (type == 1) {
            PayBridge.startPay(param.getPayNo(), param.getStatus(), selectedType, param.getTradeNo(), param.getExtra());
        }
    }

    /**
     * Receives unshipped-order results: code 1 with apps found, 0 for an empty list, -1 when
     * building the JSON failed, and msg holding the JSON text.
     */
    public interface UnshippedCallback {
        void onUnshipped(int code, String msg);
    }

    /**
     * Static accessors that reach the private fields of a given instance. Each setter returns the
     * value it stored.
     */
    public static UnshippedCallback unshippedCallbackOf(OrderPayManager orderPayManager) {
        return orderPayManager.unshippedCallback;
    }

    public static PayParams setPayParams(OrderPayManager manager, PayParams payParams) {
        manager.payParams = payParams;
        return payParams;
    }

    public static HashMap<String, String> orderTempInfoOf(OrderPayManager manager) {
        return manager.orderTempInfo;
    }

    public static boolean setPayFlag(OrderPayManager manager, boolean payFlag) {
        manager.payFlag = payFlag;
        return payFlag;
    }

    public static boolean isPayFlag(OrderPayManager manager) {
        return manager.payFlag;
    }
}
