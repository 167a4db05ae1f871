/*
 * Writes debug messages to VADLog only when the static debugEnabled flag is set; when it is not
 * set, each call returns at once and nothing is logged.
 */
package com.vivo.mobilead.device;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.VADLog;

public final class DebugLog {
    private static boolean debugEnabled;

    public static void log(Object message) {
        // 区别于VADLog的log输出，如果没有开启调试模式，不输出任何打印信息，仅用于调试
        // 可以在打印的类别中通过log(Object message)的方式打印调试日志；
        // 关闭调试日志，只需要将debugEnabled设置为false即可


        if (!debugEnabled) {
            return;
        }
        if (message == null) {
            // A null message is replaced by a fixed string, so the toString call below cannot
            // throw.
            message = Base64DecryptUtils.decrypt(new byte[]{}, 84);
        }
        //输出Log
        final String log = message.toString();
        //日志Tag
        final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 114);
        VADLog.d(logTag, log);
    }

}
