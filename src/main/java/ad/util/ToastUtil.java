/*
 * Shows a short, centered toast with a custom view of white 16sp text on a rounded black
 * background, built from the Environment2 context. showToastOnUiThread routes the call through
 * MainThreadHandler.
 */
package ad.util;

import app.env.Environment2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Any Throwable from building or showing the toast is swallowed, so callers never see a
     * failure.
     */
    public static void showToastOnUiThread(final String text) {
        MainThreadHandler.runNow(new Runnable() {
            public void run() {
                try {
                    showToast(text);
                } catch (Throwable throwable) {
                    return;
                }
            }
        });
    }

    public static void showToast(String message) {
        showToastNow(message);
    }

    public static void showToastNow(String message) {
        Toast toast = makeToast(message);
        // Duration 0 is Toast.LENGTH_SHORT.
        toast.setDuration(0);
        toast.show();
    }

    public static Toast makeToast(String text) {
        Context context = Environment2.getInstance().getContext();
        TextView textView = new TextView(context);
        textView.setText(text);

        // Padding of 20dp horizontally and 12dp vertically is converted to pixels for the device
        // density.
        textView.setPadding(ConfigValueReader.dpToPx(context, 20), ConfigValueReader.dpToPx(context, 12),
                ConfigValueReader.dpToPx(context, 20), ConfigValueReader.dpToPx(context, 12));

        int textColor = Color.WHITE;
        textView.setTextColor(textColor);
        int textSize = 16;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        int backgroundColor = Color.BLACK;
        textView.setBackgroundDrawable(ShapeUtils.createUniformRoundRectDrawable(60.0F, backgroundColor, 100));

        Toast toast = new Toast(context);
        int gravity = Gravity.CENTER;
        // The toast is centered with no offset, and the custom TextView replaces the default toast
        // layout.
        toast.setGravity(gravity, 0, 0);
        toast.setView(textView);

        return toast;
    }
}
