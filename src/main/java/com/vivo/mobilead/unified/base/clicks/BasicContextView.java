/*
 * A layout that only marks AdSimpleLayout as an S2View and passes its context straight to the
 * parent.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.layout.AdSimpleLayout;
import com.vivo.mobilead.nnative.viewcallback.S2View;

public class BasicContextView extends AdSimpleLayout implements S2View {

    private String text1 = Base64DecryptUtils.decrypt(new byte[]{}, 178);
    private String text2 = Base64DecryptUtils.decrypt(new byte[]{}, 128);
    private String text3 = Base64DecryptUtils.decrypt(new byte[]{}, 86);

    public BasicContextView(Context context) {
        super(context);
    }
}
