/*
 * Adds text to a LinearLayout as rows of JustifiedTextView and reports screen sizes. displayText
 * applies one optional substring replacement. It then either splits the text on a separator and
 * adds each piece as its own row through addTextLine and createTextLine, or adds the whole text as
 * one row. The static lineSpacing carries the last row's extra line spacing between rows and
 * across calls, and is used as each new row's bottom margin. getScreenSize picks a window-bounds
 * or real-display helper by API level, and dpToPx converts with rounding.
 */
package app.ui.autosize;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.zenlevex.JustifiedTextView;

public class LayoutUtils {

    /*
    * 最近添加的文本行的额外行间距
    * */
    public static float lineSpacing = -1;

    /**
     * 按分隔符拆分文本，将每一段作为一行添加到视图中；
     * 不需要拆分时记录日志，并把整个文本添加到视图中。
     * */
    public static void displayText(String text, View view) {

        // A null view adds nothing. Any other view that is not a LinearLayout reaches addTextLine,
        // which returns null without adding a row.
        if (view == null) return;

        if (!TextUtils.isEmpty(text) && text.contains(HexDecryptUtils.decrypt(new byte[]{}, 204))) {
            text = text.replace(Base64DecryptUtils.decrypt(new byte[]{},
                    19),
                    Base64DecryptUtils.decrypt(new byte[]{},
                            139));
        }

        if (TextUtils.isEmpty(text) || !text.contains(Base64DecryptUtils.decrypt(new byte[]{}, 70))) {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{},
                            13),
                    HexDecryptUtils.decrypt(new byte[]{}, 183));
            addText(text, view);
            return;
        }

        // String.split takes a regular expression and drops trailing empty pieces. Text made only
        // of separators yields an empty array and falls through to the single-row path below.
        String[] strings = text.split(Base64DecryptUtils.decrypt(new byte[]{}, 69));

        if (strings.length > 0) {
            TextView firstTextView = null;
            for (String str : strings) {

                // While lineSpacing is still -1, the row gets no bottom margin; each later row
                // gets the spacing read back from the row added before it.
                TextView txtInfo = addTextLine(str, view, lineSpacing);

                if (firstTextView == null) {
                    firstTextView = txtInfo;
                }
                if (txtInfo != null) {
                    lineSpacing = txtInfo.getLineSpacingExtra();
                }
            }

            // Gives the first row the bottom margin it could not get when it was created with the
            // earlier lineSpacing value.
            if (firstTextView != null && lineSpacing > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, (int) lineSpacing);
                firstTextView.setLayoutParams(params);
            }
            return;
        }

        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{},
                166), Base64DecryptUtils.decrypt(new byte[]{},
                93));
        addText(text, view);
    }

    /*获取手机屏幕的分辨率，有一种函数的目的是获取屏幕的宽度和高度，并以Pair<Integer, Integer>形式返回*/
    public static Pair<Integer, Integer> getScreenSize(Context context) {

        int width = -1;
        int height = -1;

        // Below API 21 the width stays -1 and the result is (0, 0); either helper may also return
        // (0, 0) when no WindowManager is available.
        if (Build.VERSION.SDK_INT >= 30) {
            Size size = getWindowBoundsSize(context);
            width = size.getWidth();
            height = size.getHeight();
        } else if (Build.VERSION.SDK_INT >= 21) {
            Size size = getRealScreenSize(context);
            width = size.getWidth();
            height = size.getHeight();
        }

        if (width != -1 && height != -1) {
            return new Pair<>(width, height);
        }
        return new Pair<>(0, 0);
    }

    /**
     * 获取真实的屏幕分辨率，包括可能隐藏的导航栏等。这种方法适用于 API 级别 21 及以上的版本。
     */

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static Size getRealScreenSize(Context context) {

        WindowManager windowManager;

        if ((windowManager = (WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 12))) != null) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            return new Size(point.x, point.y);
        }
        return new Size(0, 0);
    }

    public static int dpToPx(Context context, float dp) {

        float density = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before truncating rounds to the nearest pixel for positive input: 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 创建一个文本行视图，margin 大于 0 时设置底部外边距 */
    public static JustifiedTextView createTextLine(Context context, float margin) {

        JustifiedTextView textView = new JustifiedTextView(context);

        // This extra spacing, in px, is what displayText reads back into lineSpacing.
        textView.setLineSpacing(dpToPx(context, 10), 1.0f);

        // 设置文本颜色
        textView.setTextColor(Color.BLACK);
        // 设置文本大小
        textView.setTextSize(16.0f);

        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Values of 0 or below, including the initial -1 of lineSpacing, leave the bottom margin
        // at 0; fractions are truncated.
        if (margin > 0) txtParams.setMargins(0, 0, 0, (int) margin);

        textView.setLayoutParams(txtParams);

        return textView;
    }

    public static JustifiedTextView addTextLine(String text, View view, float margin) {

        if (view instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) view;
            JustifiedTextView textView = createTextLine(linearLayout.getContext(), margin);
            textView.setText(text);
            linearLayout.addView(textView);
            return textView;
        }
        return null;
    }

    @RequiresApi(api = 30)
    public static Size getWindowBoundsSize(Context context) {

        WindowManager windowManager = (WindowManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{},
                213));

        if (windowManager != null) {
            android.graphics.Rect rect = windowManager.getCurrentWindowMetrics().getBounds();
            return new Size(rect.width(), rect.height());
        }
        return new Size(0, 0);
    }

    public static void addText(String text, View view) {
        // Passes a margin of 0, so the row has no bottom margin and lineSpacing is left unchanged.
        addTextLine(text, view, 0.0f);
    }
}
