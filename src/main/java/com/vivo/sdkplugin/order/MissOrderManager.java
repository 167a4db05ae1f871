/*
 * Tracks payment orders whose results may not have reached the app, and reports on them.
 * queryMissOrders and reportCompletedOrders send commands through CommandClient.
 * submitOrderRequest posts device, package and account parameters to the query URL, and its
 * response parser passes the returned array to handleQueryResult. handleQueryResult builds
 * OrderResultInfo entries, reports their numbers, caches the transaction numbers and hands the
 * list to the handler. hasCachedTransNo later compares other lists against that cache, and
 * uploadOrderInfo posts joined values to the report URL, only logging the outcome.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.mask.RequestParams;
import com.vivo.unionsdk.StringResolver;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.request.Downloader;
import com.vivo.unionsdk.request.LoadCallback;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.ParsedData;
import com.vivo.unionsdk.request.ResponseParser;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles local and remote miss-order caching, reporting, and result processing.
 */
public class MissOrderManager {

    /**
     * Receives parsed order results; when it is null, handleQueryResult returns without parsing
     * anything.
     */
    private MissOrderEventHandler handler;
    /**
     * Source of the package name, version name and device identifiers put into every request and
     * command.
     */
    private Context context;

    /**
     * Transaction numbers from the latest non-empty query result; each cacheTransNos call replaces
     * the whole content instead of appending.
     */
    private final List<String> transNos = new ArrayList<String>();


    public MissOrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Joins the non-empty entries among the first 100 values, with the decrypted separator placed
     * only between kept values. A null or empty list gives null, and a list whose entries are all
     * empty gives an empty string. Example: ["a", "", "b"] gives "a", then the separator, then
     * "b".
     */
    private String joinValues(List<String> values) {
        if (values == null || values.isEmpty()) {
            return null;
        }

        // Entries past the 100th are dropped silently and not sent anywhere.
        int count = Math.min(values.size(), 100);
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < count; i++) {
            if (!TextUtils.isEmpty(values.get(i))) {
                if (buffer.length() > 0) {
                    buffer.append(Base64DecryptUtils.decrypt(new byte[]{}, 236));
                }

                buffer.append(values.get(i));
            }
        }

        return buffer.toString();
    }

    /**
     * Returns true when at least one given number is in the cache. It returns false for an empty
     * cache, a null or empty argument, or an exception during the comparison, which is logged.
     */
    public boolean hasCachedTransNo(List<String> targetTransNos) {
        if (transNos.size() == 0 || targetTransNos == null || targetTransNos.size() == 0) {
            return false;
        }

        try {
            return !Collections.disjoint(targetTransNos, transNos);
        } catch (Exception ex) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 163), HexDecryptUtils.decrypt(new byte[]{}, 214), ex);
        }

        return false;
    }

    /**
     * Sends nothing when the joined value is null or empty, so a list of only empty strings
     * produces no command.
     */
    public void reportCompletedOrders(List<String> params) {
        String value = joinValues(params);

        if (!TextUtils.isEmpty(value)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(value);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        }
    }

    /**
     * A null list leaves the cache unchanged, while an empty list clears it; exceptions are logged
     * and not rethrown.
     */
    public void cacheTransNos(List<String> newTransNos) {
        try {
            if (newTransNos != null) {
                transNos.clear();
                transNos.addAll(newTransNos);
            }
        } catch (Exception ex) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 194), ex);
        }
    }

    /**
     * The String parameter named context shadows the field, so this.context is the Android context
     * and the string is sent as its own request value. The method returns before building any
     * request when the joined values are empty.
     */
    public void uploadOrderInfo(List<String> params, String context) {
        String value = joinValues(params);

        if (TextUtils.isEmpty(value)) {
            return;
        }

        HashMap<String, String> requestParams = new HashMap<String, String>();
        ReportManager.addDeviceIds(requestParams, this.context);

        String versionName = Helpers.formatPackageVersion(this.context);
        requestParams.put(HexDecryptUtils.decrypt(new byte[]{}, 244), versionName);
        requestParams.put(HexDecryptUtils.decrypt(new byte[]{}, 132), Base64DecryptUtils.decrypt(new byte[]{}, 171));

        String packageName = this.context.getPackageName();
        requestParams.put(HexDecryptUtils.decrypt(new byte[]{}, 242), packageName);

        // The IMEI is read only below API level 29, because from Android 10 ordinary apps cannot
        // read that identifier.
        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(this.context);
            requestParams.put(HexDecryptUtils.decrypt(new byte[]{}, 10), imei);
        }

        String model = Device.getProductName();
        requestParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 152), model);
        requestParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 145), value);

        // The account name here comes from stored cookie data, unlike submitOrderRequest, which
        // reads it from AccountManager; it is left out when no account data is found.
        RequestParams accountInfo = CookieHelper.parseCookieData(StringResolver.ACCOUNT_KEY);
        if (accountInfo != null) {
            String registName = accountInfo.getName();
            requestParams.put(HexDecryptUtils.decrypt(new byte[]{}, 183), registName);
        }

        requestParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 94), context);
        // Both callbacks only log, and the parser returns an empty ParsedData, so the response
        // content is never examined.
        Downloader.request(StringResolver.MISS_ORDER_REPORT_URL, requestParams, new LoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 238));
            }

            @Override
            public void onDataLoadSucceeded(ParsedData data) {
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 204));
            }
        }, new ResponseParser() {
            @Override
            public ParsedData parseData(JSONObject object) {
                return new ParsedData();
            }
        });
    }

    /**
     * Only sends the command; any reply is not handled in this class.
     */
    public void queryMissOrders() {
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
    }

    /**
     * Posts device, package, model, an optional account name and callbackUrl to the query URL.
     * Results are processed inside the response parser rather than in the success callback.
     */
    public void submitOrderRequest(String version, String callbackUrl) {
        HashMap<String, String> rootParams = new HashMap<String, String>();
        ReportManager.addDeviceIds(rootParams, this.context);

        String versionName = Helpers.formatPackageVersion(this.context);
        rootParams.put(HexDecryptUtils.decrypt(new byte[]{}, 40), versionName);
        rootParams.put(HexDecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 87));

        String packageName = this.context.getPackageName();
        rootParams.put(HexDecryptUtils.decrypt(new byte[]{}, 39), packageName);

        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(this.context);
            rootParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 169), imei);
        }

        String model = Device.getProductName();
        rootParams.put(HexDecryptUtils.decrypt(new byte[]{}, 47), model);

        // The name is added only when AccountManager has account info.
        RequestParams accountInfo = AccountManager.getInstance().getAccountInfo();  if (accountInfo != null) {
            String registName = accountInfo.getName();
            rootParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 93), registName);
        }

        rootParams.put(HexDecryptUtils.decrypt(new byte[]{}, 112), callbackUrl);

        Downloader.request(StringResolver.MISS_ORDER_QUERY_URL, rootParams, new LoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 144));
            }

            @Override
            public void onDataLoadSucceeded(ParsedData data) {
                LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 71));
            }
        }, new ResponseParser() {
            @Override
            public ParsedData parseData(JSONObject data) throws JSONException {
                // getJSONArray throws JSONException when the key is missing or not an array, and
                // that exception propagates out of the parser.
                JSONArray object = data.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 12));

                if (object == null) {
                    LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 233));
                    return null;
                }

                // The array is turned back into text and parsed again by handleQueryResult. Both
                // paths return null, so the success callback gets no data.
                MissOrderManager.this.handleQueryResult(object.toString());
                return null;
            }
        });
    }

    /**
     * Each array item must be a JSON object holding the order-number and transaction-number keys.
     * A JSONException on any item abandons the whole batch, so nothing is reported, cached or
     * delivered.
     */
    public void handleQueryResult(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }

        if (handler != null) {
            try {
                List<OrderResultInfo> infos = new ArrayList<OrderResultInfo>();
                List<String> collectedTransNos = new ArrayList<String>();

                JSONArray array = new JSONArray(response);
                StringBuilder transNoBuilder = new StringBuilder();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = (JSONObject) array.get(i);
                    OrderResultInfo info = new OrderResultInfo.Builder()
                            .cpOrderNumber(item.getString(HexDecryptUtils.decrypt(new byte[]{}, 203)))
                            .transNo(item.getString(Base64DecryptUtils.decrypt(new byte[]{}, 73))).build();

                    infos.add(info);
                    collectedTransNos.add(info.getTransNo());
                    // The reported text is read under its own key, separate from the one used for
                    // transNo.
                    transNoBuilder.append(item.getString(Base64DecryptUtils.decrypt(new byte[]{}, 159)));

                    // The separator goes only between items, never after the last one. Example:
                    // three items give v0, separator, v1, separator, v2.
                    if (i < array.length() - 1) {
                        transNoBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 182));
                    }
                }

                // An empty array skips reporting, leaves the cache untouched and does not call the
                // handler.
                if (!infos.isEmpty()) {
                    PayReporter.reportParams(this.context, HexDecryptUtils.decrypt(new byte[]{}, 75), new String[]{transNoBuilder.toString()});
                    // The cache is refreshed before handler.process, so hasCachedTransNo called
                    // during processing already sees these numbers.
                    cacheTransNos(collectedTransNos);
                    handler.process(infos);
                }

            } catch (JSONException ex) {
                String message = ex.getMessage();
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 16), message);
            }
        }
    }
}
