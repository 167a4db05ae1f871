/*
 * Derives the model by stripping the brand property plus a separator from the model property, then
 * picks a brand label from the leading number of that model.
 */
package app.message.bus.utils.device;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.rentatec.agh.xxy.wqe.DeviceUtil;

public class VersionParsingProvider extends DeviceInfoProvider {
    @Override
    public String getBrandName() {
        final int ver;
        // split takes a regular expression. A first segment that is not an integer throws, and the
        // catch returns a fixed label.
        try {
            // leading number of the model name
            ver = Integer.parseInt(getModelName().split(Base64DecryptUtils.decrypt(new byte[] {}, 182))[0]);
        } catch (Exception e) {
            e.printStackTrace();
            return Base64DecryptUtils.decrypt(new byte[] {}, 236);
        }
        // A leading number of 6 or more selects the first label; 5 or less, including 0 or
        // negatives, selects the second.
        return ver > 5 ? HexDecryptUtils.decrypt(new byte[] {}, 99) : Base64DecryptUtils.decrypt(new byte[] {}, 237);
    }

    @Override
    public String getModelName() {
        final String buildBrand = DeviceUtil.readBuildProperty(HexDecryptUtils.decrypt(new byte[] {}, 31));
        final String buildModel = DeviceUtil.readBuildProperty(HexDecryptUtils.decrypt(new byte[] {}, 13));
        // replace removes every occurrence of brand plus separator, not only a leading one.
        return buildModel.replace(buildBrand + HexDecryptUtils.decrypt(new byte[] {}, 102), "");
    }
}
