/*
 * A FrameLayout base built from a Context alone, with no attributes.
 */
package com.vivo.mobilead.strings;

import android.content.Context;
import android.widget.FrameLayout;

/** A simple ad frame. */
public class AdSimpleBase extends FrameLayout {
    public AdSimpleBase(Context context) {
        super(context);
    }
}
