/*
 * Shared base for payment channels: subclasses supply the pay type, attributes, fee-config file
 * name, init and pay, and this class keeps the parsed fee table, init flags and result handling.
 * initFeeInfo registers a launch-consume listener with the OrderManager singleton and parses the
 * XML fee config that the haveFeeItem lookups read. Each channel reports results through
 * onPayFinish, which records them, handles successful results, dispatches the order to PaySdk and
 * finally calls the optional listener. Some successful results schedule a delayed PayCheckTask
 * that asks OrderManager to retry the order.
 */
package com.Soltefen.pay;

import ads.quota.OrderManager;
import ads.quota.PayParams;
import ads.quota.PaySdk;
import ads.quota.QuotaManager;
import ads.quota.SignUtils;
import ads.quota.XmlConfigReader;
import app.model.AppInfo;
import app.model.TaskInfo;
import app.sdk.boot.lifecycle.SdkManager;
import app.toast.Toaster;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.ThreadUtils2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public abstract class BasePayAgent {

    public interface PayFinishListener {
        void onPayResult(PayParams payParams);
    }

    public String getMarketPackage() {
        return "";
    }

    public boolean isSupportLogin() {
        return false;
    }

    /**
     * Null until initFeeInfo succeeds; getFeeInfoString and the one-argument haveFeeItem
     * dereference it without a check, so they need initFeeInfo to have run.
     */
    public XmlConfigReader mFeeInfo = null;

    public boolean mIsInited = false;

    private boolean mInitFinished = false;

    public QuotaManager mPayAgentRecord = null;

    private PayFinishListener onBasePayFinish;

    /**
     * Forwards each item OrderManager reports to PaySdk.onLaunchConsume; it is installed on the
     * shared OrderManager each time initFeeInfo runs.
     */
    private volatile OrderManager.ItemCallback mLaunchConsumeListener = new OrderManager.ItemCallback() {
        @Override
        public void onItem(TaskInfo info, AppInfo appInfo) {
            PaySdk.getInstance().onLaunchConsume(info, appInfo);
        }
    };

    public void reportUserGameInfo(String uid, String userName, int level, String serverId, String roleName, String roleId, int vipLevel, int balance, String vipInfo) {
    }

    public XmlConfigReader getFeeInfo() {
        return mFeeInfo;
    }

    public String getFeeInfoString() {
        return mFeeInfo.getRawContent();
    }

    public boolean initFeeInfo(Context ctx) {
        return initFeeInfo(ctx, getFeeInfoFileName());
    }

    public boolean initFeeInfo(Context ctx, String filename) {
        // A null context returns false before any state changes, so mFeeInfo keeps its previous
        // value.
        if (ctx == null) {
            return false;
        }

        OrderManager.getInstance().setListener(mLaunchConsumeListener);
        mFeeInfo = new XmlConfigReader();
        mFeeInfo.parse(ctx, filename);
        mFeeInfo.getItemCount();
        return true;
    }

    public boolean haveFeeItem(String payEndpoint) {
        return mFeeInfo.findAllByKey(payEndpoint) != null;
    }

    /**
     * Unlike the one-argument overload, this one returns false instead of dereferencing a null fee
     * table.
     */
    public boolean haveFeeItem(String payEndpoint, int amountLevel) {
        if (mFeeInfo == null) {
            return false;
        }

        return mFeeInfo.findByKeyAndLevel(payEndpoint, amountLevel) != null;
    }

    public abstract int getPayType();

    public abstract int getPayAttribute();

    public abstract String getFeeInfoFileName();

    public abstract boolean init(Context ctx);

    /**
     * Subclasses call this when their own init completes; it sets both flags and then has PaySdk
     * act on this agent via notifyOrderFailed.
     */
    public void onInitFinish() {
        mIsInited = true;
        mInitFinished = true;

        PaySdk.getInstance().notifyOrderFailed(this);
    }

    public boolean isInited() {
        return mIsInited;
    }

    public boolean isInitFinished() {
        return mInitFinished;
    }

    public void onCreate(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent newIntent) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public abstract void pay(Activity activity, PayParams payParams);

    /**
     * The order is fixed: the QuotaManager record sees the result first, success handling runs
     * only for result code 0, PaySdk.dispatchOrder then runs for every result, and the listener
     * set by setOnBasePayFinish is notified last.
     */
    public void onPayFinish(PayParams payParams) {
        if (mPayAgentRecord != null) {
            mPayAgentRecord.onResult(payParams);
        }

        String url = payParams.getPayUrl();
        int type = payParams.getPayType();
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 25) + type;
        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 115), message);
        if (payParams.getResultCode() == 0) {
            processPaySuccess(url, type);
        }

        PaySdk.getInstance().dispatchOrder(payParams);

        if (onBasePayFinish != null) {
            onBasePayFinish.onPayResult(payParams);
        }
    }

    private void processPaySuccess(String url, int type) {
        // Nothing is tracked while OrderManager reports an OK status.
        if (OrderManager.getInstance().isStatusOk()) {
            return;
        }

        // Types 10 and 11 append the URL under one decoded key and 104, 106 and 107 under another;
        // any other type is not appended but still reaches the checks below.
        switch (type) {
            case 10:
            case 11:
                OrderManager.getInstance().appendValue(Base64DecryptUtils.decrypt(new byte[]{}, 131), url);
                break;
            case 104:
            case 106:
            case 107:
                OrderManager.getInstance().appendValue(HexDecryptUtils.decrypt(new byte[]{}, 253), url);
                break;
        }

        // If the URL is already stored under this key, it is removed and no check is scheduled.
        if (OrderManager.getInstance().containsValue(HexDecryptUtils.decrypt(new byte[]{}, 132), url)) {
            OrderManager.getInstance().removeValue(Base64DecryptUtils.decrypt(new byte[]{}, 239), url);
            return;
        }

        if (SignUtils.isUnknownSetting()) {
            // The check runs on the main thread after 2000 ms and only when
            // SignUtils.isUnknownSetting is true; PayCheckTask then retries the order through
            // OrderManager.
            HandlerUtils.runOnMainThreadDelayed(new PayCheckTask(this, url), 2000L);
        }
    }

    public void showText(final String message) {
        // Posting to the UI thread lets showText be called from any thread; the toast uses the
        // SDK's application context, not an activity.
        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context ctx = SdkManager.getSdk().getAppContext();
                Toaster.show2(ctx, message);
            }
        });
    }

    public void setOnBasePayFinish(PayFinishListener payFinishListener) {
        onBasePayFinish = payFinishListener;
    }

    public PayFinishListener getOnBasePayFinish() {
        return onBasePayFinish;
    }
}
