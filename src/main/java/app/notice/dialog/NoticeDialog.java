/*
 * Shows server-pushed notices one at a time in a modal dialog over the SDK's current activity.
 * handleNotice parses the JSON response once into itemsByKey and a descending id array, then takes
 * the largest remaining id. Per-item rules kept in preferences decide whether it is shown now or
 * skipped; a skipped item makes the method call itself again for the next id. A shown item's
 * button either exits the app or calls handleNotice again for the following notice, so state
 * persists across calls on the single instance.
 */
package app.notice.dialog;

import app.sdk.core.common.service.tracker.EventTracker;
import app.message.bus.registry.ServiceLocator;
import app.config.xml.SplashAdManager;
import app.sdk.boot.lifecycle.SdkManager;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.ThreadUtils2;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.PrefsHelper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告弹窗。
 */
public class NoticeDialog {

    /**
     * Created lazily by getInstance; every caller shares it, so parsed items and the pending queue
     * survive between handleNotice calls.
     */
    public static NoticeDialog instance;
    /**
     * Also passed as the first argument to every PrefsHelper call, so all show-history values are
     * grouped under it.
     */
    public static String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 127);

    public Dialog dialog;
    public TextView messageView;
    public TextView titleView;
    public Button confirmButton;
    /**
     * Items not yet handled, keyed by a field read from each notice; a later notice with the same
     * key replaces an earlier one. handleNotice removes each item it takes, which is what
     * eventually makes hasValidNotice return false.
     */
    public HashMap<String, NoticeItem> itemsByKey = new HashMap<>();
    /**
     * Set after the first parseNotices call, even when the response was empty or failed to parse,
     * so later responses are never parsed.
     */
    public boolean parsed;
    public Object[] rawIds;
    /**
     * Notice ids still to handle, kept sorted largest first; the head is consumed on each
     * handleNotice call.
     */
    public Integer[] ids;
    public NoticeItem currentItem;

    /**
     * Filled with ids during parsing, then rebuilt from ids on each handleNotice call as a working
     * copy for removing the head.
     */
    public List<Integer> pendingIds = new ArrayList<>();

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static NoticeDialog getInstance() {
        if (instance == null) {
            instance = new NoticeDialog();
        }
        return instance;
    }

    /**
     * 是否存在有效的公告
     */
    public boolean hasValidNotice(final String response) {
        // True only when the response is valid JSON, its text contains a fixed marker, and
        // unhandled items remain. Empty input is logged; a parse error is printed; both return
        // false.
        if (!TextUtils.isEmpty(response)) {
            try {
                final JSONObject json = new JSONObject(response);
                final String jsonStr = json.toString();
                if (jsonStr.contains(Base64DecryptUtils.decrypt(new byte[]{}, 178))) {
                    return !itemsByKey.isEmpty();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger.logDebugWithStack(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 173));
        }
        return false;
    }

    /**
     * Casts each element, so the input must hold only Integer values; here it always comes from a
     * List<Integer>.
     */
    public Integer[] toIntegerArray(final Object[] objects) {
        final Integer[] result = new Integer[objects.length];
        for (int i = 0; i < objects.length; i++) {
            result[i] = (Integer) objects[i];
        }
        return result;
    }

    /**
     * Runs at most once per instance because of the parsed flag. Only responses whose text
     * contains a marker string are read: each element of a nested array becomes a NoticeItem with
     * its fields read as strings and converted by Integer.parseInt, with a default used when a
     * field is absent.
     */
    public final void parseNotices(final String response) {
        if (!parsed) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    final JSONObject json = new JSONObject(response);
                    final String jsonStr = json.toString();
                    if (jsonStr.contains(Base64DecryptUtils.decrypt(new byte[]{68, 71, 77, 69, 98, 81, 78, 78, 73, 108, 89, 47, 88, 68, 107, 61, 10}, 96))) {
                        final JSONArray noticesArray = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 233)).optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 138));
                        Logger.logDebug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 227) + noticesArray.length());
                        for (int i = 0; i < noticesArray.length(); i++) {
                            final NoticeItem item = new NoticeItem();
                            final JSONObject noticeItem = noticesArray.optJSONObject(i);
                            final String key = noticeItem.optString(Base64DecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 57));
                            item.setKey(key);
                            final String content = noticeItem.optString(Base64DecryptUtils.decrypt(new byte[]{}, 3), "");
                            item.setContent(content);
                            final String title = noticeItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 223));
                            item.setTitle(title);
                            final String id = noticeItem.optString(Base64DecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 130));
                            item.setId(Integer.parseInt(id));
                            final String code = noticeItem.optString(Base64DecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 98));
                            final int parsedCode = Integer.parseInt(code);
                            item.setCode(parsedCode);
                            // Only the count-limited rule needs a limit; for other codes maxCount
                            // keeps its default of 0.
                            if (parsedCode == 1003) {
                                final String maxCount = noticeItem.optString(Base64DecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 27));
                                item.setMaxCount(Integer.parseInt(maxCount));
                            }
                            final String type = noticeItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 92));
                            item.setType(Integer.parseInt(type));

                            itemsByKey.put(noticeItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 221)), item);

                            final String notice_id = noticeItem.optString(Base64DecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 199));
                            pendingIds.add(Integer.parseInt(notice_id));
                        }

                        rawIds = pendingIds.toArray();
                        ids = toIntegerArray(rawIds);

                        Logger.logDebug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 220) + rawIds.length + Base64DecryptUtils.decrypt(new byte[]{}, 237) + ids.length);

                        // 按 id 从大到小排序
                        for (int i = 0; i < ids.length; i++) {
                            // Swaps whenever a later value is larger, leaving ids in descending
                            // order. Example: [3, 7, 5] becomes [7, 3, 5], then [7, 5, 3].
                            for (int j = i + 1; j < ids.length; j++) {
                                if (ids[i] < ids[j]) {
                                    final int t = ids[i];
                                    ids[i] = ids[j];
                                    ids[j] = t;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            parsed = true;
        }
    }

    /**
     * Takes the largest pending id, removes it from the queue and the map, and applies that item's
     * display rule on the UI thread. When the rule says skip, the method calls itself for the next
     * id, and stops once hasValidNotice fails or ids is empty.
     */
    public void handleNotice(final String response) {
        if (dialog != null) {
            // Closes any dialog still open before the next notice is chosen.
            dialog.dismiss();
        }
        parseNotices(response);
        if (hasValidNotice(response)) {
            if (ids.length > 0) {
                pendingIds = new ArrayList<>(Arrays.asList(ids));
                for (Map.Entry<String, NoticeItem> entry : itemsByKey.entrySet()) {
                    // Matches the item whose id equals the head of the queue; the int-to-Integer
                    // comparison unboxes the Integer.
                    if (entry.getValue().getId() == pendingIds.get(0)) {
                        currentItem = entry.getValue();
                    }
                }
                Logger.logDebug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 151) + pendingIds);

                pendingIds.remove(0);
                // Rebuilt without the head, so the next call starts at the following id.
                ids = toIntegerArray(pendingIds.toArray());

                Logger.logDebug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 242) + ids);

                if (currentItem != null) {
                    // Removing the taken item means the map empties as the queue drains, ending
                    // the chain through hasValidNotice.
                    itemsByKey.remove(currentItem.getKey());
                    Logger.logDebug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 21) + currentItem.getKey() + Base64DecryptUtils.decrypt(new byte[]{}, 173) + currentItem.getCode());
                    ThreadUtils2.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 1001：只显示一次；1002：每天显示一次；1003：最多显示 maxCount 次
                            switch (currentItem.getCode()) {
                                case 1001:
                                    final boolean shown = PrefsHelper.getBoolean(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 254) + currentItem.getKey(), false);
                                    // Already shown once before, so this notice is skipped and the
                                    // next one is handled.
                                    if (shown) {
                                        handleNotice(response);
                                        return;
                                    } else {
                                        PrefsHelper.putBoolean2(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 135) + currentItem.getKey(), true);

                                        // Display waits 1000 ms on the main thread; the shown flag
                                        // is stored first, so it counts as shown even if the
                                        // dialog is not opened later.
                                        HandlerUtils.runOnMainThreadDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showNotice(currentItem, response);
                                            }
                                        }, 1000);
                                    }
                                    break;
                                case 1002:
                                    final int lastDay = PrefsHelper.getInt(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 149) + currentItem.getKey(), -1);
                                    final int dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                                    // Shows when nothing is stored yet or the stored day differs
                                    // from today. Example: stored 45 and today 46 shows it and
                                    // stores 46; stored 46 on day 46 skips to the next notice.
                                    if (lastDay == -1 || lastDay != dayOfYear) {
                                        PrefsHelper.putInt2(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 223) + currentItem.getKey(), dayOfYear);
                                        Logger.logDebug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 155) + PrefsHelper.getInt(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 116), 0));

                                        HandlerUtils.runOnMainThreadDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showNotice(currentItem, response);
                                            }
                                        }, 1000);
                                    } else {
                                        handleNotice(response);
                                    }
                                    break;
                                case 1003:
                                    final int showCount = PrefsHelper.getInt(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 181) + currentItem.getKey(), 0);
                                    // Shows while the stored count is under maxCount. With
                                    // maxCount 3 the counts 0, 1 and 2 show it and store 1, 2 and
                                    // 3; at 3 it is skipped. Codes without a case here neither
                                    // show nor go on to the next notice.
                                    if (showCount < currentItem.getMaxCount()) {
                                        PrefsHelper.putInt2(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 81) + currentItem.getKey(), showCount + 1);
                                        Logger.logDebug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 110) + PrefsHelper.getInt(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 31) + currentItem.getKey(), 0));

                                        HandlerUtils.runOnMainThreadDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showNotice(currentItem, response);
                                            }
                                        }, 1000);
                                    } else {
                                        handleNotice(response);
                                    }
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 显示公告弹窗。
     */
    public void showNotice(final NoticeItem item, final String response) {
        // Needs a live activity on API 17 or later, where isDestroyed exists; otherwise nothing is
        // shown and the chain stops.
        final Activity activity = SdkManager.getSdk().getCurrentActivity();

        if (activity == null) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final HashMap<String, String> data = new HashMap<>();
        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 226), item.getKey());
        data.put(HexDecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 221));
        // The event is reported before the dialog is built.
        trackEvent(activity, data);

        SplashAdManager.getInstance().hideSystemUi(activity);
        dialog = new Dialog(activity, R.style.cbz);
        // Not cancelable by back press or outside touch, so the button is the only way to leave.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        RelativeLayout rela;
        // Chooses one of two layouts depending on whether the ad manager's count is zero; both
        // must contain the notice tip, title, confirm button and container views.
        if (SplashAdManager.getInstance().getAdCount() == 0) {
            rela = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.yvn, null);
        } else {
            rela = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.dzh, null);

        }

        messageView = rela.findViewById(R.id.login_notice_tip);
        titleView = rela.findViewById(R.id.login_notice_title);
        confirmButton = rela.findViewById(R.id.login_notice_confirm);

        messageView.setText(item.getContent());
        titleView.setText(item.getTitle());
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Type 1 and type 2 get different button texts; any other type keeps the layout's own
        // text.
        if (item.getType() == 1) {
            confirmButton.setText(R.string.jpx);
        } else if (item.getType() == 2) {
            confirmButton.setText(R.string.y4d);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 closes the whole app; type 2 goes on to the next notice. The next dialog
                // is created only inside a 1000 ms delayed task, so the cancel call below still
                // refers to the clicked dialog.
                if (item.getType() == 1) {
                    closeTasksAndExit();
                } else if (item.getType() == 2) {
                    handleNotice(response);
                }
                dialog.cancel();
            }
        });
        dialog.setContentView(rela, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Centers the content container at full width with its height wrapped to the text.
        LinearLayout linearLayout = (LinearLayout) rela.findViewById(R.id.ll_container);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) (ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        dialog.show();
    }

    /**
     * On API 21 and later finishes and removes every task of the app, then finishes the current
     * activity if still running, and ends the process with System.exit(0).
     */
    public final void closeTasksAndExit() {
        final Activity activity = SdkManager.getSdk().getCurrentActivity();
        final ActivityManager manager = (ActivityManager) activity.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 168));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> tasks = manager.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask task : tasks) {
                    Logger.logDebug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 74) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        System.exit(0);
    }

    // 上报公告事件
    public static void trackEvent(Context context, HashMap<String, String> data) {
        // Sends the event only when a tracker has been set in ServiceLocator; otherwise the report
        // is silently dropped.
        EventTracker eventTracker = ServiceLocator.tracker;
        if (eventTracker != null) {
            eventTracker.track(context, Base64DecryptUtils.decrypt(new byte[]{}, 235), data);
        }
    }
}
