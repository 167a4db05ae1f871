/*
 * Static entry points: with starts a FloatBoxBuilder for a context, and logDebug logs under the
 * FloatBox tag.
 */
package app.floatbox.ui;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import android.content.Context;

public class FloatBoxHelper {

    private static final String TAG = "FloatBox";

    public static FloatBoxBuilder with(Context context) {
        return new FloatBoxBuilder(context);
    }

    public static void logDebug(String msg) {
        Logger.logDebug(TAG, msg);
    }
}
