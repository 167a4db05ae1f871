/*
 * Base of the brand and model providers. create() lowercases Build.BRAND, compares it with decoded
 * brand keys and returns the subclass whose getBrandName and getModelName read that vendor's
 * properties. Callers take an instance from create() and then call the two abstract getters.
 */
package app.message.bus.utils.device;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public abstract class DeviceInfoProvider {

    public DeviceInfoProvider() {
        getClass().getSimpleName();
    }

    /**
     * 各厂商设备品牌和机型名称获取的方式不同
     */
    public static DeviceInfoProvider create() {
        // Lowercasing makes every comparison ignore the case Build.BRAND is reported in.
        final String buildBrand = Build.BRAND.toLowerCase();
        // Branches are tested top to bottom and the first equal key wins, so a key listed in
        // several branches only reaches the earliest one.
        if (TextUtils.equals(buildBrand, Base64DecryptUtils.decrypt(new byte[] {}, 60))) {
            return new VersionParsingProvider();
        } else if (TextUtils.equals(buildBrand, HexDecryptUtils.decrypt(new byte[] {}, 248))
                || TextUtils.equals(buildBrand, Base64DecryptUtils.decrypt(new byte[] {}, 191))) {
            return new CompositeInfoProvider();
        } else if (TextUtils.equals(buildBrand, Base64DecryptUtils.decrypt(new byte[] {}, 127))
                || TextUtils.equals(buildBrand, Base64DecryptUtils.decrypt(new byte[] {}, 151))) {
            return new BrandFallbackProvider();
        } else if (TextUtils.equals(buildBrand, Base64DecryptUtils.decrypt(new byte[] {}, 57))
                || TextUtils.equals(buildBrand, Base64DecryptUtils.decrypt(new byte[] {}, 151))
                || TextUtils.equals(buildBrand, Base64DecryptUtils.decrypt(new byte[] {}, 252))) {
            return new ModelFallbackProvider();
        } else if (TextUtils.equals(buildBrand, Base64DecryptUtils.decrypt(new byte[] {}, 31))) {
            return new SimpleModelProvider();
        }
        // Any brand matching no key falls through to Build.BRAND plus a single model property.
        return new DirectBrandProvider();
    }

    public abstract String getBrandName();

    public abstract String getModelName();
}
