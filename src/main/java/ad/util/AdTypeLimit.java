/*
 * Maps placement types to a key for the environment helper's logLimit call, passing the placement
 * id and the value 50. The two native types share one key, while banner and interstitial each have
 * their own. Every other type returns 50 directly.
 */
package ad.util;

import ad.constants.AdPlacementType;
import app.env.Environment2;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class AdTypeLimit
{
    public static int getTypeLimit(AdPlacementType type, String placementId) {
        String key;
        switch (type)
        {
            case NATIVEEXPRESSAD:
            case NATIVEUNIFIEDAD:
                key = Base64DecryptUtils.decrypt(new byte[0], 3);
                break;
            case UNIFIED_BANNER:
                key = Base64DecryptUtils.decrypt(new byte[0], 174);
                break;
            case UNIFIED_INTERSTITIAL:
                key = Base64DecryptUtils.decrypt(new byte[0], 44);
                break;
            // Types outside the three handled groups skip the helper call entirely.
            default:
                return 50;
        }
        Environment2.getInstance().getHelper().logLimit(key, placementId, 50);
        throw null;
    }
}
