/*
 * Reports ad details as an event when a channel setting allows it. isEnabled reads a JSON string
 * from ChannelConfig using the SDK's app context and accepts only an integer value of exactly 1.
 * reportEvent checks that setting, then, one second later on the main thread, builds a HashMap
 * from the ad model b and its g0 strategy and passes it to EventReporter.report.
 */
package app.risk.report;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.ChannelConfig;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.EventReporter;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.sdk.boot.lifecycle.SdkManager;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.b;
import com.vivo.ad.model.g0;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskReporter {

    static {
        new HashMap<>();
    }

    public static boolean isEnabled() {
        String config = ChannelConfig.getInstance(SdkManager.getSdk().getAppContext()).resolveKey(HexDecryptUtils.decrypt(new byte[]{}, 229), true);
        int eventAllow = 0;
        // A null or empty config skips parsing and only logs, leaving eventAllow at 0 and the
        // result false.
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject jsonObject = new JSONObject(config);
                if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 255))) {
                    // getInt throws JSONException if the value is missing or not numeric, as does
                    // a config that is not valid JSON; the catch then leaves eventAllow at 0, so a
                    // bad config disables reporting.
                    eventAllow = jsonObject.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 63));
                    Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 107),
                            HexDecryptUtils.decrypt(new byte[]{}, 151) + eventAllow);
                    // Only exactly 1 enables reporting; values such as 0, 2 or -1 fall through.
                    if (eventAllow == 1) {
                        return true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 181),
                    HexDecryptUtils.decrypt(new byte[]{}, 211));
        }
        // Every path that reaches here has eventAllow other than 1, so this returns false.
        return eventAllow == 1;
    }


    public static void reportEvent(final b adData) {
        // The setting is read again on each call, before any work is queued.
        if (!isEnabled()) {
            return;
        }
        // The map is built 1000 ms later on the main thread, so it reflects adData's state at that
        // time rather than at the call.
        HandlerUtils.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 142),
                        Base64DecryptUtils.decrypt(new byte[]{}, 40) + adData.toString());
                try {

                    HashMap adInfo = new HashMap<>();
                    adInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 128), adData.Y());
                    // The two numeric fields become strings by concatenation with an empty string,
                    // for example 3 becomes "3".
                    adInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 37), "" + adData.n());
                    adInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 220), "" + adData.l());

                    final g0 strategy = adData.T();
                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 114),
                            Base64DecryptUtils.decrypt(new byte[]{}, 128) + strategy);
                    // Without a strategy the map holds only the three fields taken from adData.
                    if (null != strategy) {
                        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 157),
                                Base64DecryptUtils.decrypt(new byte[]{}, 210));

                        String link = strategy.a();
                        String adTitle = strategy.e();
                        // The title is stored under two separate keys, alongside the link.
                        adInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 39), adTitle);
                        adInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 25), link);
                        adInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 9), adTitle);
                    }

                    // The HashMap is reported under a decrypted event name with the SDK's app
                    // context.
                    EventReporter.report(SdkManager.getSdk().getAppContext(),
                            Base64DecryptUtils.decrypt(new byte[]{}, 192), adInfo);
                } catch (Exception e) {
                    Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 189),
                            Base64DecryptUtils.decrypt(new byte[]{}, 131));
                }
            }
        }, 1000L);

    }

}
