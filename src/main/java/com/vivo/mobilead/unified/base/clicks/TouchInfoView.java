/*
 * Wraps AdBase under the S8View type with the three standard view constructors. All of them chain
 * to the last, which sets three private text fields and creates a TouchInfo.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.util.AttributeSet;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.strings.AdBase;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

public class TouchInfoView extends AdBase implements S8View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public TouchInfoView(@NonNull Context context) {
        // A null AttributeSet, as for views created in code, continues down the chain.
        this(context, null);
    }

    public TouchInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // defStyleAttr 0 applies no default style attribute.
        this(context, attrs, 0);
    }

    public TouchInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // super must finish first, so code in AdBase's constructor sees the text fields as null.
        super(context, attrs, defStyleAttr);
        firstText = HexDecryptUtils.decrypt(new byte[]{-58}, 247);
        secondText = HexDecryptUtils.decrypt(new byte[]{105}, 90);
        thirdText = HexDecryptUtils.decrypt(new byte[]{-128}, 181);
        new TouchInfo();
    }
}
