/*
 * Shows a short-duration toast with the given text in the given context.
 */
package app.toast;

import android.content.Context;
import android.widget.Toast;

public class Toaster {

    public static void show2(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
