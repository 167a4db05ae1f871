/*
 * A card ad view that also has the S2View type. Its only code of its own is three private text
 * fields, filled from string helpers when the object is built, and a constructor that passes the
 * context to CardAdView.
 */
package com.vivo.mobilead.unified.base.widget;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.nnative.viewcallback.S2View;

public class S2AdView extends CardAdView implements S2View {

    private String titleText = HexDecryptUtils.decrypt(new byte[]{1}, 48);
    private String descText = HexDecryptUtils.decrypt(new byte[]{-80}, 132);
    private String actionText = Base64DecryptUtils.decrypt(new byte[]{}, 254);

    public S2AdView(Context context) {
        super(context);
    }

}
