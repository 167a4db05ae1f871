/*
 * Keeps two in-memory books for the pay flow. The first holds open orders keyed by pay number; it
 * is filled when the pay-choice dialog is shown and cleared when an order with the same pay URL is
 * consumed. The second holds sets of values grouped by a list key. The remaining methods pass
 * straight through to the pay service to query orders, consume them or fetch their tokens, and
 * pair each result with a description of the running app built from its package info. The order
 * map is guarded by locking on itself, and the value sets by the instance's monitor.
 */
package ads.quota;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;

import app.dialog.callback.FinishCallback;
import app.dialog.callback.ResultCallback;
import app.model.AppInfo;
import app.model.TaskInfo;
import app.sdk.boot.lifecycle.SdkManager;

import com.paybridge.PayBridge;
import com.rentatec.agh.xxy.wqe.xxx.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The order book of the pay agents: the pay-choice dialog, the pays waiting for a check (by list key),
 * and the order queries, consumes and unshipped orders of the pay service.
 */
public class OrderManager {

    public interface ResultListener {
        void onComplete(PayParams params);
    }

    public interface ItemCallback {
        void onItem(TaskInfo info, AppInfo appInfo);
    }

    private static final OrderManager instance = new OrderManager();

    /**
     * Maps each list key to its set of values; a set is created on the first append and its key
     * stays even after the set is emptied.
     */
    private final Map<String, Set<String>> values = new HashMap<>();
    /**
     * Maps each pay number to its params; a repeated pay number replaces the earlier entry.
     */
    private final Map<String, PayParams> orders = new HashMap<>();

    public static OrderManager getInstance() {
        return instance;
    }

    // shows the pay choice for an order; going back from it ends the order as cancelled (2)
    public PromptDialog showOrderDialog(final PayParams params, final ResultListener listener) {
        synchronized (orders) {
            orders.put(params.getPayNo(), params);
        }
        Activity activity = SdkManager.getSdk().getCurrentActivity();
        // Only a rate below 1 becomes a percent, so a rate of 0.5 gives 50; a rate of 1 or more
        // gives 0.
        int percent = params.getRate() < 1 ? (int) (params.getRate() * 100) : 0;
        PromptDialog dialog = new PromptDialog(activity, percent, params.getSubject());
        // After a cancel the order is still kept in the book; only removeOrder drops it.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                params.setResultCode(2);
                listener.onComplete(params);
            }
        });
        return dialog;
    }

    public PayParams findPayParams(String orderId) {
        synchronized (orders) {
            return orders.get(orderId);
        }
    }

    // the paid orders the service still holds are handed to the listener
    public void setListener(ItemCallback listener) {
        // Each unshipped order is handed over with a freshly built app description; the listener
        // itself is not stored.
        for (TaskInfo info : PayBridge.queryUnshippedOrders()) {
            listener.onItem(info, appInfo());
        }
    }

    public boolean isStatusOk() {
        return PayBridge.isServiceReady();
    }

    public synchronized void appendValue(String key, String value) {
        Set<String> set = values.get(key);
        if (set == null) {
            set = new HashSet<>();
            values.put(key, set);
        }
        set.add(value);
    }

    public synchronized boolean containsValue(String key, String value) {
        Set<String> set = values.get(key);
        return set != null && set.contains(value);
    }

    public synchronized void removeValue(String key, String value) {
        Set<String> set = values.get(key);
        if (set != null) {
            set.remove(value);
        }
    }

    public void retryOrderTask(String payUrl, FinishCallback callback) {
        // The query result and the app description reach the callback on the calling thread.
        callback.onFinish(PayBridge.queryOrder(payUrl), appInfo());
    }

    public void removeOrder(String endpoint, String payUrl) {
        // Consumes by endpoint, then drops every booked order whose pay URL equals payUrl, which
        // must not be null; booked orders with a null pay URL never match.
        PayBridge.consumeOrder(endpoint);
        synchronized (orders) {
            // Walks a copy of the values so entries can be removed while scanning.
            for (PayParams params : new ArrayList<>(orders.values())) {
                if (payUrl.equals(params.getPayUrl())) {
                    orders.remove(params.getPayNo());
                }
            }
        }
    }

    // consumes a paid order; null when the service holds no paid order under that number
    public TaskInfo resolveOrder(String orderNo) {
        return PayBridge.consumeOrder(orderNo);
    }

    public String requestToken(String orderNo) {
        return PayBridge.queryOrderToken(orderNo);
    }

    public void requestOrderDetail(String orderNo, ResultCallback callback) {
        // Hands the token from requestToken straight to the callback on the calling thread.
        callback.onResult(requestToken(orderNo));
    }

    public List<AppInfo> fetchOrderList() {
        List<AppInfo> list = new ArrayList<>();
        // Adds one app description per unshipped order; the order details themselves are not kept.
        for (TaskInfo ignored : PayBridge.queryUnshippedOrders()) {
            list.add(appInfo());
        }
        return list;
    }

    private AppInfo appInfo() {
        Context context = SdkManager.getSdk().getAppContext();
        // These fallbacks are used when the package info can't be read: an empty version name and
        // a build time of 0.
        String versionName = "";
        long buildTime = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            // lastUpdateTime is the package's last install or update time, and it is passed here
            // as the build time.
            buildTime = info.lastUpdateTime;
        } catch (Exception e) {
            // the package describes itself; nothing to add when it can't be read
        }
        String appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        // The fourth field is always passed as an empty string.
        return new AppInfo(context.getPackageName(), appName, Utils.getChannelCode(), "", Utils.getDeviceId(), buildTime, versionName);
    }
}
