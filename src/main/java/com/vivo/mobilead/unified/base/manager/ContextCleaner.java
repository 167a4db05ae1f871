/*
 * Hides the soft keyboard for the focused view's window when the context is an Activity; a null
 * context or any other kind is left alone.
 */
package com.vivo.mobilead.unified.base.manager;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/** Lets go of what still holds a closing page's context. */
public final class ContextCleaner {
    private ContextCleaner() {
    }

    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only an Activity has a current focus to give the window token; with no focused view,
        // nothing is hidden.
        if (manager != null && context instanceof android.app.Activity) {
            android.view.View focus = ((android.app.Activity) context).getCurrentFocus();
            if (focus != null) {
                manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }
}
