/*
 * Sets the content view in the constructor and applies the size in onCreate, converting each
 * dimension to pixels and writing it into the window attributes.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/** A dialog of the given theme and layout, sized in dp (a negative size is a layout constant, e.g. -2 wrap). */
public class SizedDialog extends Dialog {
    private final float widthDp;
    private final float heightDp;

    public SizedDialog(Context context, float widthDp, float heightDp, int layoutId, int themeId) {
        super(context, themeId);
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        setContentView(layoutId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = toPx(widthDp);
        params.height = toPx(heightDp);
        window.setAttributes(params);
    }

    private int toPx(float dp) {
        // Positive sizes are rounded to the nearest pixel, e.g. 33dp at density 1.5 gives 49.5 +
        // 0.5 = 50. Negative values pass through unchanged, e.g. -1 is MATCH_PARENT.
        return dp < 0 ? (int) dp : (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
