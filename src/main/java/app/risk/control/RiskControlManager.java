/*
 * Provides one lazily created shared instance that gates and tallies events: countEvent reads a
 * limit from RemoteConfig and, only when that limit is positive, reads an integer from KvStore and
 * stores that value plus one before returning true.
 */
package app.risk.control;

import app.ads.boxad.RemoteConfig;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.KvStore;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class RiskControlManager {

    public static String TAG = "RiskControlManager";

    /**
     * Stays null until the first getInstance call and is returned unchanged after that.
     */
    public static RiskControlManager instance;

    public static RiskControlManager getInstance() {
        // The check outside the lock skips synchronizing once the instance exists; the check
        // inside it stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (RiskControlManager.class) {
                if (instance == null) {
                    instance = new RiskControlManager();
                }
            }
        }
        return instance;
    }

    /**
     * 上限未配置时返回false，否则计数加一并返回true
     */
    public boolean countEvent() {
        try {
            int remoteLimit = RemoteConfig.getEventLimit();
            // A limit of zero or below counts as not configured, so nothing is counted and the
            // result is false.
            if (remoteLimit <= 0) {
                return false;
            }

            Logger.logDebugWithStack(TAG, HexDecryptUtils.decrypt(new byte[]{}, 208));

            // 获取当前计数
            int currentCount = KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 160), 0);
            // Writes the value that was read plus one, for example 4 becomes 5, with no lock
            // around the read and write.
            KvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 61), currentCount + 1);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebugWithStack(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 1) + e);
        }

        return true;
    }

}
