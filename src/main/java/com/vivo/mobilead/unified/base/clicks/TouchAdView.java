/*
 * Wraps AdBase under the S9View type. Its context constructor sets three private text fields and
 * creates a TouchInfo.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.strings.AdBase;
import com.vivo.mobilead.unified.base.annotation.NonNull;

public class TouchAdView extends AdBase implements S9View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public TouchAdView(@NonNull Context context) {
        // AdBase is constructed before any field here is set.
        super(context);
        firstText = Base64DecryptUtils.decrypt(new byte[]{}, 98);
        secondText = Base64DecryptUtils.decrypt(new byte[]{}, 130);
        thirdText = HexDecryptUtils.decrypt(new byte[]{-26}, 211);
        new TouchInfo();
    }
}
