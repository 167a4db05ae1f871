/*
 * Stateless static helpers for views, time formatting, orientation, toasts, the clipboard and a
 * reflective string call. Most methods return early, or fall back to a default, on a null context
 * or an empty or non-positive input instead of throwing.
 */
package app.ui.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * UI 层通用工具：时间格式化、点命中检测、背景设置、横竖屏判别、Toast/剪贴板、反射调用、默认值处理。
 */
public class ViewUtils {

    /**
     * getHitRect gives bounds in the parent's coordinates, so startX and startY must be in that
     * space. Right and bottom edges are exclusive: for a rect of (0,0,100,50), the point (99,49)
     * is inside but (100,10) is not.
     */
    public static boolean isPointInView(View v, int startX, int startY) {
        // 获取控件的矩形范围
        Rect rect = new Rect();
        v.getHitRect(rect);
        // 判断点是否在矩形内
        return rect.contains(startX, startY);
    }

    public static void setViewBackground(View rootView, int viewId,int resId) {
        if (rootView == null){
            return;
        }

        View view = rootView.findViewById(viewId);
        if (view == null){
            return;
        }

        // On API levels below 21 the call does nothing, even when the view is found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            view.setBackgroundResource(resId);
        }
    }

    /**
     * 格式化时间
     * 
     * @param time 时间戳
     * @param pattern 模式字符串
     * @return 格式化后的字符串
     */
    public static String formatTime(long time, String pattern) {
        // Zero and negative timestamps skip formatting and return a fixed fallback string.
        if (time <= 0) {
            return HexDecryptUtils.decrypt(new byte[]{}, 133);
        }
        
        Date date = new Date(time);
        // A new formatter is made on each call, using the default locale and time zone. An invalid
        // pattern throws IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(date);
    }
    
    /**
     * 按默认格式格式化时间
     * 
     * @param time 时间戳
     * @return 格式化后的字符串
     */
    public static String formatDefaultTime(long time) {
        // Delegates with a fixed pattern, so the non-positive timestamp fallback also applies
        // here.
        return formatTime(time, Base64DecryptUtils.decrypt(new byte[]{}, 161));
    }

    /**
     * 判断设备是否为横屏
     *
     * @param context 上下文
     * @return 是否为横屏
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        // Only ORIENTATION_LANDSCAPE counts, so portrait and undefined orientations both return
        // false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 显示Toast消息
     *
     * @param context 上下文
     * @param msg 消息内容
     */
    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        // A null or empty message is replaced, so any call with a non-null context shows a toast.
        if(TextUtils.isEmpty(msg)) {
            msg = HexDecryptUtils.decrypt(new byte[]{}, 38);
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 复制文本到剪贴板
     *
     * @param context 上下文
     * @param text 要复制的文本
     */
    public static void copyToClipboard(Context context, String text) {
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 167));
        // The clip gets an empty label, and text is passed through as given.
        ClipData clip = ClipData.newPlainText("", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 通过反射调用某个类的静态方法处理字符串
     *
     * @param input 要处理的字符串
     * @return 处理后的字符串，为空或调用失败时返回空串
     */
    public static String invokeByName(String input) {
        if(TextUtils.isEmpty(input)) {
            return "";
        }

        // The result stays "" if any step below throws, because every Throwable is caught: a
        // missing class, a missing method, an exception from the call, or a non-String result.
        String ret = "";
        try {
            // Both the class name and the method name are resolved at runtime. The method must be
            // public and take a single String.
            Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 30));

            String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 59);
            Method method = cls.getMethod(methodName, String.class);
            // For a static method, the receiver argument is ignored, so passing cls has no effect
            // on the call.
            ret = (String) method.invoke(cls, input);
        } catch (Throwable e) {
            // 调用失败时返回空串
        }

        return ret;
    }

    /**
     * 获取非空字符串或默认值
     *
     * @param value 原始值
     * @return 如果value为空则返回默认值，否则返回value
     */
    public static String nonEmptyOrDefault(String value) {
        // Same empty rule as TaskInfo's Default: null or "" yields the fallback, and any other
        // value is returned as is.
        return TextUtils.isEmpty(value) ? HexDecryptUtils.decrypt(new byte[]{}, 17) : value;
    }
}
