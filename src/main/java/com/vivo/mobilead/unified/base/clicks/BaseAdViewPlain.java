/*
 * Wraps AdPlainBase under the S3View type, adding only a context-only constructor that sets three
 * private text fields.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.strings.AdPlainBase;

public class BaseAdViewPlain extends AdPlainBase implements S3View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public BaseAdViewPlain(Context context) {
        // All base-class setup finishes before the fields below are assigned, so base-class code
        // run during construction sees them null.
        super(context);
        firstText = Base64DecryptUtils.decrypt(new byte[]{}, 78);
        secondText = HexDecryptUtils.decrypt(new byte[]{-8}, 204);
        thirdText = HexDecryptUtils.decrypt(new byte[]{84}, 97);
    }
}
