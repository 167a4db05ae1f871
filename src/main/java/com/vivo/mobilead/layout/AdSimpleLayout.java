/*
 * A bare FrameLayout that is built from a Context only.
 */
package com.vivo.mobilead.layout;

import android.content.Context;
import android.widget.FrameLayout;

/** A simple ad layout. */
public class AdSimpleLayout extends FrameLayout {
    public AdSimpleLayout(Context context) {
        super(context);
    }
}
