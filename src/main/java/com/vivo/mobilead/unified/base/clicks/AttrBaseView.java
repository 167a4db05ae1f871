/*
 * A view built on AdTouchBase and tagged with S7View. Its one-argument and two-argument
 * constructors both funnel into the three-argument form.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.util.AttributeSet;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.strings.AdTouchBase;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class AttrBaseView extends AdTouchBase implements S7View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public AttrBaseView(@NonNull Context context) {
        // Passes a null AttributeSet onward, as when the view is created in code rather than
        // inflated.
        this(context, null);
    }

    public AttrBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // 0 for defStyleAttr means no theme default style is looked up.
        this(context, attrs, 0);
    }

    public AttrBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The base constructor completes before the three fields are set, so they are null for any
        // code it runs.
        super(context, attrs, defStyleAttr);
        firstText = HexDecryptUtils.decrypt(new byte[]{63}, 14);
        secondText = Base64DecryptUtils.decrypt(new byte[]{}, 117);
        thirdText = HexDecryptUtils.decrypt(new byte[]{58}, 15);
    }
}
