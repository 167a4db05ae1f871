/*
 * A dialog that applies a theme, loads its content layout through ResourceUtils, and cannot be
 * cancelled by the back button or by touching outside it.
 */
package com.galdavik.views;

import app.floatmenu.ResourceUtils;

import android.app.Dialog;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class TipDialog extends Dialog {

    public TipDialog(Context context) {
        super(context);
        int style = ResourceUtils.getStyleId(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 146));
        getContext().setTheme(style);
        setContentView(ResourceUtils.getLayoutId(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 55)));
        // With cancelling disabled, the dialog closes only when code calls dismiss().
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


}
