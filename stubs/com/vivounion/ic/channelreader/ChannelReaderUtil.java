// Stand-in for the channel-reader library (reads the install channel from the APK's signing block).
// No channel block is read here: every APK reads as carrying none.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReaderUtil {
    /** 0: no channel block found. */
    public static int getMode(File apk, String packageName) {
        return 0;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        return new ChannalInfo(null, null);
    }
}
