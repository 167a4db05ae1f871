package ads.quota;

import android.text.TextUtils;

import com.rentatec.agh.xxy.wqe.xxx.Utils;

public class SignUtils {

    // no signing key was handed over, so a pay result can't be verified here and its order is checked with the service
    public static boolean isUnknownSetting() {
        return TextUtils.isEmpty(Utils.getLibraryId());
    }
}
