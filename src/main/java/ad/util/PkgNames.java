/*
 * Returns the component class names for the ad activity, the download service and the portrait ad
 * activity. Each prefers the value from CustomPkgConstants and falls back to a built-in default
 * string when that value is null.
 */
package ad.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.constants.CustomPkgConstants;

public class PkgNames
{
    public static String  getActivityName()
    {
        String name = CustomPkgConstants.getADActivityName();
        // Only null triggers the default; an empty string from CustomPkgConstants is returned as
        // is.
        if (name != null) {
            return name;
        }
        return Base64DecryptUtils.decrypt(new byte[0], 82);
    }
    public static String  getDownloadServiceName()
    {
        String name = CustomPkgConstants.getDownLoadServiceName();
        if (name != null) {
            return name;
        }
        return Base64DecryptUtils.decrypt(new byte[0], 172);
    }


    public static String  getPortraitActivityName()
    {
        String name = CustomPkgConstants.getPortraitADActivityName();
        if (name != null) {
            return name;
        }
        return Base64DecryptUtils.decrypt(new byte[0], 251);
    }
}
