/*
 * Stores an account's cookie string through CookieEncryptUtil under the account name, and later
 * copies it into the shared WebView CookieManager. getInstance saves the application context in a
 * static field that every instance method reads, so it must be called before setAccountCookie,
 * syncCookies or getLastAccount. setAccountCookie saves the cookie and marks that account as the
 * last one used. syncCookies finds an account name, falling back to that last-used name, decrypts
 * its cookie, splits it with parseCookies and writes each pair back, then calls the callback on
 * every path after its null check.
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.mask.RequestParams;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AccountCookieManager {
    /**
     * Static and shared by the single instance, and overwritten on every getInstance call, so the
     * most recent context is the one in use.
     */
    private static Context appContext;

    public static AccountCookieManager getInstance(Context context) {
        // Keeping the application context rather than the caller's context means the static field
        // does not hold on to an Activity.
        appContext = context.getApplicationContext();
        return InstanceHolder.getInstance();
    }

    // Splits a raw cookie string into trimmed key / value pairs.
    private static Map<String, String> parseCookies(String raw) {
        // Null or empty input gives an empty map, never null, so callers can iterate it without
        // checks.
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(raw)) {
            return map;
        }

        // String.split treats the separator as a regular expression, so any regex metacharacters
        // in it are not matched literally.
        String[] arr = raw.split(
                HexDecryptUtils.decrypt(new byte[]{}, 77));
        for (String s : arr) {
            if (!TextUtils.isEmpty(s)) {
                // A piece with no separator or more than one gives kv.length != 2 and is dropped;
                // the key is trimmed but the value is kept as is, and for a duplicate key the
                // later value replaces the earlier one.
                String[] kv = s.split(
                        Base64DecryptUtils.decrypt(new byte[]{}, 223));
                if (kv.length == 2) {
                    map.put(kv[0].trim(),
                            kv[1]);
                }
            }
        }

        return map;
    }

    /**
     * Returns true only when the name and cookie are both non-empty and CookieEncryptUtil.encrypt
     * reports success; any exception is logged and gives false.
     */
    public boolean setAccountCookie(RequestParams account, String cookie) {
        String name = null;
        if (account != null) {
            name = account.getName();
        }
        boolean isSetSuccess = false;

        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(cookie)) {
            try {
                boolean encrypted = CookieEncryptUtil.encrypt(appContext, name,
                        cookie);
                // Runs even when encrypt returns false, but is skipped if encrypt throws.
                CookieEncryptUtil.updateLastAccount(appContext, name);
                isSetSuccess = encrypted;
            } catch (Exception e) {
                LOG.i(
                        Base64DecryptUtils.decrypt(new byte[]{}, 167),
                        Base64DecryptUtils.decrypt(new byte[]{}, 231) + e.toString());
            }
        }

        return isSetSuccess;
    }

    public void syncCookies(LoginCallback callback) {
        if (callback == null) {
            return;
        }

        String accountName = null;
        // If parseCookieData returns null, accountName stays null and the method ends early below;
        // the last-account fallback applies only when an account exists but has an empty name.
        RequestParams account = CookieHelper.parseCookieData(
                HexDecryptUtils.decrypt(new byte[]{}, 203));
        if (account != null) {
            accountName = account.getName();
            if (TextUtils.isEmpty(accountName)) {
                accountName = CookieEncryptUtil.getLastAccount(appContext);
                LOG.i(
                        HexDecryptUtils.decrypt(new byte[]{}, 209),
                        HexDecryptUtils.decrypt(new byte[]{}, 177) + accountName);
                AccountManager.getInstance().reportUsage(accountName);
            }
        }

        if (TextUtils.isEmpty(accountName)) {
            LOG.i(
                    Base64DecryptUtils.decrypt(new byte[]{}, 123),
                    HexDecryptUtils.decrypt(new byte[]{}, 149));
            // Early exit still notifies the caller, so onFinished runs exactly once on this path
            // and once via finally otherwise.
            callback.onFinished();
            return;
        }

        try {
            String cookie = CookieEncryptUtil.decrypt(appContext,
                    accountName);
            // An empty stored cookie writes nothing, but the finally block still calls onFinished.
            if (!TextUtils.isEmpty(cookie)) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);

                Map<String, String> map = parseCookies(cookie);
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Each pair is written as key, separator, value to one fixed URL; HashMap
                    // gives no defined order for these writes.
                    CookieManager.getInstance()
                            .setCookie(
                                    Base64DecryptUtils.decrypt(new byte[]{}, 151),
                                    key + HexDecryptUtils.decrypt(new byte[]{}, 114)
                                            + value);
                }

                // flush exists only from API 21; on older devices the cookies are set without an
                // explicit flush.
                if (Build.VERSION.SDK_INT >= 21) {
                    CookieManager.getInstance().flush();
                }
            }
        } catch (Exception e) {
            LOG.e(
                    Base64DecryptUtils.decrypt(new byte[]{}, 48),
                    HexDecryptUtils.decrypt(new byte[]{}, 71)
                            + e.toString());
        } finally {
            callback.onFinished();
        }
    }

    public String getLastAccount() {
        return CookieEncryptUtil.getLastAccount(appContext);
    }

    private AccountCookieManager() {
    }

    /**
     * The holder class is initialized on first use of getInstance, and JVM class initialization
     * makes creating the instance thread-safe.
     */
    public static final class InstanceHolder {
        private static final AccountCookieManager INSTANCE = new AccountCookieManager();

        public static AccountCookieManager getInstance() {
            return INSTANCE;
        }
    }
}
