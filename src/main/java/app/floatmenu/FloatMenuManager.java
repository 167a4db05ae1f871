/*
 * Shows a floating ball over a qualifying game Activity, with a popup menu beside it holding
 * agreement, privacy, email, more-games, music and notice buttons. init loads an optional
 * class-prefix whitelist from assets and watches for destroyed Activities. showFloat polls every 5
 * s for a live Activity that the whitelist or the configured names accept, and showFloatView then
 * builds the ball, the popup and its buttons once, guarded by showed. Auto-closing runs on a
 * Timer: schedule queues a 5 s task that closes the menu and hides the ball, and taps cancel
 * queued tasks first. When the host Activity is destroyed, its name is dropped and polling
 * restarts for a new host. All state lives in one eagerly created singleton.
 */
package app.floatmenu;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;

import app.permission.splash.AdManager;
import app.config.xml.SplashAdManager;
import app.sdk.boot.lifecycle.SdkManager;
import app.startup.plugin.ConfigBridge;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.galdavik.views.TipHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FloatMenuManager {

    // 浮窗自动消失时间
    public final long POP_WINDOW_DISMISS_TIME = 5000;
    // 悬浮窗隐藏动画时间
    public final long FLOAT_VIEW_HIDDEN_TIME = 1000;
    /**
     * Written in only two places: dismissPopWindow sets it false after closing the menu, and the
     * touch listener copies mUnionPopWindow.isShowing() into it on each ACTION_MOVE. The click
     * handler reads it to choose between closing the menu and opening it.
     */
    private boolean isShowingPopMenu = false;
    // 首次展示时间
    public final long FIRST_SHOW_TIME = 3000;
    /**
     * Guards showFloatView so the ball and popup are built once. It is set before the build is
     * posted, so a second call in the meantime returns early. showFloatViewAgain clears it to
     * allow a rebuild.
     */
    private boolean showed = false;
    //菜单尺寸大小-----单位：dp
    public int mFlotViewSize = 55;
    /**
     * Added unconverted to pixel widths in initDefaultXy and in the click handler, so the gap
     * between ball and menu is 10 px whatever the screen density.
     */
    private final int mFlotViewSpace = 10;


    /**
     * Created eagerly when the class loads. getInstance hands out this one object, so all state
     * below is shared by every caller.
     */
    private static FloatMenuManager sInstance = new FloatMenuManager();

    /**
     * The host Activity's android.R.id.content view; initShowForSize uses it as the anchor for the
     * first, invisible showing of the menu.
     */
    private View mContentView;
    /**
     * Created in showFloatView; most methods below dereference it, so they may run only after that
     * build.
     */
    private FloatView mFloatView;

    // 各个功能按钮
    private View mBtnAgreement;

    private View mBtnEmail;
    private View mBtnMoreGame;
    private View mBtnPrivacy;
    private View mBtnMusic;
    private View mBtnNotice;

    private ImageView mAgreeImg;
    private TextView mAgreeTxt;
    private ImageView mPrivacyImg;
    private TextView mPrivacyTxt;
    private ImageView mEmailImg;
    private TextView mEmailTxt;
    private ImageView mMoreGameImg;
    private TextView mMoreGameTxt;
    private ImageView mNotiveImg;
    private TextView mNotiveTxt;
    private ImageView mMusicImg;
    private TextView mMusicTxt;


    /**
     * Starts at 2. initPopMenuVisible adds one for each optional button it makes visible, and
     * adjustMenuViewSize picks icon and text sizes from the total.
     */
    private int mVisibleCnt = 2;

    // 当前渠道
    private int mCurrentChannel;

    /**
     * Built once in initPopWindow around mUnionDialogView and shown beside the ball through
     * showAsDropDown offsets.
     */
    private PopupWindow mUnionPopWindow;
    private View mUnionDialogView;

    /**
     * x offset handed to showAsDropDown, relative to the ball's bottom-left corner. It is set by
     * initDefaultXy and recomputed on each click for the side the ball is on.
     */
    private int mFloatXOff = 0;
    /**
     * y offset for the menu, set only by initDefaultXy once the menu has been measured; it stays 0
     * until then.
     */
    private int mFloatYOff = 0;
    /**
     * Stays null unless parserWhitelist finds the asset file. Otherwise it holds trimmed lines
     * that includeWhitelist uses as class-name prefixes.
     */
    private List<String> mFloatBoxWhitelist;

    private static final String FILENAME_WHITELIST = Base64DecryptUtils.decrypt(new byte[]{},127);

    private final String TAG = HexDecryptUtils.decrypt(new byte[]{},110);

    public static FloatMenuManager getInstance() {
        return sInstance;
    }

    /**
     * Every dismiss task that schedule creates is added here so clearPopWindowDismissQeque can
     * cancel all pending ones. Entries leave only through that method's clear(), even after they
     * have run.
     */
    private ConcurrentLinkedQueue<TimerTask> mPopWindowDismissQeque = new ConcurrentLinkedQueue<>();
    /**
     * One background Timer thread runs all dismiss tasks. dismissPopWindow posts its view work to
     * the main thread, so those tasks can call it.
     */
    private Timer mTimer = new Timer();

    // 运行试试次数
    private int mInitTimes = 0;

    // 最大尝试次数
    private final int MAX_INIT_TIMES = 10;

    /**
     * Class names of Activities the ball was built on. onActivityDestroyed checks this list to
     * know when to rebuild on the next matching Activity.
     */
    private List<String> mFloatActivityNameList = new ArrayList<>();


    /**
     * 自适应的调整各悬浮菜单的按钮图标，文本的尺寸
     */
    private void adjustMenuViewSize() {
        // Sizes follow the visible button count: below 4 gives 25 dp icons and 12 text, exactly 4
        // gives 22 dp and 10, and 5 or more gives 18 dp and 7. For example, 5 buttons at density
        // 2.0 make icons dip2px(18) = 36 px. All image and text fields must already be found by
        // initView, which calls this last.
        int imgSize = dip2px(SdkManager.getSdk().getAppContext(), 25F);
        int txtSize = 12;
        if (mVisibleCnt >= 5) {
            imgSize = dip2px(SdkManager.getSdk().getAppContext(), 18F);
            // 字体
            txtSize = 7;
        } else if (mVisibleCnt >= 4) {
            imgSize = dip2px(SdkManager.getSdk().getAppContext(), 22F);
            // 字体
            txtSize = 10;
        }
        // The existing LayoutParams object is edited in place and passed back through
        // setLayoutParams, which requests a new layout with the new size.
        ViewGroup.LayoutParams musicParams = mMusicImg.getLayoutParams();
        musicParams.width = imgSize;
        musicParams.height = imgSize;
        mMusicImg.setLayoutParams(musicParams);

        // 用户协议
        ViewGroup.LayoutParams agreeParams = mAgreeImg.getLayoutParams();
        agreeParams.width = imgSize;
        agreeParams.height = imgSize;
        mAgreeImg.setLayoutParams(agreeParams);

        //隐私协议
        ViewGroup.LayoutParams privacyParams = mPrivacyImg.getLayoutParams();
        privacyParams.width = imgSize;
        privacyParams.height = imgSize;
        mPrivacyImg.setLayoutParams(privacyParams);

        // 邮箱
        ViewGroup.LayoutParams emailParams = mEmailImg.getLayoutParams();
        emailParams.width = imgSize;
        emailParams.height = imgSize;
        mEmailImg.setLayoutParams(emailParams);

        // 更多游戏
        ViewGroup.LayoutParams moreGameParams = mMoreGameImg.getLayoutParams();
        moreGameParams.width = imgSize;
        moreGameParams.height = imgSize;
        mMoreGameImg.setLayoutParams(moreGameParams);

        // 公告
        ViewGroup.LayoutParams noticeParams = mNotiveImg.getLayoutParams();
        noticeParams.width = imgSize;
        noticeParams.height = imgSize;
        mNotiveImg.setLayoutParams(noticeParams);

        // setTextSize(float) takes scaled-pixel units, so the sizes chosen above are sp, not px.
        mAgreeTxt.setTextSize(txtSize);
        mPrivacyTxt.setTextSize(txtSize);
        mEmailTxt.setTextSize(txtSize);
        mMoreGameTxt.setTextSize(txtSize);
        mNotiveTxt.setTextSize(txtSize);
        mMusicTxt.setTextSize(txtSize);

    }


    /**
     * 检测渠道（根据渠道特有的类是否存在）
     */
    private int checkChannel() {
        // mCurrentChannel starts at 0 and only a positive code is stored. A found channel is
        // cached for later calls, but a miss (-1) is never stored, so the class probes run again
        // next time.
        if (mCurrentChannel > 0) {
            return mCurrentChannel;
        }
        // Probes run in order and the first class that loads decides the code, from 1001 to 1005;
        // later probes are skipped.
        if (checkClass(Base64DecryptUtils.decrypt(new byte[]{},151))) {
            mCurrentChannel = 1001;
            return mCurrentChannel;
        } else if (checkClass(Base64DecryptUtils.decrypt(new byte[]{},32))) {
            mCurrentChannel = 1002;
            return mCurrentChannel;
        } else if (checkClass(Base64DecryptUtils.decrypt(new byte[]{},4))) {
            mCurrentChannel = 1003;
            return mCurrentChannel;
        } else if (checkClass(Base64DecryptUtils.decrypt(new byte[]{},231))) {
            mCurrentChannel = 1004;
            return mCurrentChannel;
        } else if (checkClass(HexDecryptUtils.decrypt(new byte[]{},151))) {
            mCurrentChannel = 1005;
            return mCurrentChannel;
        } else {
            return -1;
        }
    }

    /**
     * Catching Throwable means a class that is missing, fails to link or throws during its static
     * setup all count as absent. Class.forName also initializes the class when it is found.
     */
    private boolean checkClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }


    /**
     * 检测当前的Activity是否配置了为启动Activity
     */
    private boolean checkGameActivity(Activity activity) {
        // Returns true when the Activity's class name starts with a whitelist prefix, or when it
        // exactly equals one of three values looked up through ConfigBridge: the mapping of the
        // splash URL and two configured keys. A null lookup result simply fails equals, so unset
        // keys never match.
        boolean target = false;
        String className = activity.getClass().getName();
        SplashAdManager instance = SplashAdManager.getInstance();
        String starActivity = instance.getSplashUrl();
        String starKey = Base64DecryptUtils.decrypt(new byte[]{},130);
        String mappedActivity = ConfigBridge.getDefault().lookup(starActivity);
        String configActivity = ConfigBridge.getDefault().lookup(starKey);
        String configValue = ConfigBridge.getDefault().lookup(HexDecryptUtils.decrypt(new byte[]{},244));
        // Built only for the debug log below; it has no effect on the result.
        String msg = Base64DecryptUtils.decrypt(new byte[]{},251) + className + HexDecryptUtils.decrypt(new byte[]{},93)+starActivity+HexDecryptUtils.decrypt(new byte[]{},144)
                +configActivity+Base64DecryptUtils.decrypt(new byte[]{},187)+configValue+HexDecryptUtils.decrypt(new byte[]{},221)+mappedActivity;
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{},158),msg);
        //先匹配白名单
        boolean inWhitelist = includeWhitelist(className);
        // Whitelist matching is a prefix test and runs first, so a listed package covers all of
        // its Activities without any config entry.
        if (inWhitelist){
            return true;
        }
        if (className.equals(mappedActivity) || className.equals(configActivity) || className.equals(configValue)) {
            target = true;
        }
        return target;
    }

    /**
     * 清理延迟关闭的队列
     */
    private void clearPopWindowDismissQeque() {
        // Cancelling stops every pending auto-dismiss, so an older timer cannot close a menu that
        // was just reopened. TimerTask.cancel on a task that already ran just returns false.
        if (mPopWindowDismissQeque.isEmpty()) {
            return;
        }

        for (TimerTask timerTask : mPopWindowDismissQeque) {
            if (timerTask != null) {
                timerTask.cancel();
            }
        }

        mPopWindowDismissQeque.clear();
    }

    /**
     * dp转px
     */
    private int dip2px(Context context, float dpValue) {
        // Rounds half up by adding 0.5 before the cast. For example, 25 dp at density 2.75 gives
        // 68.75 + 0.5 = 69.25, which casts to 69 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * Runs once per initPopWindow. After FIRST_SHOW_TIME plus FLOAT_VIEW_HIDDEN_TIME, 3000 + 1000
     * = 4000 ms, the menu pops at the offsets from initDefaultXy if the ball is visible. That is
     * one second after firstShowFloat runs at 3000 ms.
     */
    private void firstShow() {
        HandlerUtils.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {

                if (!mFloatView.isHidden()) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{},39), Base64DecryptUtils.decrypt(new byte[]{},74) + mFloatXOff + Base64DecryptUtils.decrypt(new byte[]{},188) + mFloatYOff);
                    popMenu(mFloatXOff, mFloatYOff);
                }

                // Scheduled even when the menu did not pop, so a dismiss-and-hide still follows 5
                // s later.
                schedule();
            }
        }, FIRST_SHOW_TIME + FLOAT_VIEW_HIDDEN_TIME);
    }

    /**
     * Each task runs once on the Timer thread after POP_WINDOW_DISMISS_TIME (5000 ms). It closes
     * the menu through the main-thread hop in dismissPopWindow and hides the ball with a 1000 ms
     * animation time.
     */
    private TimerTask genDismissTask() {
        return new TimerTask() {
            @Override
            public void run() {
                dismissPopWindow();
                mFloatView.hiddenFloat2(FLOAT_VIEW_HIDDEN_TIME);
            }
        };
    }

    /**
     * 获取当前运行中的Activity
     */
    private Pair<Boolean, Activity> getRunningActivity() {
        // Prefers the SDK's current Activity and falls back to the last one. The Pair's first flag
        // is false with a null Activity when none exists or when it is finishing or destroyed;
        // otherwise it is true with the Activity.
        Activity currentActivity = SdkManager.getSdk().getCurrentActivity();
        if (currentActivity == null) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{},100), Base64DecryptUtils.decrypt(new byte[]{},174));
            currentActivity = SdkManager.getSdk().getLastActivity();

            if (currentActivity == null) {//最后的Activity还是空的话，那就直接返回
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{},163), Base64DecryptUtils.decrypt(new byte[]{},185));
                return new Pair<>(false, null);
            }
        }
        if (currentActivity.isFinishing()) {//当前Acitivity 正在结束，不再进行弹出操作
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{},156), HexDecryptUtils.decrypt(new byte[]{},97));
            return new Pair<>(false, null);
        }
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so the check is skipped
        // on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && currentActivity.isDestroyed()) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{},7), HexDecryptUtils.decrypt(new byte[]{},175));
            return new Pair<>(false, null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && currentActivity.isDestroyed()) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{},239), Base64DecryptUtils.decrypt(new byte[]{}, 4));
            return new Pair<>(false, null);
        }

        return new Pair<>(true, currentActivity);
    }

    /**
     * 初始默认位置
     */
    private void initDefaultXy() {

        // Runs through mUnionDialogView.post after the menu has been laid out, because it needs
        // the menu's measured size. On the right edge the menu sits to the ball's left: a width of
        // 300 px gives x = -(300 + 10) = -310. On the left it starts past the ball: an mWidth of
        // 150 gives x = 160.
        if(mFloatView.isRightFloat()){
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{},96), Base64DecryptUtils.decrypt(new byte[]{},121));
            mFloatXOff = -(mUnionDialogView.getWidth()+mFlotViewSpace);
        } else {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{},145), HexDecryptUtils.decrypt(new byte[]{},23));
            mFloatXOff = mFloatView.mWidth+mFlotViewSpace;

        }
        // showAsDropDown puts the menu's top at the ball's bottom, so -mHeight moves it up to the
        // ball's top, and subtracting half the height difference centres it. With mHeight and
        // getHeight() both 150 and a 250 px menu: -150 + -(100) / 2 = -200, so the menu starts 50
        // px above the ball.
        mFloatYOff = -mFloatView.mHeight + -(mUnionDialogView.getHeight() - mFloatView.getHeight()) / 2;
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{},244), Base64DecryptUtils.decrypt(new byte[]{},117) + mFloatXOff + Base64DecryptUtils.decrypt(new byte[]{},182) + mFloatYOff+
                HexDecryptUtils.decrypt(new byte[]{},129)+mFloatView.mWidth+HexDecryptUtils.decrypt(new byte[]{},157)+mFloatView.mHeight+Base64DecryptUtils.decrypt(new byte[]{},86)+mUnionDialogView.getWidth()+Base64DecryptUtils.decrypt(new byte[]{},30)+mUnionDialogView.getHeight()+Base64DecryptUtils.decrypt(new byte[]{},158)+mFloatView.isRightFloat());
    }

    /**
     * 初始悬浮球的点击事件
     */
    private void initFloatViewOnClick() {
        // Tapping toggles the menu. When it is open, the menu closes and the ball hides. Otherwise
        // pending dismiss tasks are cancelled, x is recomputed for the ball's side while y keeps
        // its initDefaultXy value, the menu pops if the ball is not hidden, and a fresh 5 s
        // dismiss is scheduled.
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{},194) + isShowingPopMenu);
                clearPopWindowDismissQeque();
                if (isShowingPopMenu) {
                    dismissPopWindow();
                    mFloatView.hiddenFloat2(FLOAT_VIEW_HIDDEN_TIME);
                    return;
                }
                clearPopWindowDismissQeque();
                if(mFloatView.isRightFloat()) {
                    mFloatXOff = -(mUnionDialogView.getWidth() + mFlotViewSpace);
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{},65), HexDecryptUtils.decrypt(new byte[]{},168) + mFloatXOff + HexDecryptUtils.decrypt(new byte[]{},57) + mFloatYOff);

                    if (!mFloatView.isHidden()) {
                        popMenu(mFloatXOff, mFloatYOff);
                    }
                } else {
                    mFloatXOff = mFloatView.mWidth + mFlotViewSpace;
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{},76), HexDecryptUtils.decrypt(new byte[]{},110) + mFloatXOff + Base64DecryptUtils.decrypt(new byte[]{},170) + mFloatYOff);

                    if (!mFloatView.isHidden()) {
                        popMenu(mFloatXOff, mFloatYOff);
                    }
                }

                // Scheduled after each opening attempt, even when the ball is hidden and nothing
                // popped.
                schedule();
            }
        });
    }

    /**
     * 初始化各按钮的可见性以及可见数量
     */
    private void initPopMenuVisible() {
        // Email needs a non-empty config value and channel 1001 or 1002. More games needs channel
        // 1001, music follows MusicManager.openBgMusic(), and notice follows isShowNotice(). Each
        // button made visible adds one to mVisibleCnt, which adjustMenuViewSize reads next.
        int channel = checkChannel();
        String configVigameValue = AdManager.getInstance().getConfigVigameValue(HexDecryptUtils.decrypt(new byte[]{}, 32));
        // 是否显示邮箱

        if (!TextUtils.isEmpty(configVigameValue) && (channel == 1001 || channel == 1002)) {
            mBtnEmail.setVisibility(View.VISIBLE);
            mVisibleCnt++;
        }
        // 渠道1001显示更多游戏
        if (channel == 1001) {
            mBtnMoreGame.setVisibility(View.VISIBLE);
            mVisibleCnt++;
        }

        if(MusicManager.openBgMusic()) {
            mVisibleCnt++;
            mBtnMusic.setVisibility(View.VISIBLE);
        }
        // 是否展示公告
        if (isShowNotice()) {
            mVisibleCnt++;
            mBtnNotice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化悬浮菜单弹窗
     */
    private void initPopWindow() {
        // The layout and view ids are looked up by name through ResourceUtils, so the popup
        // depends on those resources existing in the app package.
        Context context = SdkManager.getSdk().getAppContext();
        int layoutId = ResourceUtils.getLayoutId(context, Base64DecryptUtils.decrypt(new byte[]{},65));
        mUnionDialogView = LayoutInflater.from(context).inflate(layoutId, null, false);
        initView(mUnionDialogView);
        // Created non-focusable, so the game keeps key input while the menu is open.
        mUnionPopWindow = new PopupWindow(mUnionDialogView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Outside touches plus a transparent background drawable let taps outside the menu reach
        // the touch interceptor below as ACTION_OUTSIDE events.
        mUnionPopWindow.setOutsideTouchable(true);
        mUnionPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mUnionPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // A post on a view that is not yet attached waits until the view is attached. That lets
        // initDefaultXy read real sizes once initShowForSize has shown the popup.
        mUnionDialogView.post(new Runnable() {
            @Override
            public void run() {
                initDefaultXy();
            }
        });
        // 外部点击监听
        mUnionPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_OUTSIDE:
                        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{},196), HexDecryptUtils.decrypt(new byte[]{},1));
                        // Closing waits 200 ms and then re-checks. If the menu was already closed
                        // or the ball hidden in that window, nothing happens; otherwise the ball
                        // hides with a short 50 ms animation time.
                        HandlerUtils.runOnMainThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Logger.debug(HexDecryptUtils.decrypt(new byte[]{},145),  Base64DecryptUtils.decrypt(new byte[]{},126));
                                if (!mFloatView.isHidden() && mUnionPopWindow.isShowing()) {
                                    dismissPopWindow();
                                    mFloatView.hiddenFloat2(50L);
                                }
                            }
                        }, 200L);
                        // Returning true consumes the outside event; every other action returns
                        // false and is handled normally.
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        // Starts the 4000 ms countdown to the first automatic pop as soon as the popup exists.
        firstShow();
    }

    /**
     * 初始按钮尺寸
     */
    private void initShowForSize() {
        // The ball is sized to mFlotViewSize dp; for example, 55 dp at density 3.0 gives 165 px.
        // The menu is then shown invisibly half a screen below the content view so it gets
        // measured, which lets the posted initDefaultXy run, and it is closed again after 1500 ms.
        int viewSize = dip2px(SdkManager.getSdk().getAppContext(), mFlotViewSize);
        mFloatView.initFloat(viewSize, viewSize);
        mFloatView.setClickable(false);
        int measuredHeight = mFloatView.mScreenHeight / 2;
        mUnionPopWindow.showAsDropDown(mContentView, 0, measuredHeight);
        mUnionDialogView.setVisibility(View.INVISIBLE);
        HandlerUtils.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                dismissPopWindow();
            }
        }, 1500L);
    }

    /**
     * Resolves every button, icon and label id by name and stores the views, then applies
     * visibility and sizing, which both need these fields. Agreement, email, more games, privacy
     * and notice close the menu before acting; music leaves it open.
     */
    private void initView(View unionDialogView) {
        int btn_agreement = ResourceUtils.getId(SdkManager.getSdk().getAppContext(), Base64DecryptUtils.decrypt(new byte[]{},244));
        int btn_email = ResourceUtils.getId(SdkManager.getSdk().getAppContext(), Base64DecryptUtils.decrypt(new byte[]{},104));
        int btn_more_game = ResourceUtils.getId(SdkManager.getSdk().getAppContext(), Base64DecryptUtils.decrypt(new byte[]{},244));

        int btn_privacy = ResourceUtils.getId(SdkManager.getSdk().getAppContext(), HexDecryptUtils.decrypt(new byte[]{},82));
        int btn_music = ResourceUtils.getId(SdkManager.getSdk().getAppContext(), HexDecryptUtils.decrypt(new byte[]{},229));
        int music_img = ResourceUtils.getId(SdkManager.getSdk().getAppContext(), Base64DecryptUtils.decrypt(new byte[]{},38));
        int btn_notice = ResourceUtils.getId(SdkManager.getSdk().getAppContext(), Base64DecryptUtils.decrypt(new byte[]{},207));

        //图标
        int agree_img = ResourceUtils.getId(SdkManager.getSdk().getAppContext(), HexDecryptUtils.decrypt(new byte[]{},66));
        int privacy_img = ResourceUtils.getId(SdkManager.getSdk().getAppContext(), HexDecryptUtils.decrypt(new byte[]{},106));
        int email_img = ResourceUtils.getId(SdkManager.getSdk().getAppContext(), HexDecryptUtils.decrypt(new byte[]{},176));
        int moreGame_img = ResourceUtils.getId(SdkManager.getSdk().getAppContext(), Base64DecryptUtils.decrypt(new byte[]{},182));
        int notice_img = ResourceUtils.getId(SdkManager.getSdk().getAppContext(), HexDecryptUtils.decrypt(new byte[]{},151));
        //文本
        int agree_text = ResourceUtils.getId(SdkManager.getSdk().getAppContext(), Base64DecryptUtils.decrypt(new byte[]{},223));
        int privacy_text = ResourceUtils.getId(SdkManager.getSdk().getAppContext(), HexDecryptUtils.decrypt(new byte[]{},161));
        int email_text = ResourceUtils.getId(SdkManager.getSdk().getAppContext(), Base64DecryptUtils.decrypt(new byte[]{},17));
        int moreGame_text = ResourceUtils.getId(SdkManager.getSdk().getAppContext(), HexDecryptUtils.decrypt(new byte[]{},55));
        int notiice_text = ResourceUtils.getId(SdkManager.getSdk().getAppContext(), HexDecryptUtils.decrypt(new byte[]{},113));
        int music_text = ResourceUtils.getId(SdkManager.getSdk().getAppContext(), Base64DecryptUtils.decrypt(new byte[]{},224));

        mBtnAgreement = unionDialogView.findViewById(btn_agreement);

        mBtnEmail = unionDialogView.findViewById(btn_email);
        mBtnMoreGame = unionDialogView.findViewById(btn_more_game);
        mBtnPrivacy = unionDialogView.findViewById(btn_privacy);
        mBtnNotice = unionDialogView.findViewById(btn_notice);
        mBtnMusic = unionDialogView.findViewById(btn_music);

        mMusicImg = (ImageView) unionDialogView.findViewById(music_img);
        mAgreeImg = (ImageView) unionDialogView.findViewById(agree_img);
        mPrivacyImg = (ImageView) unionDialogView.findViewById(privacy_img);
        mEmailImg = (ImageView) unionDialogView.findViewById(email_img);
        mMoreGameImg = (ImageView) unionDialogView.findViewById(moreGame_img);
        mNotiveImg = (ImageView) unionDialogView.findViewById(notice_img);

        mAgreeTxt = (TextView) unionDialogView.findViewById(agree_text);
        mPrivacyTxt = (TextView) unionDialogView.findViewById(privacy_text);
        mEmailTxt = (TextView) unionDialogView.findViewById(email_text);
        mMoreGameTxt = (TextView) unionDialogView.findViewById(moreGame_text);
        mNotiveTxt = (TextView) unionDialogView.findViewById(notiice_text);
        mMusicTxt = (TextView) unionDialogView.findViewById(music_text);
        // 设置各个按钮可见效果
        initPopMenuVisible();
        // 调整大小
        adjustMenuViewSize();
        mBtnAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                AdManager.getInstance().openUserAgreement();
            }
        });

        mBtnMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Music keeps the menu open, so the pending dismiss is cancelled and a new one
                // scheduled; the 5 s countdown restarts from this tap.
                clearPopWindowDismissQeque();
                schedule();
                MusicManager.openMusicSw(new MusicManager.MusicCallback(){
                    @Override
                    public void onMusic(boolean oncOff) {
                        // The callback reports the new state. True and false each set their own
                        // label text and an icon drawable looked up by name.
                        if(oncOff){
                            mMusicTxt.setText(Base64DecryptUtils.decrypt(new byte[]{},164));
                            mMusicImg.setImageResource(ResourceUtils.getDrawableId(SdkManager.getSdk().getAppContext(), HexDecryptUtils.decrypt(new byte[]{},181)));
                        } else {
                            mMusicTxt.setText(HexDecryptUtils.decrypt(new byte[]{},206));
                            mMusicImg.setImageResource(ResourceUtils.getDrawableId(SdkManager.getSdk().getAppContext(), HexDecryptUtils.decrypt(new byte[]{},98)));
                        }
                    }
                });
            }
        });

        mBtnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                // The second key overrides the first when it is non-empty. If both are empty, a
                // built-in default text is shown. The tip opens on the SDK's current Activity.
                String value = AdManager.getInstance().getConfigVigameValue(HexDecryptUtils.decrypt(new byte[]{}, 204));
                String overrideValue = AdManager.getInstance().getConfigVigameValue(Base64DecryptUtils.decrypt(new byte[]{}, 248));
                if (!TextUtils.isEmpty(overrideValue)) {
                    value = overrideValue;
                }
                String tip = TextUtils.isEmpty(value) ? Base64DecryptUtils.decrypt(new byte[]{},81) : value;
                TipHelper tipHelper = new TipHelper(SdkManager.getSdk().getCurrentActivity());
                tipHelper.showTip2(HexDecryptUtils.decrypt(new byte[]{},60), tip);
            }
        });

        mBtnMoreGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                AdManager.getInstance().openMoreGame();
            }
        });

        mBtnPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                AdManager.getInstance().openPrivacyPolicy();
            }
        });

        mBtnNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
                showNoticeDialog(SdkManager.getSdk().getCurrentActivity());
            }
        });

    }

    /**
     * 解析assets中的白名单
     */
    private void parserWhitelist(Context cx) {
        // A null context leaves the whitelist null. The asset root listing is scanned first, so a
        // missing file returns before the list is created and includeWhitelist keeps returning
        // false. Only when the name is found is the list created and filled.
        if(cx == null){
            return;
        }

        boolean hasWhitelist = false;
        try {
            String[] list = cx.getAssets().list("");
            if (list != null && list.length > 0) {
                for (String s : list) {
                    if (Base64DecryptUtils.decrypt(new byte[]{}, 9).equals(s)) {
                        hasWhitelist = true;
                        break;
                    }
                }
            }
            if (!hasWhitelist) {
                return;
            }
            mFloatBoxWhitelist = new ArrayList<>();
            InputStream is = cx.getAssets().open(HexDecryptUtils.decrypt(new byte[]{}, 130));
            InputStreamReader streamReader;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                streamReader = new InputStreamReader(is, StandardCharsets.UTF_8);
            } else {
                streamReader = null;
            }
            String line;//逐行读取
            BufferedReader reader = new BufferedReader(streamReader);
            while ((line = reader.readLine()) != null) {
                // Emptiness is tested before trimming, so a line of spaces is stored as an empty
                // string. includeWhitelist skips empty entries, so such lines never match.
                if (!TextUtils.isEmpty(line)) {
                    line = line.trim();
                    mFloatBoxWhitelist.add(line);
                }
            }
        } catch (IOException e) {
            // On a read failure, the list keeps whatever lines were read before the error.
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{},30), Base64DecryptUtils.decrypt(new byte[]{},127) + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The view is made visible and given its background first. The menu is then not shown at all
     * when DeviceInfo.isLowerThenAndroid7() is true or when the ball is missing or detached from
     * its window.
     */
    private void popMenu(final int xOff, final int yOff) {

        mUnionDialogView.setVisibility(View.VISIBLE);
        int menuBgId = ResourceUtils.getDrawableId(SdkManager.getSdk().getAppContext(), HexDecryptUtils.decrypt(new byte[]{}, 106));
        mUnionDialogView.setBackgroundResource(menuBgId);
        if (DeviceInfo.isLowerThenAndroid7() || mFloatView == null
                || !mFloatView.isAttachedToWindow()) {
            return;
        }
        mUnionPopWindow.showAsDropDown(mFloatView, xOff, yOff);
        mUnionDialogView.post(new Runnable() {
            @Override
            public void run() {
                if (!mUnionPopWindow.isShowing()) {
                    return;
                }
                // Passing -1 for width and height keeps the current size. This call re-applies the
                // offsets once the menu has been laid out, adjusting the first placement.
                mUnionPopWindow.update(mFloatView, xOff, yOff, -1, -1);
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{},140), HexDecryptUtils.decrypt(new byte[]{},252) + xOff + Base64DecryptUtils.decrypt(new byte[]{},170) + yOff+HexDecryptUtils.decrypt(new byte[]{},235)+mUnionDialogView.getWidth()+ HexDecryptUtils.decrypt(new byte[]{},233) + mUnionDialogView.getHeight()

                );
            }
        });
    }

    /**
     * Each call adds one more task, and earlier tasks still fire unless clearPopWindowDismissQeque
     * cancels them first. The click and music handlers do that before calling this.
     */
    private void schedule() {
        TimerTask mDismissTask = genDismissTask();
        mPopWindowDismissQeque.add(mDismissTask);
        mTimer.schedule(mDismissTask, POP_WINDOW_DISMISS_TIME);
    }

    /**
     * Called for every destroyed Activity. Only an exact class-name match with a recorded host
     * resets the attempt count and showed, then restarts showFloat polling for a new host.
     */
    private void showFloatViewAgain(Activity activity) {
        if (mFloatActivityNameList.isEmpty() || activity == null) {
            return;
        }
        String clazz = activity.getClass().getName();
        String targetClazz = "";
        for (String sClass : mFloatActivityNameList) {
            if (!TextUtils.isEmpty(clazz) && clazz.equals(sClass)) {
                targetClazz = sClass;
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{},95), Base64DecryptUtils.decrypt(new byte[]{},176) + sClass);
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{},17), Base64DecryptUtils.decrypt(new byte[]{},169));
                mInitTimes = 0;
                showed = false;
                showFloat();
                break;
            }
        }
        // The match is removed after the loop rather than inside it, because removing from an
        // ArrayList during a for-each loop throws ConcurrentModificationException. remove(Object)
        // drops only the first equal entry.
        if (!mFloatActivityNameList.isEmpty() && !TextUtils.isEmpty(targetClazz)) {
            mFloatActivityNameList.remove(targetClazz);
        }
    }


    /**
     * The dialog cannot be cancelled by back or by an outside touch. The only way to close it is
     * the text view found with msgTxt.
     */
    private void showNoticeDialog(Activity act) {
        int dialogStyle = ResourceUtils.getStyleId(SdkManager.getSdk().getAppContext(), HexDecryptUtils.decrypt(new byte[]{}, 171));
        int msgTxt = ResourceUtils.getId(SdkManager.getSdk().getAppContext(), HexDecryptUtils.decrypt(new byte[]{}, 150));
        int dialogLayout = ResourceUtils.getLayoutId(act, HexDecryptUtils.decrypt(new byte[]{}, 81));
        //提示信息
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{},223), Base64DecryptUtils.decrypt(new byte[]{},216) + dialogStyle + HexDecryptUtils.decrypt(new byte[]{},230) + dialogLayout + HexDecryptUtils.decrypt(new byte[]{},67) + msgTxt);
        Dialog dialog = new Dialog(act, dialogStyle);
        final View layout = LayoutInflater.from(act)
                .inflate(dialogLayout, null);
        TextView tvClose = (TextView) layout.findViewById(msgTxt);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Window attributes are changed after show(). The width becomes 90% of the screen, so a
        // 1080 px screen gives 972 px, and the height wraps the content.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (act.getResources().getDisplayMetrics().widthPixels * 0.9);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * The work is posted to the main thread, so the Timer thread and view callbacks can both call
     * this. isShowingPopMenu is reset only when a showing menu is actually closed.
     */
    public void dismissPopWindow() {
        HandlerUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mUnionPopWindow.isShowing()) {
                    mUnionPopWindow.dismiss();

                    isShowingPopMenu = false;
                }
            }
        });
    }

    /**
     * Both getters return 0 until the menu view has been laid out.
     */
    public int getPopMenuHeight() {
        return mUnionDialogView.getHeight();
    }

    public int getPopMenuWidth() {
        return mUnionDialogView.getWidth();
    }

    /**
     * 是否在白名单中
     */
    public boolean includeWhitelist(String cls) {
        // Returns false when there is no list, the list is empty or the name is empty. Matching is
        // by prefix, so an entry "a.b" matches "a.b.Main" and also "a.bc.Main".
        if (mFloatBoxWhitelist == null || mFloatBoxWhitelist.isEmpty()
                || TextUtils.isEmpty(cls)) {
            return false;
        }
        for (String raw : mFloatBoxWhitelist) {
            if (!TextUtils.isEmpty(raw) && cls.startsWith(raw)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the whitelist, then registers lifecycle callbacks of which only onActivityDestroyed
     * does anything. It does not start showFloat itself. Each call registers another set of
     * callbacks.
     */
    public void init(Context cx) {
        parserWhitelist(cx);
        Application appContext = SdkManager.getSdk().getApplication();
        appContext.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                showFloatViewAgain(activity);
            }
        });

    }

    public boolean isShowNotice() {
        // The extra value is compared case-insensitively with a fixed string; an empty or missing
        // value means no notice.
        String exText = SplashAdManager.getInstance().getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 36));
        if (TextUtils.isEmpty(exText)) {
            return false;
        }
        return exText.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 86));
    }

    /**
     * Each call counts one attempt. With MAX_INIT_TIMES at 10 and a >= test, nine attempts run, 5
     * s apart. Each attempt either builds the ball on a matching Activity or calls showFloat
     * again. When no usable Activity exists, it stops without retrying.
     */
    public void showFloat() {
        mInitTimes++;
        if (mInitTimes >= MAX_INIT_TIMES) {
            return;
        }
        HandlerUtils.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                Pair<Boolean, Activity> pair = getRunningActivity();
                boolean result = pair.first;
                if (!result) {
                    return;
                }
                Activity activity = pair.second;
                if (!checkGameActivity(activity)) {
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{},251), HexDecryptUtils.decrypt(new byte[]{},97));
                    showFloat();
                } else {
                    showFloatView(activity);
                }
            }
        }, 5000L);
    }


    /**
     * Needs the Activity's content view and returns without setting showed if that view is
     * missing. The build is posted to that view's message queue so it runs on the main thread. The
     * popup must exist before initShowForSize shows it. The ball appears through firstShowFloat
     * 3000 ms later, one second before firstShow pops the menu.
     */
    public void showFloatView(final Activity activity) {
        if (showed) {
            return;
        }

        mContentView = activity.findViewById(android.R.id.content);
        if (mContentView == null) {
            return;
        }
        showed = true;
        mContentView.post(new Runnable() {
            @Override
            public void run() {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{},66), Base64DecryptUtils.decrypt(new byte[]{},244) + activity.getClass().getName());
                // Recording the name lets showFloatViewAgain detect when this host is destroyed.
                mFloatActivityNameList.add(activity.getClass().getName());
                mFloatView = new FloatView(activity);
                mFloatView.loadFloatInitPosition();
                mFloatView.setOnTouchListener(new FloatTouchListener());
                initFloatViewOnClick();
                initPopWindow();
                initShowForSize();
                HandlerUtils.runOnMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFloatView.firstShowFloat();
                    }
                }, 3000L);
            }
        });
    }

    /**
     * Tells a drag from a tap by counting ACTION_MOVE events, not distance: ten or more moves
     * since ACTION_DOWN mark the gesture as a drag.
     */
    public class FloatTouchListener implements View.OnTouchListener {
        public int touchSlop = 0;//滑动的次数
        public final int MIN_TOUCH_SLOP = 10;//发生滑动的最小界限
        public boolean isMoved;//是否移动

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchSlop = 0;
                    isMoved = false;
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{},120), HexDecryptUtils.decrypt(new byte[]{},157) + isShowingPopMenu);
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchSlop++;
                    if (touchSlop >= MIN_TOUCH_SLOP) {
                        isMoved = true;
                    }

                    // Each move refreshes isShowingPopMenu from the popup itself, so the next
                    // click sees whether the menu is really open.
                    isShowingPopMenu = mUnionPopWindow.isShowing();
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{},93), HexDecryptUtils.decrypt(new byte[]{},105) + isShowingPopMenu);
                    break;
                case MotionEvent.ACTION_UP:
                    Logger.debug(Base64DecryptUtils.decrypt(new byte[]{},29), HexDecryptUtils.decrypt(new byte[]{},142) + isShowingPopMenu);
                    break;
            }
            // Returning true consumes the event. Once a drag is detected, ACTION_UP never reaches
            // the view's own touch handling, so no click fires. A short touch returns false and is
            // handled normally.
            return isMoved;
        }
    }
}
