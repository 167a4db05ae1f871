/*
 * Forwards the app's analytics calls to the Umeng SDK: MobclickAgent takes lifecycle, page,
 * profile and custom events, and UMGameAgent takes game payments, purchases, item use, bonuses and
 * level progress. The host calls applicationOnCreate for Umeng pre-initialisation, then init,
 * which sets the shared inited flag. Until init runs, onResume, onPause and onDestroy do nothing,
 * while the other forwarding methods call the SDK regardless. Custom events first go through
 * EventReporter to add common parameters and clean the event name before they are sent.
 */
package com.Soltefen.analytics;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.DeviceUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.sdk.analytics.AnalyticsProvider;
import app.sdk.analytics.umeng.EventReporter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.rentatec.agh.xxy.wqe.xxx.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class AnalyticsAgent extends AnalyticsProvider {
    public static final String TAG = null;

    /**
     * Set by init and never cleared; read only by the three lifecycle guards below.
     */
    private boolean inited = false;

    @Override
    public boolean init(Context context) {
        // EventReporter.initAnalytics runs on the first call only, but the flag is set and true is
        // returned on every call, so a second init is a no-op that still reports success.
        if (!inited) {
            EventReporter.initAnalytics(context);
        }

        inited = true;
        return true;
    }

    @Override
    public void applicationOnCreate(Application application) {
        // Pre-initialisation passes an application meta-data value, read under a key produced by
        // HexDecryptUtils, and the device id from Utils to UMConfigure; it needs only the
        // Application, so it can run before init.
        UMConfigure.preInit(
                application,
                DeviceUtils.getMetaData(application, HexDecryptUtils.decrypt(new byte[]{}, 25)), Utils.getDeviceId());
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) {
            return;
        }

        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    @Override
    public void setDebugMode(boolean debugMode) {
    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) {
            return;
        }

        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) {
            return;
        }

        MobclickAgent.onPause(activity);
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }

    @Override
    public void profileSignIn(String uid) {
        MobclickAgent.onProfileSignIn(uid);
    }

    @Override
    public void profileSignIn(String provider, String uid) {
        MobclickAgent.onProfileSignIn(provider, uid);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    /**
     * Returns a two-element array of general device id and MAC from DeviceConfig; both entries
     * stay null when context is null, and any exception is swallowed, leaving whatever was filled
     * before it.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] result = new String[2];
        if (context != null) {
            try {
                result[0] = DeviceConfig.getDeviceIdForGeneral(context);
                result[1] = DeviceConfig.getMac(context);
            } catch (Exception ex) {
            }
        }
        return result;
    }

    @Override
    public void eventValue(Context ctx, String item, HashMap<String, String> map, int value) {
        MobclickAgent.onEventValue(ctx, item, map, value);
    }

    @Override
    public void event(Context context, String item) {
        // Delegates with a null map, so the three-argument overload handles both cases;
        // buildCommonParams gets the null as is.
        event(context, item, (HashMap<String, String>)null);
    }

    @Override
    public void event(Context context, String item, String value) {
        // The single value is stored under the event name itself as its key, e.g. event(ctx, "x",
        // "y") sends the map {x=y}.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(item, value);
        event(context, item, map);
    }

    @Override
    public void event(Context context, String item, HashMap<String, String> map) {
        // The common-parameter map built here is what gets logged, adjusted and sent; the caller's
        // map is not passed to Umeng directly.
        HashMap<String, Object> map2 = EventReporter.buildCommonParams(map);

        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 129) + item + HexDecryptUtils.decrypt(new byte[]{}, 240) + map2);

        // for the matching event, the parameter value is put back as an integer
        String buildItem = HexDecryptUtils.decrypt(new byte[]{}, 75);
        // Only when the item matches the decoded event name and the map holds the decoded key is a
        // value taken out as a String, an entry removed, and an Integer stored. If the value is
        // not a String or does not parse, the Throwable is printed; because the removal runs
        // before the parse, that removal stays in effect with no integer entry added.
        if (TextUtils.equals(item, buildItem) && map2.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 92))) {
            try {
                String countValue = (String) map2.get(Base64DecryptUtils.decrypt(new byte[]{}, 189));
                map2.remove(Base64DecryptUtils.decrypt(new byte[]{}, 0));
                map2.put(HexDecryptUtils.decrypt(new byte[]{}, 46), Integer.parseInt(countValue));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        // The name sent to Umeng is the filtered one, so two raw names that differ only in
        // characters the filter drops are reported as the same event.
        String buildItem2 = EventReporter.filterValidChars(item);

        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 176) + buildItem2);

        // An empty parameter map goes through plain onEvent; any entries go through onEventObject,
        // which accepts Object values such as the Integer added above.
        if (map2.size() == 0) {
            MobclickAgent.onEvent(context, buildItem2);
        } else {
            MobclickAgent.onEventObject(context, buildItem2, map2);
        }
    }

    @Override
    public void pay(double cash, String item, int num, double cost, int paySrc) {
        UMGameAgent.pay(cash, item, num, cost, convertPayType(paySrc));
    }

    @Override
    public void pay(double cash, double gameCoin, int paySrc) {
        UMGameAgent.pay(cash, gameCoin, convertPayType(paySrc));
    }

    /**
     * Maps the caller's pay source into the range 1 to 99 that UMGameAgent.pay is given. 1..29
     * shifts up by 20 (5 becomes 25), 100..149 shifts down by 50 (120 becomes 70), and anything
     * else becomes 1 (0 and 150 both become 1). The final check returns 1 for any result outside
     * 1..99.
     */
    private static int convertPayType(int type) {
        int payType = type;

        if (type >= 1 && type <= 29) {
            payType += 20;
        } else if (type >= 100 && type < 150) {
            payType += 50 - 100;
        } else {
            payType = 1;
        }

        return (payType > 0 && payType < 100) ? payType : 1;
    }

    @Override
    public void buy(String item, int num, double cost) {
        UMGameAgent.buy(item, num, cost);
    }

    @Override
    public void use(String item, int num, double cost) {
        UMGameAgent.use(item, num, cost);
    }

    @Override
    public void bonus(double cash, int paySrc) {
        UMGameAgent.bonus(cash, paySrc);
    }

    @Override
    public void bonus(String item, int num, double cost, int paySrc) {
        UMGameAgent.bonus(item, num, cost, paySrc);
    }

    @Override
    public void startLevel(String item) {
        UMGameAgent.startLevel(item);
    }

    /**
     * The value argument is not forwarded; only the level name reaches UMGameAgent, as in
     * failLevel.
     */
    @Override
    public void finishLevel(String item, String value) {
        UMGameAgent.finishLevel(item);
    }

    @Override
    public void failLevel(String item, String value) {
        UMGameAgent.failLevel(item);
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void onPageStart(String item) {
        MobclickAgent.onPageStart(item);
    }

    @Override
    public void onPageEnd(String item) {
        MobclickAgent.onPageEnd(item);
    }
}
