/*
 * Process-wide log dispatcher. Each println goes unchanged to an optional custom listener, then to
 * the default printer split into segments. The shared instance is created lazily by double-checked
 * locking on a volatile field.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.logging;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LogManager {

    public LogListener listener;
    /**
     * Volatile, so a thread that finds it non-null at the unlocked first check sees a fully
     * constructed instance.
     */
    public static volatile LogManager instance = null;
    public static ReentrantLock lock = new ReentrantLock();
    public DefaultLogPrinter defaultPrinter;

    public LogManager() {
        defaultPrinter = new DefaultLogPrinter();
    }

    public static LogManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogManager();
            }
            lock.unlock();
        }
        return instance;
    }

    public void addAllowedTags(List<String> tags) {
        DefaultLogPrinter.addAllowedTags(tags);
    }

    public void setEnabled(boolean enabled) {
        if (defaultPrinter != null) {
            defaultPrinter.setEnabled(enabled);
        }
    }

    public void println(int priority, String tag, String msg, Throwable tr) {
        if (listener != null) {
            listener.println(priority, tag, msg, tr);
        }
        if (defaultPrinter != null) {
            // Null or empty messages reach only the custom listener.
            if (!TextUtils.isEmpty(msg)) {
                // Long messages are split into segments; the last one takes the remainder
                int segmentSize = 3 * 1000;
                // The segment count rounds down, so the final segment takes the remainder and can
                // hold up to 5999 characters; for example, 7500 characters give 2 segments, 0 to
                // 3000 and 3000 to 7500.
                int sliceSize = msg.length() / segmentSize;
                if (sliceSize >= 1) {
                    for (int i = 0; i < sliceSize; i++) {
                        String logText;
                        if (i == sliceSize - 1) {
                            logText = msg.substring(i * segmentSize);
                        } else {
                            logText = msg.substring(i * segmentSize, (i + 1) * segmentSize);
                        }
                        defaultPrinter.println(priority, tag, logText, tr);
                    }
                } else {
                    // Messages shorter than 3000 characters print as a single line.
                    defaultPrinter.println(priority, tag, msg, tr);
                }
            }
        }
    }
}
