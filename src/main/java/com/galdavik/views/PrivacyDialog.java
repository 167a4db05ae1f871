package com.galdavik.views;

import android.app.Dialog;
import android.content.Context;

import com.hw.wdps.vivo.R;

/**
 * The privacy reminder that PrivicyHelper fills and shows: a text and the agree buttons.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        setContentView(R.layout.privacy_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
