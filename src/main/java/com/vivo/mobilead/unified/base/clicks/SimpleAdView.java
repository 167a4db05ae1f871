/*
 * Wraps AdSimpleBase under the S9View type, adding only a context constructor that fills three
 * private text fields.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.strings.AdSimpleBase;

public class SimpleAdView extends AdSimpleBase implements S9View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public SimpleAdView(Context context) {
        // The base constructor runs first, so the fields below are null during it.
        super(context);
        firstText = HexDecryptUtils.decrypt(new byte[]{101}, 87);
        secondText = Base64DecryptUtils.decrypt(new byte[]{}, 128);
        thirdText = Base64DecryptUtils.decrypt(new byte[]{}, 82);
    }
}
