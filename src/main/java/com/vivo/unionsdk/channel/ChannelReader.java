/*
 * Reads the install channel from the app's own APK and hands the result to a ChannelInfoCallback.
 * readChannel passes a ChannelReadTask to ThreadUtils.runOnWorkerThread. The task finds the APK
 * path through PackageManager and lets ChannelReaderUtil detect the mode and read the channel. For
 * mode 1 or 2 it reads again with the V1 or V2 reader. The callback gets the channel string, or an
 * empty string when reading throws.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.account.SdkInitializer;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReader {
    public static void readChannel(Context context, ChannelInfoCallback callback) {
        ThreadUtils.runOnWorkerThread(new ChannelReader.ChannelReadTask(context, context.getPackageName(), callback));
    }

    public static class ChannelReadTask extends SafetyTask {
        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            // With no callback there is no one to report to, so the APK is not read.
            if (ChannelReader.ChannelReadTask.this.callback != null) {
                ChannalInfo info = null;

                try {
                    // sourceDir is the path of the installed APK. An unknown package makes
                    // getApplicationInfo throw, and the catch then reports an empty string.
                    File file = new File(ChannelReader.ChannelReadTask.this.context.getPackageManager().getApplicationInfo(ChannelReader.ChannelReadTask.this.packageName, 0).sourceDir);
                    int mode = ChannelReaderUtil.getMode(file, ChannelReader.ChannelReadTask.this.packageName);
                    // This generic read is always done first, and its result stands when the mode
                    // is neither 1 nor 2.
                    info = ChannelReaderUtil.readChannel(file, ChannelReader.ChannelReadTask.this.packageName);
                    // a detected mode switches to the matching V1 / V2 reader
                    if (mode == 1) {
                        info = V1ChannelReader.readChannel(file, ChannelReader.ChannelReadTask.this.packageName);
                    } else if (mode == 2) {
                        info = V2ChannelReader.readChannl(file, ChannelReader.ChannelReadTask.this.packageName);
                    }

                    // An invalid result becomes an empty string only while SdkInitializer is
                    // enabled. Otherwise its getChannel value is passed on.
                    if (!info.isRight() && SdkInitializer.getInstance().isEnabled()) {
                        if (info.mException != null) {
                            LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 235), info.mException);
                        } else {
                            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 157));
                        }

                        ChannelReader.ChannelReadTask.this.callback.onReadResult("");
                    } else {
                        String channel = info.getChannel();
                        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 17) + channel);
                        ChannelReader.ChannelReadTask.this.callback.onReadResult(channel);
                    }
                } catch (Exception e) {
                    LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 160), e);
                    ChannelReader.ChannelReadTask.this.callback.onReadResult("");
                }

            }
        }
    }
}
