/*
 * Wraps the vivo union SDK for account handling around one shared instance. agreePrivacy passes
 * the SDK manager's consent on to vivo, then registers a handler that reports the transaction
 * numbers of recovered orders as complete. registerLoginCallback forwards vivo login, logout and
 * cancel events to two request listeners. Listeners added through addListener receive the current
 * user ID once, either at once or after two seconds, and are then dropped.
 */
package app.login.account;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.KvStore;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.network.RemoteConfig;
import app.sdk.boot.lifecycle.SdkManager;
import app.version.callback.request.RequestListener;
import app.version.callback.request.ResultListener;

import android.app.Activity;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VivoAccountManager {

    /**
     * A copy-on-write list lets notifyListeners remove each listener inside its own loop, because
     * the loop walks the snapshot taken when it started.
     */
    public CopyOnWriteArrayList<ResultListener> listeners = new CopyOnWriteArrayList<>();

    public static VivoAccountManager instance;

    public String userId;

    public RequestListener loginListener;

    /**
     * Creates the shared instance on the first call and returns the same one on later calls.
     */
    public static VivoAccountManager getInstance() {
        if (instance == null) {
            synchronized (VivoAccountManager.class) {
                instance = new VivoAccountManager();
            }
        }
        return instance;
    }

    /**
     * Set only by agreePrivacy, so once consent has been passed on, later calls just log and
     * return.
     */
    public boolean privacyAgreed;


    public void agreePrivacy(Context context) {
        if (privacyAgreed) {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 206), HexDecryptUtils.decrypt(new byte[]{}, 124));
            return;
        }
        // When the SDK manager reports no consent, nothing is recorded, so a later call checks
        // again.
        boolean agreePrivacy = SdkManager.getSdk().isPrivacyAgreed();
        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 175) + agreePrivacy);
        if (agreePrivacy) {
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 91));
            privacyAgreed = true;
            VivoUnionSDK.onPrivacyAgreed(context);
            VivoAccountManager.getInstance().registerMissOrderHandler(context);
        }
    }

    /**
     * Uses openId as the user ID, or when it is null or empty, a string read from KvStore with an
     * empty default. Each listener then gets that ID once and is removed, so it must be added
     * again to hear of a later result.
     */
    public void notifyListeners(String openId) {
        this.userId = openId;
        if (openId == null || openId.isEmpty()) {
            this.userId = KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 113), "");
        }

        // The listeners field is public and could be set to null from outside, which this guards
        // against.
        if (listeners == null) {
            return;
        }

        for (ResultListener listener : listeners) {
            if (null != listener) {
                listener.onResult(userId);
            }
            // Null entries are removed too.
            listeners.remove(listener);
        }

    }

    /**
     * True only when the loaded remote config is enabled and its interval is exactly 1. For
     * example, enabled with interval 2 gives false. No login state is consulted.
     */
    public boolean isLoggedIn() {
        int interval = RemoteConfig.getLoadedInstance().getInterval();
        boolean b = RemoteConfig.getLoadedInstance().isEnabled();
        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 197),
                Base64DecryptUtils.decrypt(new byte[]{}, 168) + interval + Base64DecryptUtils.decrypt(new byte[]{}, 55) + b);
        return b && interval == 1;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static String getUserId(VivoAccountManager vivoAccountManager) {
        return vivoAccountManager.userId;
    }


    /**
     * A listener already in the list (by equals) is not added twice, but it still triggers another
     * notification.
     */
    public void addListener(ResultListener requestListener) {
        if (!listeners.contains(requestListener)) {
            listeners.add(requestListener);
        }

        boolean isLogin = KvStore.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 78), false);
        if (isLogin) {
            notifyListeners(userId);
        } else {
            // The lambda reads userId when it runs, so an ID set within the 2000 ms delay is the
            // one delivered.
            HandlerUtils.runOnMainThreadDelayed(
                    () -> notifyListeners(userId),
                    2000);
        }
    }

    /**
     * Each SDK event goes first to the given listener, then to the loginListener field, and both
     * are checked for null. Login maps to onComplete, logout to onProgress with the SDK's code,
     * and cancel to onStart.
     */
    public void registerLoginCallback(Activity useContext, RequestListener requestListener) {
        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 145));
        VivoUnionSDK.registerAccountCallback(useContext, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String username, String openID, String authToken) {
                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 255) + username);

                AccountInfo accountInfo = new AccountInfo();
                accountInfo.setUsername(username);
                accountInfo.setToken(authToken);
                accountInfo.setOpenId(openID);
                toAccountInfo(accountInfo);
                if (requestListener != null) {
                    // The arguments are passed as open ID, username, token, which differs from the
                    // callback's own order of username, openID, authToken.
                    requestListener.onComplete(openID, username, authToken);
                }
                if (getLoginListener(VivoAccountManager.this) != null) {
                    getLoginListener(VivoAccountManager.this).onComplete(openID, username, authToken);
                }
            }

            @Override
            public void onVivoAccountLogout(int i) {
                //vivo注销登录
                Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 110) + i);
                if (requestListener != null) {
                    requestListener.onProgress(i);
                }
                if (getLoginListener(VivoAccountManager.this) != null) {
                    getLoginListener(VivoAccountManager.this).onProgress(i);
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                //vivo取消登录
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 83));
                if (requestListener != null) {
                    requestListener.onStart();
                }
                if (getLoginListener(VivoAccountManager.this) != null) {
                    getLoginListener(VivoAccountManager.this).onStart();
                }
            }
        });

    }

    /**
     * Returns the same object unchanged.
     */
    public static AccountInfo toAccountInfo(AccountInfo info) {
        return info;
    }

    /**
     * Any Throwable raised while registering is logged and swallowed, so it never propagates back
     * into agreePrivacy.
     */
    public void registerMissOrderHandler(Context context) {
        try {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 179));
            VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
                @Override
                public void process(List<OrderResultInfo> missOrderList) {
                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 62), Base64DecryptUtils.decrypt(new byte[]{}, 50) + missOrderList);
                    // A null or empty list reports nothing.
                    if ((missOrderList != null && missOrderList.size() != 0)) {

                        // 收集流水号，上报补单完成
                        List<String> transNos = new ArrayList<>();
                        // Null entries are skipped. For example, three orders with one null report
                        // two transaction numbers.
                        for (int i = 0; i < missOrderList.size(); i++) {
                            if (missOrderList.get(i) != null) {
                                Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 212), Base64DecryptUtils.decrypt(new byte[]{}, 135)
                                        + missOrderList.get(i).getCpOrderNumber()
                                        + HexDecryptUtils.decrypt(new byte[]{}, 227) + missOrderList.get(i).getTransNo());
                                transNos.add(missOrderList.get(i).getTransNo());
                            }
                        }

                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 148) + transNos.size());
                        // All the collected numbers are reported in a single call.
                        VivoUnionSDK.reportOrderComplete(transNos);
                    }
                }
            });
        } catch (Throwable throwable) {
            Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 139), Base64DecryptUtils.decrypt(new byte[]{}, 162) + throwable);
        }
    }

    /**
     * Gives the loginListener field, which is null until it is assigned from outside, since no
     * shown method sets it.
     */
    public static RequestListener getLoginListener(VivoAccountManager vivoAccountManager) {
        return vivoAccountManager.loginListener;
    }
}
