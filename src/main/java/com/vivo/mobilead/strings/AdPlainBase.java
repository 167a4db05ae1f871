/*
 * A FrameLayout base built from a Context alone, with no attributes.
 */
package com.vivo.mobilead.strings;

import android.content.Context;
import android.widget.FrameLayout;

/** A plain ad frame. */
public class AdPlainBase extends FrameLayout {
    public AdPlainBase(Context context) {
        super(context);
    }
}
