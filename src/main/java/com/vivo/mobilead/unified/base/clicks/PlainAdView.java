/*
 * Wraps AdBaseView under the S8View type, adding only a context constructor that sets three
 * private text fields.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdBaseView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class PlainAdView extends AdBaseView implements S8View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public PlainAdView(Context context) {
        // The base view is fully constructed before the fields are set.
        super(context);
        firstText = HexDecryptUtils.decrypt(new byte[]{-69}, 138);
        secondText = Base64DecryptUtils.decrypt(new byte[]{}, 40);
        thirdText = Base64DecryptUtils.decrypt(new byte[]{}, 66);
    }
}
