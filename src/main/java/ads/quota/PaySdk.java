/*
 * Acts as a process-wide registry of pay agents, holding at most one agent per pay type, and
 * forwards the app's lifecycle hooks to each agent in registration order. Agent pay results enter
 * through dispatchOrder and go to the single PayCallback. A pay refused with code -2 is parked
 * until notifyOrderFailed is called for its agent, which dispatches it again as failed. Order
 * check results go to every sub-result callback through notifyPayResult. The class also remembers
 * the certification status, the exit hooks and the context used to open the app market, whose
 * package comes from the first agent that names one.
 */
package ads.quota;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.model.AppInfo;
import app.model.TaskInfo;

import com.Soltefen.pay.BasePayAgent;
import com.paybridge.PayBridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the pay agents by pay type, forwards the activity events to them and hands their results on:
 * finished pays to the {@link PayCallback}, checked orders to the {@link PaySubResultCallback}s.
 */
public class PaySdk {

    public interface PayResultCallback {
        void onAgentReady(BasePayAgent agent);

        void onPayResult(PayParams payParams);
    }

    public interface PaySubResultCallback {
        void onPaySubResult(PayParams payParams);
    }

    public interface PayCallback {
        void onPay(PayParams payParams);
    }

    public interface GameEventListener {
        void onGameEvent();

        void onPayParams(PayParams payParams);
    }

    public interface CertificationListener {
        void onCertification(boolean certified);
    }

    private static final PaySdk instance = new PaySdk();

    /**
     * These are copy-on-write lists, so each loop walks a snapshot, and an agent added during a
     * forwarded call does not receive that call.
     */
    private final List<BasePayAgent> agents = new CopyOnWriteArrayList<>();
    private final List<PaySubResultCallback> subResultCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Holds pays refused with -2 until their agent's notifyOrderFailed; entries can be removed
     * while the list is being iterated.
     */
    private final List<PayParams> failedOrders = new CopyOnWriteArrayList<>();
    private PayCallback payCallback;
    private CertificationListener certificationListener;
    /**
     * Set only from the result of openCertification and false until then.
     */
    private boolean certified;
    private Runnable onExitTask;
    private Runnable openExitGameCallback;
    /**
     * Null until init or an application hook runs; while it is null, the market and more-game
     * calls do nothing or return false.
     */
    private Context context;

    public static PaySdk getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Stores the application context so that no activity is held.
        this.context = context.getApplicationContext();
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        // Keeps the base context as given; a later applicationOnCreate replaces it with the
        // application context.
        this.context = base;
    }

    public void applicationOnCreate(Application application) {
        init(application);
    }

    public void addPayAgent(BasePayAgent agent) {
        // Replacing keeps one agent per type, but the new agent goes to the end, so it can lose
        // first place for getFirstPayType and for the market package lookup.
        BasePayAgent old = getPayAgent(agent.getPayType());
        if (old != null) {
            agents.remove(old);
        }
        agents.add(agent);
    }

    public BasePayAgent getPayAgent(int payType) {
        for (BasePayAgent agent : agents) {
            if (agent.getPayType() == payType) {
                return agent;
            }
        }
        return null;
    }

    /** The type of the first agent the app registered; 0 when none is registered. */
    public int getFirstPayType() {
        // Registration order decides: after adding types 3 then 5 this returns 3, and after
        // re-adding type 3 it returns 5.
        return agents.isEmpty() ? 0 : agents.get(0).getPayType();
    }

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    public void addPaySubResultCallback(PaySubResultCallback callback) {
        // A null callback is ignored, while adding the same callback twice makes it fire twice.
        if (callback != null) {
            subResultCallbacks.add(callback);
        }
    }

    // the result of an agent's pay; a pay refused because its agent was not ready (-2) is kept for that agent
    public void dispatchOrder(PayParams payParams) {
        // A parked order is still passed to the pay callback right away with code -2.
        if (payParams.getResultCode() == -2) {
            failedOrders.add(payParams);
        }
        // With no callback set, the result is dropped, though a -2 order stays parked.
        if (payCallback != null) {
            payCallback.onPay(payParams);
        }
    }

    // the result of an order check
    public void notifyPayResult(PayParams payParams) {
        for (PaySubResultCallback callback : subResultCallbacks) {
            callback.onPaySubResult(payParams);
        }
    }

    // once an agent has finished its init, the pays it refused before are reported as failed (1)
    public void notifyOrderFailed(BasePayAgent agent) {
        // Each matching order is removed, set to 1 and dispatched again; because 1 is not -2, it
        // is not parked a second time. Removing entries does not disturb this loop, since it walks
        // a snapshot.
        for (PayParams order : failedOrders) {
            if (order.getPayType() == agent.getPayType()) {
                failedOrders.remove(order);
                order.setResultCode(1);
                dispatchOrder(order);
            }
        }
    }

    // a paid order the service still held at launch: it reaches the game like a finished pay
    public void onLaunchConsume(TaskInfo info, AppInfo appInfo) {
        // A null or disabled order is skipped without any callback.
        if (info == null || !info.isEnabled()) {
            return;
        }
        PayParams payParams = new PayParams();
        // The task's name becomes the pay number, its payload the extra and its endpoint the pay
        // URL, with result code 0.
        payParams.setPayNo(info.getTaskName());
        payParams.setExtra(info.getPayload());
        payParams.setPayUrl(info.getEndpoint());
        payParams.setResultCode(0);
        dispatchOrder(payParams);
    }

    public void setvivoPrivilegeGame(Runnable runnable) {
        // Passed straight to the pay service; nothing is kept here.
        PayBridge.setPrivilegeGameCallback(runnable);
    }

    public void setCCertificationListener(CertificationListener listener) {
        this.certificationListener = listener;
    }

    public void openCertification(final CertificationListener listener) {
        // The service's answer first updates the stored flag, then goes to the caller's listener
        // and then to the one set by setCCertificationListener; either listener may be null.
        PayBridge.openCertification(new CertificationListener() {
            @Override
            public void onCertification(boolean result) {
                certified = result;
                if (listener != null) {
                    listener.onCertification(result);
                }
                if (certificationListener != null) {
                    certificationListener.onCertification(result);
                }
            }
        });
    }

    public boolean isCertificationed() {
        return certified;
    }

    public void setOnExitTask(Runnable runnable) {
        this.onExitTask = runnable;
    }

    public void setOpenExitGameCallback(Runnable runnable) {
        this.openExitGameCallback = runnable;
    }

    /**
     * True once any exit task is set; running openExitGame does not clear it.
     */
    public boolean isExitGame() {
        return onExitTask != null;
    }

    public void openExitGame() {
        // The open callback runs before the exit task, and either one may be unset.
        if (openExitGameCallback != null) {
            openExitGameCallback.run();
        }
        if (onExitTask != null) {
            onExitTask.run();
        }
    }

    public boolean isMoreGame() {
        // True when any registered agent names a market package.
        return !TextUtils.isEmpty(getMarketPackage());
    }

    public void openMoreGame() {
        String marketPackage = getMarketPackage();
        if (!TextUtils.isEmpty(marketPackage) && context != null) {
            // Launches the market app itself only if it has a launch intent; otherwise nothing
            // happens. The new-task flag is needed because the context may be the application
            // context rather than an activity.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(marketPackage);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public boolean openAppraise() {
        return context != null && openMarket("market://details?id=" + context.getPackageName());
    }

    public boolean openMarket(String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        String marketPackage = getMarketPackage();
        if (!TextUtils.isEmpty(marketPackage)) {
            // With no market package, any app that handles the link may open it; with one, the
            // intent is pinned to that package.
            intent.setPackage(marketPackage);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private String getMarketPackage() {
        for (BasePayAgent agent : agents) {
            // The first agent in registration order with a non-empty package wins, and the result
            // is null when no agent names one.
            if (!TextUtils.isEmpty(agent.getMarketPackage())) {
                return agent.getMarketPackage();
            }
        }
        return null;
    }

    public void activityOnCreate(Activity activity) {
        // This and each following hook reach every registered agent in registration order, with no
        // filtering by pay type.
        for (BasePayAgent agent : agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnStart(Activity activity) {
        for (BasePayAgent agent : agents) {
            agent.onStart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (BasePayAgent agent : agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (BasePayAgent agent : agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (BasePayAgent agent : agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (BasePayAgent agent : agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every agent receives every result, whatever the request code.
        for (BasePayAgent agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
