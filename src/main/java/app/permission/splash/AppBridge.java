/*
 * Declares one wide contract between app code and a platform service layer, covering ads,
 * payments, player and role reporting, device queries, storage, dialogs and lifecycle. Every
 * member is abstract, so all behavior lives in implementations. Results come back in three ways:
 * as direct return values, through BridgeCallbacks objects passed to a call, or through listeners
 * installed with the setters. Many report methods take long runs of same-typed parameters, so
 * argument order must match the declaration exactly.
 */
package app.permission.splash;

import app.permission.splash.AdInfo;
import app.permission.lib.core.service.callback.ServiceCallback;

import android.content.Context;
import android.view.MotionEvent;

import androidx.lifecycle.LifecycleOwner;

import java.io.BufferedInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface AppBridge {
    /**
     * Returns nothing, so the outcome can reach the caller only through the ResultCallback tied to
     * this requestId.
     */
    void requestWithCallback(int requestId, BridgeCallbacks.ResultCallback callback);

    boolean isEnabled();

    void setMode(int mode);

    int getStatus();

    String getVersionName();

    void putInt(String key, int value);

    String getConfig(String key);

    void sendMessage(int what, String message);

    String getString(String key);

    void setUserId(String userId);

    String encode(String value);

    String getPackageName();

    void openUrl(String url);

    boolean isInitialized();

    void exit();

    String getDeviceId();

    String getAndroidId();

    void showLoading();

    /**
     * The only member that takes an AdInfo; it answers yes or no for that item rather than for a
     * placement string like isAdReady.
     */
    boolean canShow(AdInfo info);

    void setToken(String token);

    /**
     * Amount is a float here, while reportPayment uses double and reportOrder uses int, so callers
     * must convert money values to each method's type.
     */
    void reportPurchase(int id, String orderId, String product, float amount, int count);

    void hideLoading();

    void reportItem(String name, int count, float price);

    void showInterstitial();

    void showToast(String message);

    void showBanner();

    void setChannel(String channel);

    int getVersionCode();

    int getNetworkType();

    void hideBanner();

    /**
     * Delivers its response through the callback, unlike httpGet and httpPost, which return the
     * response string directly to the caller.
     */
    void request(String url, String params, BridgeCallbacks.ResultCallback callback);

    void setLevel(int level);

    String getUserId();

    void reportPayment(double amount, String currency, int count, double price, int type);

    void setProperty(String key, String value, boolean persist);

    void reportLevel(String name, int level, int score, int stars, int time);

    boolean hasPermission(String permission, int requestCode);

    /**
     * Generic entry point that takes a method name and a list of raw Maps and returns Object, so
     * callers must cast the result themselves.
     */
    Object invoke(String method, List<Map> args);

    String getModel();

    String getBrand();

    void onEvent(String event, String value);

    void reportRole(String serverId, String serverName, String roleId, String roleName, String extra, int level);

    String getOsVersion();

    /**
     * Eight parameters in which ints and Strings interleave; two arguments of the same type can be
     * swapped without any compile error, so keep the declared order.
     */
    void reportOrder(int type, String orderId, int amount, int count, int status, String product, String currency,
            String extra);

    void setNickname(String nickname);

    void copyToClipboard(String text);

    void showRewardVideo();

    /**
     * Takes one listener per call, and the interface declares no matching remove method.
     */
    void setStateListener(BridgeCallbacks.StateListener listener);

    void login();

    void share(String content);

    boolean isLoggedIn();

    void setExtra(String key, String value);

    void logout();

    void setLanguage(String language);

    void trackEvent(String event, String params);

    void setDebug(boolean debug);

    void loadAd(String placement);

    void setAdEnabled(boolean enabled, String placement);

    /**
     * The only member that receives a plain Context; the lifecycle methods further down receive a
     * LifecycleOwner instead.
     */
    void attach(Context context);

    void vibrate();

    void reportStage(int stage, String name, int result);

    void showAdAt(String placement, int x, int y, int width);

    int getInt(String key);

    /**
     * Shares its leading role and server parameters with reportRoleDetail, but carries a HashMap
     * of extras in the middle where reportRoleDetail has none and ends with a tag instead.
     */
    void reportRoleInfo(int type, String roleId, String roleName, String serverId, String serverName, int level,
            int vipLevel, int power, int balance, HashMap<String, String> extras, String createTime,
            String partyName, String extra);

    String getImei();

    void restart();

    void onBackPressed();

    void setOrientation(int orientation);

    void showExitDialog();

    void setServerId(String serverId);

    void setUserProperty(String key, String value);

    void trackPage(String page);

    /**
     * Like setStateListener, takes a single listener with no matching removal method declared
     * here.
     */
    void setEventListener(BridgeCallbacks.EventListener listener);

    void reportError(String tag, String message);

    void setScreenSize(int width, int height);

    void closeAd();

    void setRange(int start, int end);

    void setAccount(String account);

    void reportLocation(double latitude, double longitude, int accuracy);

    void showPrivacy();

    void openAppStore(String packageName);

    void requestPermissions();

    /**
     * Takes a whole map, while setExtra and putExtra take one key and value each; the interface
     * does not say whether these share storage.
     */
    void setExtras(HashMap<String, String> extras);

    boolean isNetworkAvailable();

    int getScreenWidth();

    String getMacAddress();

    void setRegion(String region);

    void showBannerAt(String placement, int x, int y, int width, int height, int gravity);

    String getUuid();

    String getUserAgent();

    String getCarrier();

    void setPushToken(String token);

    /**
     * Follows the same callback-only result pattern as requestWithCallback and loadWithCallback,
     * keyed by an int type rather than a request id.
     */
    void queryWithCallback(int type, BridgeCallbacks.ResultCallback callback);

    String getLanguage();

    void loadInterstitial(String placement);

    void setFloat(String key, float value);

    void reportPayInfo(String orderId, String productId, String productName, float price, String currency,
            String channel, String extra);

    void log(String message);

    String getLabel(int id, int index);

    void setPosition(int x, int y);

    String decode(String value);

    /**
     * saveString, putValue, setProperty, setCustomData and setAttribute all take a String key and
     * value; nothing here ties them to the same store.
     */
    void saveString(String key, String value);

    /**
     * remove and deleteValue both take a single key, and clear takes none; how they relate to each
     * other is left to implementations.
     */
    void remove(String key);

    void clear();

    String getCountry();

    void pause();

    /**
     * Several variants of event tracking exist; this one takes a map of parameters,
     * trackEventWithCount adds an int count, and trackEvent takes the parameters as one String.
     */
    void trackEventWithParams(String event, HashMap<String, String> params);

    void showDialog(String title, String message, String positive, String negative);

    void setTag(String tag);

    void setVisible(boolean visible, String placement);

    boolean isFirstLaunch();

    void resume();

    /**
     * Sets the uid, token, name and extra in one call, whereas setUserId, setToken and setUserName
     * each set one value.
     */
    void setLoginInfo(String uid, String token, String name, String extra);

    void reload();

    boolean isDebug();

    void setScore(int score);

    void refresh();

    void setHeader(String name, String value);

    String getToken();

    boolean isPrivacyAccepted();

    void reportEvent(String event, String value);

    void setVolume(int type, int volume);

    void cancel();

    String getSessionId();

    void flush();

    String getStringById(int id);

    void release();

    long getTimestamp();

    void putValue(String key, String value);

    void start();

    void reportValue(String category, String name, float value);

    void trackEventWithCount(String event, HashMap<String, String> params, int count);

    void setRoleName(String name);

    void reportReward(String name, int count, double value);

    /**
     * Unlike getString, the caller supplies the value to use when the key is missing.
     */
    String getValue(String key, String defaultValue);

    /**
     * Lets the caller supply fallback text for a resource id, unlike getStringById, which takes no
     * fallback.
     */
    String getTextOrDefault(int id, String defaultValue);

    void stop();

    boolean isSupported(int feature);

    void setSource(String source);

    void updateProperty(String key, String value);

    void showSplash();

    void hideSplash();

    int getResourceId(String name);

    void showFeedback();

    void setVersion(String version);

    String getIpAddress();

    String getMetaData(String key);

    void setAlias(String alias, String type);

    /**
     * The map comes first here, ahead of the event name, which differs from the other report
     * methods that put the name first.
     */
    void reportWithExtras(HashMap<String, String> extras, String event, int type, String value, int count);

    void reportLogin(String uid, String name, String server, String extra);

    void loadRewardVideo(String placement);

    void setSize(int width, int height);

    void d(String tag, String message);

    void dispatchTouchEvent(MotionEvent event);

    String getAppName();

    String getChannel();

    String getOaid();

    String getSignature();

    boolean isAdReady(String placement);

    void sendNotification(int id, int delay, String content);

    void openSettings();

    void setAppKey(String appKey);

    void trackScreen(String screen);

    int getScreenHeight();

    void showRateDialog();

    int getBatteryLevel();

    boolean isWifiConnected();

    String getTimeZone();

    int getSdkInt();

    void showHelp();

    void reportRevenue(double amount, int type);

    void bindAccount(String type, String account);

    void requestReview();

    void setCustomData(String key, String value);

    void loadBanner(String placement);

    String getStringAt(int index);

    void showNativeAd(int x, int y, int width, String placement);

    /**
     * Thirteen parameters; the leading type, role and server arguments match reportRoleInfo, so
     * callers moving between the two must reorder only the tail.
     */
    void reportRoleDetail(int type, String roleId, String roleName, String serverId, String serverName, int level,
            int vipLevel, int power, int balance, String createTime, String partyName, String extra, String tag);

    void hideNativeAd();

    void setUserName(String name);

    String getInstallSource();

    void reportAction(String category, String action, String label);

    void reportConsume(String item, int count, double amount);

    boolean isRewardReady();

    void dispatchResult(int code, String data);

    /**
     * The order differs from reportCreateRole and reportLevelUp: level comes second here, and
     * power and type are extra, so check each signature separately.
     */
    void reportGameData(String roleId, int level, String roleName, int vipLevel, String serverId, int serverIndex,
            String serverName, String partyName, int power, String createTime, String extra, int type);

    void setInviteCode(String code);

    void checkUpdate();

    void playRewardVideo(String placement);

    HashMap<String, String> getDeviceInfo();

    void openWebView(String url);

    /**
     * The same leading five parameters as reportOrder, with the extras map inserted before product
     * and currency.
     */
    void reportTransaction(int type, String orderId, int amount, int count, int status,
            HashMap<String, String> extras, String product, String currency);

    void setAdUnitId(String adUnitId);

    void setServiceCallback(ServiceCallback callback);

    void setTheme(int theme);

    String getClientId();

    void setCookie(String url, String cookie);

    void closeBanner();

    void preloadAd(String placement);

    void setBannerSize(int width, int height);

    int getScreenDensity();

    boolean isInstalled(String packageName);

    void shareContent(String platform, String title, String content, String url, String image);

    void reportCreateRole(String roleId, int level, String roleName, String serverId, int serverIndex,
            String serverName, String partyName, String createTime, String extra);

    void showFullScreenAd();

    void hideFullScreenAd();

    void setAttribute(String key, String value);

    void setAlpha(int id, float alpha);

    void deleteValue(String key);

    int getStatusBarHeight();

    void setDeviceToken(String token);

    void setOpenId(String openId);

    void reportCrash(String stack);

    void setMuted(boolean muted);

    /**
     * A third callback-only request method, keyed by type like queryWithCallback.
     */
    void loadWithCallback(int type, BridgeCallbacks.ResultCallback callback);

    String getNickname();

    void setAvatar(String url);

    void setTimer(boolean enabled, long interval);

    String getHeader(String name);

    void setFullScreen(boolean fullScreen);

    void showUserCenter();

    boolean hasKey(String key);

    void hideUserCenter();

    void switchAccount();

    void setFrameRate(int fps);

    String getResolution();

    void showAdWithType(String placement, int type, String extra);

    String getProcessName();

    void setServerName(String name);

    /**
     * Returns the response body synchronously as a String, so calling it blocks until the
     * implementation produces that value.
     */
    String httpPost(String url, String body);

    void reportProgress(String stage, int level, int progress, int total);

    void setRoleInfo(String roleId, String roleName, String serverId);

    void setVipLevel(int level);

    boolean fileExists(String path);

    String getCachePath();

    void clearCache();

    void showAgreement();

    void setCurrency(String currency);

    void playInterstitial(String placement);

    String readFile(String path);

    void trackLevelStart(String level);

    String getDeviceName();

    boolean isPortrait();

    String getLaunchParams();

    void setServerTime(long time);

    void trackLevelEnd(String level);

    String httpGet(String url, String params);

    void setBadge(int count);

    void reportLevelUp(String roleId, int level, String roleName, String serverId, int serverIndex,
            String serverName, String partyName, String extra);

    void setPrivacyAccepted(boolean accepted);

    void setUserProperties(HashMap<String, String> properties);

    /**
     * onCreate through onStop each take a LifecycleOwner, and their names match the androidx
     * DefaultLifecycleObserver callbacks, so an owner can drive them in that order.
     */
    void onCreate(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    String getRegion();

    void reportItemChange(String item, int count, int total, String reason);

    String getDeepLink();

    void handleDeepLink(String link);

    void setPartyName(String name);

    void reportMission(String mission, int state, String reason);

    void reportEventById(int eventId, HashMap<String, String> params);

    String getLocale();

    void showSettings();

    void setAppId(String appId);

    /**
     * Nine parameters with int type and amount before the order id; reportOrderState uses the same
     * layout without the channel parameter.
     */
    void reportPaySuccess(int type, int amount, String orderId, String productId, int count, String productName,
            String currency, String channel, String extra);

    void dismissDialog();

    void showNotice();

    void scheduleNotification(int id, int hour, int minute, String content);

    void cancelNotification(String tag);

    void reportSpend(String item, int count, int amount, String currency);

    void keepScreenOn();

    void setReferrer(String referrer);

    void putExtra(String key, String value);

    void reportScore(String board, String name, float score);

    String getOpenId();

    void cancelAll();

    void sendCommand(int command, String args);

    void setStage(int stage);

    void unlockAchievement(String id);

    String hash(String value);

    int getVipLevel();

    void setGroup(String group);

    void showLeaderboard();

    void shareLink(String title, String description, String url, String image);

    void showAchievements();

    void hideKeyboard();

    void showKeyboard(String text);

    void reportItemPurchase(String item, int count, double price, int currency);

    void reportLevelResult(String level, int result, float duration);

    String getSdkVersion();

    void resetData();

    boolean isVip();

    int getLoginType();

    void initSdk();

    void destroy();

    void quit();

    void setGlobalProperty(String key, String value);

    boolean isPlacementEnabled(String placement);

    void reportTiming(String name, int count, float duration);

    boolean isMuted();

    void pauseAudio();

    void reportOrderState(int type, int amount, String orderId, String productId, int count, String productName,
            String currency, String extra);

    void setEnvironment(String environment);

    void setPlayerId(String playerId);

    /**
     * Consumes a BufferedInputStream and returns its content as a String; the contract does not
     * state who closes the stream.
     */
    String readStream(BufferedInputStream input);

    boolean isValid(String value);

    void setMarket(String market);

    void setParam(String key, String value);

    void resumeAudio();

    void showPopup();

    void setGlobalProperties(HashMap<String, String> properties);

    void hidePopup();

    /**
     * The event name leads, followed by role fields in yet another order, with the server index
     * placed after the server name.
     */
    void reportRoleEvent(String event, String roleId, int level, String roleName, String serverId,
            String serverName, int serverIndex, int vipLevel, String extra);

    void setSessionId(String sessionId);
}
