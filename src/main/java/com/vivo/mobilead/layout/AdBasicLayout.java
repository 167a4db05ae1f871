/*
 * A bare FrameLayout made from a Context only.
 */
package com.vivo.mobilead.layout;

import android.content.Context;
import android.widget.FrameLayout;

/** A basic ad layout. */
public class AdBasicLayout extends FrameLayout {
    public AdBasicLayout(Context context) {
        super(context);
    }
}
