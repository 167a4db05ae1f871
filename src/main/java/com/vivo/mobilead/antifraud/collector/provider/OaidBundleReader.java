/*
 * Reads an identifier string from a content provider by invoking a provider call method and
 * checking a status code in the returned Bundle. The provider URI, method name and bundle keys all
 * come from the decrypt helpers at run time, and any exception inside the try block yields an
 * empty string.
 */
package com.vivo.mobilead.antifraud.collector.provider;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class OaidBundleReader extends IdProvider {
    private final Context context;

    public OaidBundleReader(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        String oaid = "";
        // This line sits outside the try block, so anything the decrypt or parse throws reaches
        // the caller instead of producing an empty result.
        Uri uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 85));
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            Bundle bundle = null;
            // Above API 17 the call goes through an acquired client that is closed or released
            // afterwards. Older versions call the resolver directly with a separately decrypted
            // method name.
            if (sdkInt > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
                if (client != null) {
                    bundle = client.call(Base64DecryptUtils.decrypt(new byte[]{}, 57), null, null);
                    // close() replaces release() from API 24 on
                    if (sdkInt >= Build.VERSION_CODES.N) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                bundle = context.getContentResolver().call(uri,
                        Base64DecryptUtils.decrypt(new byte[]{}, 96), null, null);
            }
            // A null bundle and a missing status key both map to -1, so the string is read only
            // when the status is exactly 0.
            if ((bundle != null ? bundle.getInt(HexDecryptUtils.decrypt(new byte[]{}, 212), -1) : -1)
                    == 0) {
                oaid = bundle.getString(Base64DecryptUtils.decrypt(new byte[]{}, 134));
            }
        } catch (Exception ignored) {
        }
        return oaid;
    }
}
