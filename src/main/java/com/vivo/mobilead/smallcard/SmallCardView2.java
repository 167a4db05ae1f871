/*
 * Card view built on BaseAdView2 that also implements S8View. It only adds three text fields, set
 * when the object is created, and passes the context to the base constructor.
 */
package com.vivo.mobilead.smallcard;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.strings.BaseAdView2;

public class SmallCardView2 extends BaseAdView2 implements S8View {

    private String titleText = HexDecryptUtils.decrypt(new byte[]{-72}, 137);
    private String subtitleText = Base64DecryptUtils.decrypt(new byte[]{}, 87);
    private String hintText = Base64DecryptUtils.decrypt(new byte[]{}, 214);

    public SmallCardView2(Context context) {
        super(context);
    }

}
