/*
 * Runs one payment at a time from a shared singleton. pay or payWithChannel builds a parameter map
 * from the caller's pay info, the stored account credentials and fixed decoded entries, then
 * appends it to a decoded base URL and opens that URL through the account manager. resumePay
 * reopens the same URL. recordResult stores the outcome that comes back, and onPayFinished passes
 * it to the callback, reports it and clears the per-payment state. Credentials come from
 * setOrderParams or setOrderInfo and are sent only if set before paying; release drops them along
 * with the pay state.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.mask.RequestParams;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

public class PayManager {
    private VivoPayCallback callback;
    private OrderParams orderParams;
    private VivoPayInfo payInfo;
    private boolean paying;
    /**
     * Counts resumePay reopenings that no onPayFinished has matched yet. Example: after two
     * resumePay calls, the first two onPayFinished calls only lower it from 2 to 0, and the third
     * delivers the result.
     */
    private int resumeSkips;
    /**
     * Stays null until recordResult runs; if it is still null, onPayFinished builds a result with
     * code -1.
     */
    private OrderResultInfo orderResult;
    private String payUrl;
    /**
     * Created lazily in the synchronized getInstance, so concurrent first calls get the same
     * manager.
     */
    private static PayManager instance;
    /**
     * Not cleared by reset or release, so it carries across payments until setSandbox changes it.
     */
    private boolean sandbox;

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Keeps callback, orderParams and sandbox; only the state of the current payment is cleared.
     */
    private void reset() {
        paying = false;
        orderResult = null;
        payUrl = null;
        payInfo = null;
        resumeSkips = 0;
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * Also drops the credentials, so a later payment sends no token, app key or uid.
     */
    public void release() {
        reset();
        orderParams = null;
    }

    /**
     * Sends a fixed event name with one fixed parameter, both decoded from byte arrays, through
     * PayReporter.
     */
    private void reportPayEvent(Context applicationContext) {
        String event = HexDecryptUtils.decrypt(new byte[]{}, 92);
        String[] params = new String[]{HexDecryptUtils.decrypt(new byte[]{}, 226)};
        PayReporter.reportParams(applicationContext, event, params);
    }

    /**
     * Replaces any credentials set earlier by setOrderInfo with whatever CookieHelper parses from
     * the cookie.
     */
    public void setOrderParams(String cookie) {
        orderParams = CookieHelper.parseCookieInfo(cookie);
    }


    /**
     * Null input is ignored and the previous credentials stay. Otherwise the uid, token and app
     * key are stored, and the same params go to the account manager.
     */
    public void setOrderInfo(RequestParams requestParams) {
        if (requestParams == null) {
            return;
        }
        orderParams = new OrderParams(requestParams.getUid(), requestParams.getToken(), requestParams.getAppKey());
        com.vivo.unionsdk.account.AccountManager.getInstance().setAccountInfo(requestParams);
    }

    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Runs first so a result or URL left from an earlier payment cannot leak into this one.
        reset();
        this.callback = callback;
        this.payInfo = payInfo;
        PayReporter.reportPayment(activity, payInfo);
        Map<String, String> map = payInfo.toMapParams();
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 181));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 136), payInfo.getOrderAmount());
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 20), payInfo.getProductDesc());
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 32), HexDecryptUtils.decrypt(new byte[]{}, 131));
        // An empty transNo picks one key and value pair, and a non-empty one picks a different
        // pair.
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 79));
        } else {
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 190));
        }
        addOrderParams(map);
        String pkgVersion = Helpers.formatPackageVersion(activity);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 181), pkgVersion);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 16));
        // The sandbox flag picks one of two decoded values for the same key.
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 157), sandbox ? HexDecryptUtils.decrypt(new byte[]{}, 222)
            : HexDecryptUtils.decrypt(new byte[]{}, 50));
        Map<String, String> extraMap = payInfo.getExtraMap();
        // When the extra map holds the checked key, the value read from it overwrites the entry
        // written under the same decoded key at the top of the map.
        if (extraMap != null && extraMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 129))) {
            String vip = extraMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 147));
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 107), vip);
        }
        payUrl = UrlHelpers.appendParams(HexDecryptUtils.decrypt(new byte[]{}, 18), map);
        // Set before the URL opens, so isPaying is already true while the payment page is shown.
        paying = true;
        AccountManager.getInstance().openUrl(activity, payUrl, 1);

        reportPayEvent(activity.getApplicationContext());
    }

    /**
     * Does nothing when the map or the stored credentials are null. Otherwise it adds token, app
     * key and uid under decoded keys.
     */
    private void addOrderParams(Map<String, String> map) {
        if (map == null) {
            return;
        }
        if (orderParams != null) {
            String sock = orderParams.getToken();
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 115), sock);
            String key = orderParams.getAppKey();
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 36), key);
            String uid = orderParams.getUid();
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 60), uid);
        }
    }

    /**
     * Follows the same flow as pay, but adds the channel number as a string and has no extra-map
     * override. Its keys and base URL come from different decode arguments.
     */
    public void payWithChannel(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback,
                               int channel) {
        reset();
        this.callback = callback;
        this.payInfo = payInfo;
        PayReporter.reportPayment(activity, payInfo);
        Map<String, String> map = payInfo.toMapParams();
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 53));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 7), String.valueOf(channel));
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 58), payInfo.getOrderAmount());
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 233), payInfo.getProductDesc());
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 21), HexDecryptUtils.decrypt(new byte[]{}, 178));
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 26));
        } else {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 123));
        }
        addOrderParams(map);
        String pkgVersion = Helpers.formatPackageVersion(activity);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 235), pkgVersion);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 126));
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 35), sandbox ? HexDecryptUtils.decrypt(new byte[]{}, 25)
            : Base64DecryptUtils.decrypt(new byte[]{}, 181));
        payUrl = UrlHelpers.appendParams(Base64DecryptUtils.decrypt(new byte[]{}, 67), map);
        paying = true;
        AccountManager.getInstance().openUrl(activity, payUrl, 1);

        reportPayEvent(activity.getApplicationContext());
    }

    /**
     * Works only between a pay call and the reset in onPayFinished, when a URL and pay info exist.
     * Each reopening adds a skip, so its finish notification is swallowed.
     */
    public void resumePay(Activity activity) {
        if (!TextUtils.isEmpty(payUrl) && payInfo != null) {
            resumeSkips += 1;
            AccountManager.getInstance().openUrl(activity, payUrl, 1);
        }
    }

    /**
     * Ignored when no payment is active. A later call replaces the earlier result, and the price
     * always comes from the stored pay info.
     */
    public void recordResult(int resultCode, String cpOrderNumber, String transNo) {
        if (payInfo == null || callback == null) {
            return;
        }
        String logs = HexDecryptUtils.decrypt(new byte[]{}, 122) + resultCode + Base64DecryptUtils.decrypt(new byte[]{}, 195) + cpOrderNumber
            + HexDecryptUtils.decrypt(new byte[]{}, 132) + transNo;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 122), logs);
        orderResult = new OrderResultInfo.Builder().transNo(transNo)
            .cpOrderNumber(cpOrderNumber).productPrice(payInfo.getOrderAmount())
            .resultCode(resultCode).build();
    }

    /**
     * Expects an active payment, because payInfo and callback are read without null checks once no
     * skips remain.
     */
    public void onPayFinished(Context applicationContext) {
        if (resumeSkips > 0) {
            resumeSkips -= 1;
            return;
        }
        // With no recorded outcome, the callback gets code -1 with the transNo and cp order number
        // taken from the pay info.
        if (orderResult == null) {
            orderResult = new OrderResultInfo.Builder().transNo(payInfo.getTransNo())
                .cpOrderNumber(payInfo.getCpOrderNo()).productPrice(payInfo.getOrderAmount())
                .resultCode(-1).build();
        }
        callback.onVivoPayResult(orderResult.getResultCode(), orderResult);
        // Reports the transNo from the pay info, not the one recorded by recordResult.
        reportResult(applicationContext, orderResult.getResultCode(), payInfo.getTransNo());
        String logs = Base64DecryptUtils.decrypt(new byte[]{}, 218) +orderResult.getResultCode() + Base64DecryptUtils.decrypt(new byte[]{}, 12) + orderResult.getTransNo();
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 156), logs);
        // Runs last so the result and URL are cleared only after the callback and report have used
        // them.
        reset();
    }

    /**
     * The report parameters are a fixed decoded label, the result code as a string, and the
     * transNo, in that order.
     */
    private void reportResult(Context applicationContext,
                              int resultCode, String transNo) {
        String event = Base64DecryptUtils.decrypt(new byte[]{}, 250);
        String[] params = new String[]{Base64DecryptUtils.decrypt(new byte[]{}, 94), String.valueOf(resultCode), transNo};
        PayReporter.reportParams(applicationContext, event, params);
    }

    /**
     * Affects only URLs built by later pay or payWithChannel calls.
     */
    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }
}
