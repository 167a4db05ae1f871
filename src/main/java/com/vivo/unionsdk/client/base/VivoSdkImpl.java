/*
 * Implements the SDK client. Login runs as a worker-thread task, payment calls go to the shared
 * PayManager, and several features answer their callbacks at once with fixed results. initSdk has
 * to run first, in the main process: it stores the context and app id and records a start time,
 * which exit later subtracts to report online time. registerOrderResultEventHandler needs that
 * stored context and creates the miss-order manager that queryOrderResult and reportOrderComplete
 * depend on. Start and exit events go out through PayReporter.
 */
package com.vivo.unionsdk.client.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.mask.PluginRegistry;
import com.vivo.sdkplugin.mask.RequestParams;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.StringResolver;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.request.Downloader;
import com.vivo.unionsdk.request.LoadCallback;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.ParsedData;
import com.vivo.unionsdk.request.ResponseParser;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VivoSdkImpl extends BaseSdkClient {
    /**
     * Set only by initSdk in the main process. registerOrderResultEventHandler throws while it is
     * null, and jumpTo and every report call here use it.
     */
    private Context context;
    /**
     * App id from initSdk, sent with each order request and order upload.
     */
    private String appId;
    /**
     * Null until registerOrderResultEventHandler creates it; while null, queryOrderResult throws
     * and reportOrderComplete does nothing.
     */
    private MissOrderManager orderResultHandler;
    /**
     * Epoch millis taken in initSdk. exit subtracts it from the current time, e.g. init at
     * 1,000,000 and confirm at 1,600,000 gives 600000 ms. If initSdk returned early it stays 0, so
     * the reported online time equals the current epoch millis.
     */
    private long initTime;

    @Override
    public RequestParams getUserInfo(String moduleId) {
        return AccountManager.getInstance().getAccountInfo();
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback communityCallback) {
        communityCallback.onCommunityResult(false,"","");
    }

    @Override
    public void login(Activity activity) {
        ThreadUtils.runOnWorkerThread(new LoginTask(this, activity));
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback nameCallback) {
    }

    @Override
    public void getRealNameInfo(Activity activity,final VivoRealNameInfoCallback nameCallback) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams requestParams = CookieHelper.parseCookieData(StringResolver.cookieData);
        params.put(Base64DecryptUtils.decrypt(new byte[]{},42), requestParams.getName());
        params.put(Base64DecryptUtils.decrypt(new byte[]{},78), requestParams.getValue());

        UrlHelpers.appendAccountGeneralParams(activity, params);

        LoadCallback callback = new LoadCallback() {
            @Override
            public void onDataLoadSucceeded(ParsedData data) {
                RealNameInfo nameInfo = (RealNameInfo) data;
                int status = nameInfo.getRealNameStatus();
                if (nameInfo.isSuccess()) {
                    nameCallback.onGetRealNameInfoSucc(true, status);
                } else {
                    nameCallback.onGetRealNameInfoFailed();
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                nameCallback.onGetRealNameInfoFailed();
            }
        };

        // ignorResultCodeCheck returns true, and parseData copies the result code and status into
        // a RealNameInfo, so isSuccess makes the success decision.
        ResponseParser parser=new ResponseParser() {
            @Override
            public boolean ignorResultCodeCheck() {
                return true;
            }
            @Override
            public ParsedData parseData(JSONObject jsonObject) {
                RealNameInfo nameInfo = new RealNameInfo();
                nameInfo.setResultCode(JsonParser.getInt(jsonObject,Base64DecryptUtils.decrypt(new byte[]{},163)));
                nameInfo.setRealNameStatus(JsonParser.getInt(jsonObject, HexDecryptUtils.decrypt(new byte[]{},224)));
                return nameInfo;
            }
        };

        Downloader.download(Base64DecryptUtils.decrypt(new byte[]{},86), params, callback, parser);

    }

    /**
     * Parsed real-name response. Its constructor is private, so only this class and the enclosing
     * client can create one.
     */
    public static class RealNameInfo extends ParsedData {

        public int resultCode;
        public int realNameStatus;

        private RealNameInfo() {
        }

        public void setRealNameStatus(int realNameStatus) {
            this.realNameStatus = realNameStatus;
        }

        public int getRealNameStatus() {
            return realNameStatus;
        }

        /**
         * True only for resultCode exactly 200 with any status except -1. For example, 200 with
         * status 0 succeeds, while 200 with -1 or 500 with 1 fails.
         */
        public boolean isSuccess() {
            return (resultCode == 200 && realNameStatus != -1) ? true : false;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo info, VivoPayCallback payCallback) {
        payCallback.onVivoPayResult(-11, null);
    }

    @Override
    public void exit(final Activity activity, final VivoExitCallback vivoExitCallback) {
        if (activity == null || vivoExitCallback == null) {
            return;
        }
        final DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                vivoExitCallback.onExitCancel();
            }
        };

        final DialogInterface.OnClickListener confirm = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                vivoExitCallback.onExitConfirm();
                PayManager.getInstance().release();

                // Millis elapsed since initSdk; initTime has a worked value.
                long playTime = System.currentTimeMillis() - initTime;
                HashMap<String, String> params = new HashMap<String, String>();
                String endTime = String.valueOf(System.currentTimeMillis());
                params.put(Base64DecryptUtils.decrypt(new byte[]{},14), endTime);
                params.put(Base64DecryptUtils.decrypt(new byte[]{},243), HexDecryptUtils.decrypt(new byte[]{},46));
                String onlineTime = String.valueOf(playTime);
                params.put(Base64DecryptUtils.decrypt(new byte[]{},175), onlineTime);
                PayReporter.postReport(params, context, 1, context.getPackageName(), null);
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
            .setTitle(Base64DecryptUtils.decrypt(new byte[]{},41))
            .setNegativeButton(HexDecryptUtils.decrypt(new byte[]{},153), cancel)
            .setPositiveButton(Base64DecryptUtils.decrypt(new byte[]{},186), confirm)
            .setCancelable(false);

        final AlertDialog alertDialog = builder.create();
        // Together with setCancelable(false), this blocks the back button and outside taps, so the
        // dialog closes only through one of its two buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback payCallback) {
        // Passes all arguments unchanged to the shared PayManager.
        PayManager.getInstance().pay(activity,vivoPayInfo,payCallback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback payCallback,int channelSource ) {
        // Same as payV2, but also passes channelSource through.
        PayManager.getInstance().payWithChannel(activity,vivoPayInfo,payCallback,channelSource);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        // Ignores the jump type and only shows a short toast on the context stored by initSdk.
        Toast.makeText(context, HexDecryptUtils.decrypt(new byte[]{},14), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initSdk(Context context, String appId, Map<String, String> configInfo,
                        SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // Base setup runs before the notMainProcess check and before configInfo is handed to the
        // account manager.
        super.initSdk(context, appId, configInfo, sdkInitCallback, initCallback);
        // Outside the main process only a debug log is written. Context, app id, start time and
        // plugins stay unset, so later calls that need them see an uninitialised client.
        if (notMainProcess) {
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{},72), Base64DecryptUtils.decrypt(new byte[]{},160));
            return;
        }
        // Passes the inherited configInfo field, not the raw configInfo argument.
        AccountManager.getInstance().init(context, this.configInfo);
        this.context = context;
        this.appId = appId;
        PluginRegistry.getInstance().init(this.context);

        // Start time that exit reads for the online-time report.
        initTime = System.currentTimeMillis();
        HashMap<String, String> params = new HashMap<String, String>();
        String startTime = String.valueOf(initTime);
        params.put(HexDecryptUtils.decrypt(new byte[]{},9), startTime);
        params.put(Base64DecryptUtils.decrypt(new byte[]{},81), Base64DecryptUtils.decrypt(new byte[]{},176));
        params.put(Base64DecryptUtils.decrypt(new byte[]{},63), HexDecryptUtils.decrypt(new byte[]{},229));
        PayReporter.postReport(params, context, 1, context.getPackageName(), null);
    }

    @Override
    public void queryOrderResult(final String transNo) {
        if(orderResultHandler == null) {
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{},234));
        }
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                orderResultHandler.submitOrderRequest(transNo, appId);
            }
        });
        PayReporter.reportParams(context,HexDecryptUtils.decrypt(new byte[]{},241),new String[]{});
    }

    @Override
    public void reportOrderComplete(final List<String> transNos, boolean isSuccess) {
        if (this.orderResultHandler == null) {
            return;
        }

        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                orderResultHandler.uploadOrderInfo(transNos, appId);
            }
        });
        StringBuilder transNumHolder = new StringBuilder();
        for (int i = 0; i < transNos.size(); i++) {
            transNumHolder.append(transNos.get(i));
            // Puts the separator only between items, so three ids give id1, sep, id2, sep, id3.
            if(i< transNos.size()-1){
                transNumHolder.append(HexDecryptUtils.decrypt(new byte[]{},76));
            }
        }

        boolean haveCache=this.orderResultHandler.hasCachedTransNo(transNos);
        String code;
        if(haveCache){
            code= Base64DecryptUtils.decrypt(new byte[]{},34);
        }else{
            code= HexDecryptUtils.decrypt(new byte[]{},53);
        }
        // An empty list, or ids that are all empty strings, leave the joined string empty and skip
        // the report; the upload above is still posted.
        if(!TextUtils.isEmpty(transNumHolder.toString())) {
            PayReporter.reportParams(context, HexDecryptUtils.decrypt(new byte[]{},23),code, transNumHolder.toString());
        }
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback queryVibrateStatusCallback) {
        // Always reports vibrate status 3, synchronously.
        queryVibrateStatusCallback.onReceivedVibrateStatus(3);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler eventHandler) {
        if(this.context == null) {
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{},3));
        }
        if (notMainProcess) {
            return;
        }
        orderResultHandler = new MissOrderManager(this.context, eventHandler);
        PayManager.getInstance().setSandbox(true);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback accountCallback) {
        // Hands the activity and callback straight to the account manager.
        AccountManager.getInstance().registerCallback(activity,accountCallback);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        if (secretaryHandler == null) {
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[]{},42));
        }
        secretaryHandler.onSecretaryEnable(false, 4);
    }
}
