/*
 * Routes the app's analytics calls to Umeng. init starts the reporter, and the map form of event
 * adds shared parameters and picks the event name to send. pay forwards to UMGameAgent, while the
 * other event overloads and the lifecycle hooks do nothing.
 */
package com.midavio;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.sdk.analytics.umeng.EventReporter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.rentatec.agh.xxy.wqe.xxx.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class AnalyticsAdapter extends app.analytics.AnalyticsAdapter {
    private static final String logTag = null;

    @Override
    public boolean init(Context context) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 25));
        EventReporter.initAnalytics(context);
        return true;
    }

    @Override
    public void event(Context context, String eventId) {
    }

    @Override
    public void event(Context context, String eventId, String label) {
    }

    /**
     * 对某个埋点进行事件统计
     */
    @Override
    public void event(Context context, String curEventId, HashMap<String, String> params) {
        HashMap<String, Object> nParams = new HashMap<>();
        // An empty slot id means no known event matched; it is the test below that chooses between
        // a composed event name and the raw id.
        String curSlotId = "";
        // Six known event ids each map to a fixed slot id; any other id keeps the empty default.
        if (curEventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 233))) {
            curSlotId = HexDecryptUtils.decrypt(new byte[]{}, 199);
        } else if (curEventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 26))) {
            curSlotId = Base64DecryptUtils.decrypt(new byte[]{}, 196);
        } else if (curEventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 189))) {
            curSlotId = Base64DecryptUtils.decrypt(new byte[]{}, 113);
        } else if (curEventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 115))) {
            curSlotId = HexDecryptUtils.decrypt(new byte[]{}, 42);
        } else if (curEventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 186))) {
            curSlotId = HexDecryptUtils.decrypt(new byte[]{}, 44);
        } else if (curEventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 252))) {
            curSlotId = HexDecryptUtils.decrypt(new byte[]{}, 246);
        }

        // Copies the caller's params, skipping one reserved key. A key containing the given marker
        // gets an Integer value when its value parses, so "12" becomes 12, while "abc" or an empty
        // value stays a String.
        for (String key : params.keySet()) {
            if (HexDecryptUtils.decrypt(new byte[]{}, 31).equals(key)) {
                continue;
            }
            String value = params.get(key);
            if (key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 113))) {
                if (!TextUtils.isEmpty(value)) {
                    try {
                        nParams.put(key, Integer.valueOf(value));
                        continue;
                    } catch (Exception ignore) {
                    }
                }
            }
            nParams.put(key, value);
        }
        // Shared values from Utils are put after the caller's entries, so they overwrite any
        // caller key with the same name; the last two are added only when non-empty.
        nParams.put(HexDecryptUtils.decrypt(new byte[]{}, 254), Utils.getCommonParam());
        nParams.put(HexDecryptUtils.decrypt(new byte[]{}, 246), Utils.getContextParam());
        nParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 157), Utils.getStatusParam());
        if (!TextUtils.isEmpty(Utils.getOptionalParam())) {
            nParams.put(HexDecryptUtils.decrypt(new byte[]{}, 227), Utils.getOptionalParam());
        }
        if (!TextUtils.isEmpty(Utils.getExtraParam())) {
            nParams.put(HexDecryptUtils.decrypt(new byte[]{}, 181), Utils.getExtraParam());
        }
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 172) + curEventId + Base64DecryptUtils.decrypt(new byte[]{}, 63) + curSlotId + Base64DecryptUtils.decrypt(new byte[]{}, 199) + nParams);
        // The same converted map p is passed to every onEventObject call below.
        HashMap p = EventReporter.buildTrackParams(nParams);
        // For a matched slot, three of the event ids also send an extra event named from a prefix,
        // a caller parameter and the slot id. Every slotted event then sends one composed name and
        // returns, so curEventId itself is never sent.
        if (!curSlotId.isEmpty()) {
            if (curEventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 56))
                    || curEventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 149))
                    || curEventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 93))
            ) {
                MobclickAgent.onEventObject(context, HexDecryptUtils.decrypt(new byte[]{}, 47)
                                + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 19)) + HexDecryptUtils.decrypt(new byte[]{}, 7)
                                + curSlotId
                        , p
                );
            }

            // The middle part of the name comes from a caller parameter and is replaced by a fixed
            // string when the slot id contains a given substring; a missing parameter shows up as
            // "null" through string concatenation.
            String str = params.get(HexDecryptUtils.decrypt(new byte[]{}, 0));
            if(curSlotId.contains(Base64DecryptUtils.decrypt(new byte[]{}, 169))){
                str = Base64DecryptUtils.decrypt(new byte[]{}, 102);
            }

            MobclickAgent.onEventObject(context, HexDecryptUtils.decrypt(new byte[]{}, 109)
                            + params.get(HexDecryptUtils.decrypt(new byte[]{}, 234))
                            + HexDecryptUtils.decrypt(new byte[]{}, 114) + str + HexDecryptUtils.decrypt(new byte[]{}, 66)
                            + curSlotId
                    , p
            );
            return;
        }
        // Only events without a matched slot reach here, reported under their own id.
        MobclickAgent.onEventObject(context, curEventId, p);
    }

    @Override
    public void pay(double cash, double coin, int type) {
        UMGameAgent.pay(cash, coin, type);
    }

    @Override
    public void pay(double cash, String item, int amount, double coin, int priceInVC) {
        UMGameAgent.pay(cash, item, amount, coin, priceInVC);
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
