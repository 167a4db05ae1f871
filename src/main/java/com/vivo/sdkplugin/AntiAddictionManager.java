/*
 * A single shared instance shows the given text as a long toast and does nothing when the text is
 * null or empty.
 */
package com.vivo.sdkplugin;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Shows the play-time notice the web page asks for. */
public class AntiAddictionManager {
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void handleAntiAddiction(Context context, String notice, boolean showEnvelopes) {
        if (!TextUtils.isEmpty(notice)) {
            Toast.makeText(context, notice, Toast.LENGTH_LONG).show();
        }
    }
}
