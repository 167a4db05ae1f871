/*
 * Wraps AdFlagBase under the S5View type, passing the full-video flag straight to the base class.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.strings.AdFlagBase;

public class BooleanAdView extends AdFlagBase implements S5View {
    private String firstText;
    private String secondText;
    private String thirdText;

    public BooleanAdView(Context context, boolean isFullVideo) {
        // isFullVideo is forwarded unchanged. This class keeps no copy of it, so reading it back
        // depends on the base class.
        super(context, isFullVideo);
        firstText = HexDecryptUtils.decrypt(new byte[]{-116}, 190);
        secondText = HexDecryptUtils.decrypt(new byte[]{96}, 84);
        thirdText = Base64DecryptUtils.decrypt(new byte[]{}, 218);
    }
}
