/*
 * A styled layout that only marks AdStyledLayout as an S1View. Its three constructors chain to the
 * one that takes a context, attributes and a default style attribute, and that constructor passes
 * them to the parent.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.util.AttributeSet;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.layout.AdStyledLayout;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class PlainAttrView extends AdStyledLayout implements S1View {

    private String text1 = HexDecryptUtils.decrypt(new byte[]{-13}, 194);
    private String text2 = Base64DecryptUtils.decrypt(new byte[]{}, 235);
    private String text3 = Base64DecryptUtils.decrypt(new byte[]{}, 39);

    public PlainAttrView(Context context) {
        // A null AttributeSet and style 0 are passed down the chain.
        this(context, null);
    }

    public PlainAttrView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlainAttrView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
