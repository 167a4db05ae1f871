/*
 * Checks a fixed set of runtime permissions on API 23 and above and requests any missing ones
 * together, with request code 100. The grant results go to the activity's
 * onRequestPermissionsResult. After one completed pass, permissionFlag makes later calls return at
 * once.
 */
package app.ad.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    /**
     * Set only after a pass that throws nothing. Before API 23 it stays false, but the method
     * returns early anyway.
     */
    private static boolean permissionFlag;

    /**
     * A static list that is never cleared, so a pass repeated after an exception appends its names
     * again.
     */
    private static List<String> mNeedRequestPMSList = new ArrayList<>();

    public static void checkAndRequestPermissions(Activity activity) {
        try {
            if (permissionFlag) {
                return;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }

            if (ContextCompat.checkSelfPermission(activity, HexDecryptUtils.decrypt(new byte[]{}, 94)) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(HexDecryptUtils.decrypt(new byte[]{}, 245));
            }

            if (ContextCompat.checkSelfPermission(activity, Base64DecryptUtils.decrypt(new byte[]{}, 18)) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(HexDecryptUtils.decrypt(new byte[]{}, 32));
            }

            if (ContextCompat.checkSelfPermission(activity, HexDecryptUtils.decrypt(new byte[]{}, 211)) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(HexDecryptUtils.decrypt(new byte[]{}, 180));
            }

            if (ContextCompat.checkSelfPermission(activity, HexDecryptUtils.decrypt(new byte[]{}, 211)) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(HexDecryptUtils.decrypt(new byte[]{}, 246));
            }

            if (ContextCompat.checkSelfPermission(activity, Base64DecryptUtils.decrypt(new byte[]{}, 202)) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(Base64DecryptUtils.decrypt(new byte[]{}, 172));
            }

            if (ContextCompat.checkSelfPermission(activity, HexDecryptUtils.decrypt(new byte[]{}, 49)) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(HexDecryptUtils.decrypt(new byte[]{}, 152));
            }

            // Requests only when at least one permission is missing. The list is copied into an
            // array because requestPermissions takes a String[].
            if (mNeedRequestPMSList.size() > 0) {
                String[] permissions = new String[mNeedRequestPMSList.size()];
                mNeedRequestPMSList.toArray(permissions);
                ActivityCompat.requestPermissions(activity, permissions, 100);
            }
            permissionFlag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
