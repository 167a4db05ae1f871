/*
 * A layout that only marks AdBasicLayout as an S1View and passes its context straight to the
 * parent.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.layout.AdBasicLayout;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class PlainContextView extends AdBasicLayout implements S1View {

    private String text1 = Base64DecryptUtils.decrypt(new byte[]{}, 212);
    private String text2 = Base64DecryptUtils.decrypt(new byte[]{}, 70);
    private String text3 = HexDecryptUtils.decrypt(new byte[]{0}, 52);

    public PlainContextView(Context context) {
        super(context);
    }
}
