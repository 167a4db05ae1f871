/*
 * A view built on AdTouchBase and tagged with S8View, exposing the three usual Android view
 * constructors, which all chain down to the three-argument one.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.util.AttributeSet;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.strings.AdTouchBase;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class AttrAdView extends AdTouchBase implements S8View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public AttrAdView(@NonNull Context context) {
        // Chains with a null AttributeSet, which the next constructor's @Nullable allows.
        this(context, null);
    }

    public AttrAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // A defStyleAttr of 0 asks for no default style attribute.
        this(context, attrs, 0);
    }

    public AttrAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // super must run first, so any base-class code run during construction sees the three text
        // fields still null. They are assigned only after it returns.
        super(context, attrs, defStyleAttr);
        firstText = HexDecryptUtils.decrypt(new byte[]{74}, 123);
        secondText = HexDecryptUtils.decrypt(new byte[]{-62}, 241);
        thirdText = Base64DecryptUtils.decrypt(new byte[]{}, 170);
    }
}
