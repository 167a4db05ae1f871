/*
 * A view built on AdStyledBase and tagged with S8View. It offers the standard three-step
 * constructor chain, without the nullability annotations the sibling views use.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.util.AttributeSet;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.strings.AdStyledBase;

public class AttrTextView extends AdStyledBase implements S8View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public AttrTextView(Context context) {
        // Creation from code, with no attributes, continues down the chain.
        this(context, null);
    }

    public AttrTextView(Context context, AttributeSet attrs) {
        // Style attribute 0 leaves default styling to the attribute set alone.
        this(context, attrs, 0);
    }

    public AttrTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The fields below are assigned only after the base constructor returns.
        super(context, attrs, defStyleAttr);
        firstText = Base64DecryptUtils.decrypt(new byte[]{}, 171);
        secondText = HexDecryptUtils.decrypt(new byte[]{-21}, 216);
        thirdText = Base64DecryptUtils.decrypt(new byte[]{}, 196);
    }
}
