/*
 * Writes log lines to android.util.Log under a prefixed tag, filtering them by a static
 * allow-list, an enabled flag and Log.isLoggable checks. When the global tag is loggable, it
 * prepends the caller's class, method and line number, taken from the thread's stack trace.
 * LogManager feeds it messages already split into segments.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.logging;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.List;

public class DefaultLogPrinter implements LogListener {
    /**
     * Shared by all printers. Only the keys are used, and every value is an empty string.
     */
    public static HashMap<String, String> allowedTags = new HashMap<>();
    public boolean enabled = true;
    public String tagPrefix;
    public String globalTag;

    public DefaultLogPrinter() {
        tagPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 230);
        globalTag = Base64DecryptUtils.decrypt(new byte[]{}, 117);
    }

    public static void addAllowedTags(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                allowedTags.put(tags.get(i), "");
            }
        }
    }

    @Override
    public void println(int priority, String tag, String msg, Throwable tr) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // On API 25 and below, a tag longer than 23 bytes is swapped for a fixed tag, because
        // Log.isLoggable throws IllegalArgumentException for longer tags on those versions.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && tag.getBytes().length > 23) {
            tag = HexDecryptUtils.decrypt(new byte[]{}, 136);
        }
        boolean isLoggable = Log.isLoggable(globalTag, priority);
        boolean isLoggableCustomTag = Log.isLoggable(tag, priority);
        // A message is dropped only when its tag is not on the allow-list, the printer is
        // disabled, and neither tag is loggable. An allowed tag always prints.
        if (allowedTags != null && !allowedTags.containsKey(tag)) {
            if (!enabled && !isLoggable && !isLoggableCustomTag) {
                return;
            }
        }
        if (isLoggable) {
            // Index 5 depends on the exact call depth below LogManager.println, so reaching this
            // method through another path reports a different frame.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[5];
            String className = stackTraceElement.getClassName();
            String methodName = stackTraceElement.getMethodName();
            int lineNumber = stackTraceElement.getLineNumber();
            // Keeps the text after the last decoded separator. If the separator is absent,
            // lastIndexOf returns -1 and the whole name is kept.
            className = className.substring(className.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 97)) + 1);
            msg = className + HexDecryptUtils.decrypt(new byte[]{}, 61) + methodName + Base64DecryptUtils.decrypt(new byte[]{}, 139) + lineNumber + Base64DecryptUtils.decrypt(new byte[]{}, 135) + msg;
        }
        String customTag = tagPrefix + tag;
        switch (priority) {
            case Log.VERBOSE:
                Log.v(customTag, msg, tr);
                break;
            case Log.DEBUG:
                Log.d(customTag, msg, tr);
                break;
            case Log.INFO:
                Log.i(customTag, msg, tr);
                break;
            case Log.WARN:
                Log.w(customTag, msg, tr);
                break;
            case Log.ERROR:
                Log.e(customTag, msg, tr);
                break;
            // Unknown priorities fall back to info level, and the throwable is not passed on.
            default:
                Log.i(customTag, msg);
                break;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
