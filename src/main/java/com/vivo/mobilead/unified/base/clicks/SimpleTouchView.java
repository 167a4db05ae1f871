/*
 * Wraps AdTouchBase under the S8View type with just a context constructor that sets three private
 * text fields.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.strings.AdTouchBase;

public class SimpleTouchView extends AdTouchBase implements S8View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public SimpleTouchView(Context context) {
        // Fields are assigned only after AdTouchBase has finished constructing.
        super(context);
        firstText = HexDecryptUtils.decrypt(new byte[]{41}, 24);
        secondText = Base64DecryptUtils.decrypt(new byte[]{}, 213);
        thirdText = HexDecryptUtils.decrypt(new byte[]{-101}, 174);
    }
}
