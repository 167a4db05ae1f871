/*
 * Builds a combined brand string and a cleaned model string from build properties. Each method
 * reads one property and, if it equals a decoded marker, switches to a second set of keys before
 * formatting the result.
 */
package app.message.bus.utils.device;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.rentatec.agh.xxy.wqe.DeviceUtil;

public class CompositeInfoProvider extends DeviceInfoProvider {
    @Override
    public String getBrandName() {
        final String uiBrand = HexDecryptUtils.decrypt(new byte[] {}, 236);
        final String uiModel = Base64DecryptUtils.decrypt(new byte[] {}, 26);
        final String buildBrand = Base64DecryptUtils.decrypt(new byte[] {}, 171);
        final String buildModel = DeviceUtil.readBuildProperty(HexDecryptUtils.decrypt(new byte[] {}, 158));
        // A marker match joins one decoded prefix, a separator and the other brand property;
        // otherwise a different prefix gets the model value already read.
        if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[] {}, 199), buildModel)) {
            return uiModel + HexDecryptUtils.decrypt(new byte[] {}, 226) + DeviceUtil.readBuildProperty(buildBrand);
        }
        return uiBrand + HexDecryptUtils.decrypt(new byte[] {}, 49) + buildModel;
    }

    @Override
    public String getModelName() {
        final String settingModel = Base64DecryptUtils.decrypt(new byte[] {}, 14);
        final String buildModel = DeviceUtil.readBuildProperty(Base64DecryptUtils.decrypt(new byte[] {}, 144));
        if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[] {}, 0), buildModel)) {
            // String.replace removes every literal occurrence of the decoded substring, and both
            // branches apply the same cleanup.
            return DeviceUtil.readBuildProperty(settingModel).replace(HexDecryptUtils.decrypt(new byte[] {}, 15), "");
        }
        return buildModel.replace(HexDecryptUtils.decrypt(new byte[] {}, 15), "");
    }
}
