/*
 * Singleton that shows one small ad card per Activity and keeps a CardState for each one in
 * activityStates. Lifecycle events reach updateState through LifecycleCallback: state 1 creates
 * the entry and posts message 0, which calls the controller's show() on a worker thread.
 * onCardLoaded records the view and interval, then starts a one-second timer (message 2) that
 * counts retries. When the count reaches getMaxRetry(), refreshCard calls showCard, which attaches
 * a CardContainer to the Activity's content view if the Activity is in state 3. removeActivity and
 * onCardClosed drop the entry and fire onAdClose at most once per entry.
 */
package com.vivo.mobilead.smallcard;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdDelayInfo;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.model.AdInfoModel;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.ActivityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadExecutor;

import java.util.HashMap;
import java.util.Map;

public class SmallCardManager {
    private String appId;
    // 延迟时间
    private long delayTime = 0;
    // 是否初始化
    private boolean initialized = false;
    // 投放广告的时间
    private long lastAdTime = 0L;
    // 当前广告
    private AdInfoModel ad;
    // 回调
    private VivoNativeSmallCardListener listener;
    // 每个页面对应的状态
    private Map<Activity, CardState> activityStates = new HashMap<>();
    /**
     * Registered with ActivityTracker in init; LifecycleCallback holds this manager and forwards
     * Activity events to it.
     */
    private AdActivityListener lifecycleListener = new LifecycleCallback(this);
    /**
     * Bound to the main looper, so the timer messages and the map reads they trigger run on the UI
     * thread; msg.obj carries the Activity and msg.what is 0 or 2.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Activity activity = (Activity) msg.obj;
            if (activity == null) return;
            switch (msg.what) {
                // 激活，显示广告View
                case 0:
                    // show() runs on ThreadExecutor and is skipped when the Activity has no
                    // controller or is no longer valid.
                    ThreadExecutor.execute(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            SmallCardController card = getCard(activity);
                            // 显示控件
                            if (card != null)
                                if (ActivityUtils.isActivityValid(activity))
                                    card.show();
                        }
                    });
                    break;
                // 处理延时TimeOut
                case 2:
                    // Each tick adds one to retryCount and reposts after 1000ms. If getMaxRetry()
                    // returned 3, ticks at 1s, 2s and 3s raise the count to 3, and the tick at 4s
                    // calls refreshCard. When the entry has been removed, the chain stops.
                    CardState state = activityStates.get(activity);
                    if (state != null) {
                        int retry = state.getRetryCount();
                        if (retry >= state.getMaxRetry()) {
                            refreshCard(activity);
                            return;
                        }
                        retry++;
                        state.setRetryCount(retry);
                        postStateMessage(activity, 2, 1000L);
                    }
                    break;
            }
        }
    };

    public static SmallCardManager getInstance() {
        return SmallCardManager.InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, so every caller shares one manager and one
         * state map.
         */
        private static final SmallCardManager instance = new SmallCardManager();

        public static SmallCardManager getInstance() {
            return instance;
        }
    }

    public void init(@NonNull Application app, VivoNativeSmallCardListener listener, String appId) {
        // Only the first call with a non-null app takes effect; later calls cannot replace the
        // listener or appId.
        if (app != null && !initialized) {
            initialized = true;
            this.listener = listener;
            this.appId = appId;
            ActivityTracker.getInstance().setAdListener(lifecycleListener);
        }
    }

    String getAppId() {
        return appId;
    }

    VivoNativeSmallCardListener getListener() {
        return listener;
    }

    // 卡片广告已加载并渲染：记录卡片，开始显示前的倒计时
    void onCardLoaded(final Activity activity, final SmallCardView view, final AdData adData) {
        // Posted to the main handler so the view is recorded, and the timer started, on the UI
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateCardSize(activity, view, adData);
                postStateMessage(activity, 2, 1000L);
            }
        });
    }

    public void setLastAdTime(long lastAdTime) {
        this.lastAdTime = lastAdTime;
    }

    // 判断有没有可用的广告
    public boolean shouldShowCard(Activity activity) {
        // Showing needs a configured app id. The configured interval is in seconds, so 30 becomes
        // 30000ms; an interval of 0, or no ad shown yet (lastAdTime 0), allows showing at once.
        if (TextUtils.isEmpty(ConfigManager.getInstance().getAppId())) {
            return false;
        }
        long interval = ConfigManager.getInstance().getInterval() * 1000L;
        if (interval == 0) {
            return true;
        }
        if (lastAdTime == 0) {
            return true;
        } else if (System.currentTimeMillis() - lastAdTime >= interval) {
            return true;
        }
        // An Activity that already has an entry may show regardless of the interval.
        if (hasActivityState(activity)) {
            // Activity 已经显示过广告了，无需再次检查时间间隔
            return true;
        }
        return false;
    }

    private void postStateMessage(Activity activity, int state, long time) {
        Message msg = new Message();
        msg.obj = activity;
        msg.what = state;
        handler.sendMessageDelayed(msg, time);
    }

    // 更新控件的状态
    void updateState(Activity activity, int state, SmallCardController controller) {
        // For a known Activity, state 1 is ignored so an entry that is already set up is not
        // reset. The first controller stored is kept. Video is resumed on 3 or paused on 4 only
        // while the card is visible, and isCardShown guarantees the view is non-null there.
        if (hasActivityState(activity)) {
            // 有该页面的状态
            CardState cardState = activityStates.get(activity);
            if (cardState != null) {
                // 更新状态,避免将已经初始化的状态重置为初始化
                if (1 != state)
                    cardState.setState(state);
                // 更新控制器，一般只需要更新一次
                SmallCardController cd = cardState.getController();
                if (cd == null) {
                    cardState.setController(controller);
                } else {
                    controller = cd;
                }
                /**
                 * 更新View的状态
                 * */
                if (controller != null) {
                    SmallCardView view = cardState.getView();
                    // 只有页面正在显示view，才会根据页面状态处理View
                    if (isCardShown(activity)) {
                        if (3 == state) {
                            // 页面显示的时候，处理view的行为
                            view.resumeVideo();
                        } else if (4 == state) {
                            view.pauseVideo();
                        }
                    }
                }
            }
        } else {
            // 没有该页面的状态，只有初始化时才创建
            if (1 == state) {
                CardState cardState = new CardState(state, controller);
                activityStates.put(activity, cardState);
                postStateMessage(activity, 0, 0L);
            }
        }
    }

    private boolean hasActivityState(Activity activity) {
        // Entries mapped to null are treated as absent.
        return activity != null && activityStates.containsKey(activity) && activityStates.get(activity) != null;
    }

    // 是否显示,会容错
    private boolean isCardShown(Activity activity) {
        if (hasActivityState(activity)) {
            CardState state = activityStates.get(activity);
            if (state != null) {
                RelativeLayout view = state.getView();
                if (view != null)
                    return view.isShown();
            }
        }
        return false;
    }

    // 获取对应页面Activity的控制器，会容错
    private SmallCardController getCard(Activity activity) {
        if (hasActivityState(activity)) {
            CardState state = activityStates.get(activity);
            if (state != null) {
                return state.getController();
            }
        }
        return null;
    }

    // 获取对应页面activity的卡片view
    private SmallCardView getCardView(Activity activity) {
        if (hasActivityState(activity)) {
            CardState state = activityStates.get(activity);
            if (state != null) {
                return state.getView();
            }
        }
        return null;
    }

    // 记录卡片view和延时间隔
    private void updateCardSize(Activity activity, SmallCardView view, AdData adData) {
        if (hasActivityState(activity)) {
            if (view != null && adData != null) {
                if (adData.getAdControl() != null && adData.getAdControl().getShareConfig() != null) {
                    CardState state = activityStates.get(activity);
                    AdDelayInfo delayInfo = adData.getAdControl().getShareConfig();
                    if (state != null) {
                        // The view is stored only when both delay and interval are positive;
                        // otherwise it stays null and showCard returns early, so no card is
                        // attached for that Activity.
                        if (delayInfo.getDelay() > 0 && delayInfo.getInterval() > 0) {
                            state.setInterval(delayInfo.getInterval());
                            state.setView(view);
                        }
                    }
                }
            }
        }
    }

    /**
     * 满足条件时把卡片view添加到页面内容区域并显示
     */
    private void showCard(Activity activity, SmallCardView view, CardState state, int acState) {
        // Showing requires a valid Activity, a recorded view, state 3 (the state in which video is
        // resumed) and a card that is not yet visible.
        if (!ActivityUtils.isActivityValid(activity) || view == null || acState != 3 || isCardShown(activity)) {
            // 页面不正确或者广告不存在或者条件不满足
            return;
        }
        // Waits until the retry timer has reached its limit.
        if (state.getRetryCount() < state.getMaxRetry()) {
            return;
        }
        // Marked before attaching, so removeActivity later knows to report onAdClose.
        state.setShown(true); // 设置需要显示
        CardContainer container = CardContainer.find(activity);
        if (container == null) { // 这个页面没有view
            // The first card in an Activity gets a new container, added at full size to
            // android.R.id.content; an existing container is reused unless it is already showing.
            container = new CardContainer(activity);
            Window window = activity.getWindow();
            if (window == null) return;
            View decorView = window.getDecorView();
            if (decorView == null) return;
            ViewGroup mContentParent = decorView.findViewById(android.R.id.content);
            if (mContentParent == null) return;
            mContentParent.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else { // 之前有view
            if (container.isShowing()) { // 显示就不管了
                return;
            }
        }
        container.show(view);
    }

    /**
     * A card closed by the user has already fired onAdClose in onCardClosed. Otherwise the
     * callback fires only if the card was shown, so it fires at most once per entry, and the state
     * is released either way.
     */
    void removeActivity(Activity activity) {
        if (hasActivityState(activity)) {
            CardState cardState = activityStates.remove(activity);
            if (cardState != null) {
                if (cardState.isClosed()) {
                    // 用户关闭，不回调
                } else {
                    // 程序移除
                    if (cardState.isShown()) { // 显示过
                        if (listener != null) listener.onAdClose();
                    }
                }
                cardState.release();
            }
        }
    }

    /**
     * Uses the view and state stored in the entry, so a lifecycle state other than 3 at timeout
     * leaves the card hidden.
     */
    private void refreshCard(Activity activity) {
        if (hasActivityState(activity)) {
            CardState cardState = activityStates.get(activity);
            if (cardState != null) {
                showCard(activity, cardState.getView(), cardState, cardState.getState());
            }
        }
    }

    /**
     * 关闭回调处理
     */
    private void onCardClosed(SmallCardView view, Activity activity) {
        // The callback fires first, then the entry is marked closed so that removeActivity does
        // not fire it a second time.
        if (listener != null) {
            listener.onAdClose();
        }
        if (hasActivityState(activity)) {
            CardState cardState = activityStates.get(activity);
            cardState.setClosed(true);
        }
        removeActivity(activity);
    }
}
