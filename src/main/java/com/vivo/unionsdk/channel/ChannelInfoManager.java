/*
 * Process-wide singleton that obtains the app's channel id, caches it in UnionPrefs, sends it to a
 * server command and checks it remotely before answering registered callbacks. init loads a cached
 * id or starts ChannelReader, whose answer arrives in onReadResult; that stores the id and starts
 * checkChannel if callbacks are waiting. The check's code sets state, and notifyCallbacks posts to
 * the main thread, gives every pending callback one result, then clears the list. loadChannelInfo
 * does nothing until init has stored a context.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.UnionPrefs;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.ConnectionChecker;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelInfoManager implements ChannelInfoCallback {
    /**
     * A Vector, so each add, get and clear is synchronized; entries stay only until the next
     * notification.
     */
    private List<ChannelInfoCallback> callbacks = new Vector();
    private String channelId;
    private Context context;
    /**
     * 0 by default or after a failed check, 1 after a check returned code 1 (also persisted), 2
     * after code 0.
     */
    private int state = 0;
    private String pendingChannelId = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True once an id has been read or restored from prefs; it makes onReadResult ignore repeat
     * deliveries.
     */
    private AtomicBoolean channelRead = new AtomicBoolean(false);
    /**
     * Set when a network read starts, so loadChannelInfo does not start a second one.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);

    class ChannelCheckListener implements ResultListener {
        ChannelCheckListener() {
        }

        /**
         * Maps code 0 to state 2 and code 1 to state 1, which is also persisted. Any other code
         * resets the state to 0 and is reported through PayReporter. Then the callbacks are
         * notified with the id from the check.
         */
        @Override
        public void onResult(int code, String channelId) {
            int state;
            switch (code) {
                case 0:
                    state = 2;
                    break;
                case 1:
                    state = 1;
                    UnionPrefs.getInstance(ChannelInfoManager.this.context).setChannelState(1);
                    break;
                default:
                    state = 0;
                    PayReporter.reportParams(ChannelInfoManager.this.context, Base64DecryptUtils.decrypt(new byte[0], 189), new String[]{String.valueOf(code)});
                    break;
            }
            ChannelInfoManager.this.state = state;
            ChannelInfoManager.this.notifyCallbacks(channelId);
        }
    }

    public interface ResultListener {
        void onResult(int code, String channelId);
    }

    /**
     * Creating the instance in a nested holder means class initialization builds it once,
     * thread-safely, on first use.
     */
    public static class Holder {
        private static final ChannelInfoManager INSTANCE = new ChannelInfoManager();

        public static ChannelInfoManager get() {
            return INSTANCE;
        }
    }

    private ChannelInfoManager() {
    }

    public static ChannelInfoManager getInstance() {
        return Holder.get();
    }

    /**
     * Does nothing when no callback is waiting; delivery always happens on the main thread.
     */
    private void notifyCallbacks(final String channelId) {
        if (this.callbacks.size() != 0) {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    String result;
                    result = channelId == null ? "" : channelId;
                    // With state 1 the manager's stored id replaces the passed one. For example,
                    // registerCallback passes pendingChannelId, whose null would otherwise become
                    // "", but callbacks get the stored channelId.
                    if (ChannelInfoManager.this.state == 1) {
                        result = ChannelInfoManager.this.channelId;
                    }
                    for (int i = 0; i < ChannelInfoManager.this.callbacks.size(); i++) {
                        ChannelInfoManager.this.callbacks.get(i).onReadResult(result);
                    }
                    // Clearing after delivery makes each registration one-shot; a later caller
                    // must register again.
                    ChannelInfoManager.this.callbacks.clear();
                    LOG.d(HexDecryptUtils.decrypt(new byte[0], 23), Base64DecryptUtils.decrypt(new byte[0], 48) + result);
                }
            });
        }
    }

    /**
     * Stores the id, even an empty one, in memory and prefs and sends it to the server. The remote
     * check starts only if callbacks are already waiting; otherwise registerCallback starts it
     * later.
     */
    @Override
    public void onReadResult(String channelId) {
        LOG.d(HexDecryptUtils.decrypt(new byte[0], 32), HexDecryptUtils.decrypt(new byte[0], 70) + this.callbacks.size());
        if (this.channelRead.get()) {
            LOG.d(Base64DecryptUtils.decrypt(new byte[0], 157), HexDecryptUtils.decrypt(new byte[0], 195));
            return;
        }
        this.channelRead.set(true);
        this.channelId = channelId;
        UnionPrefs.getInstance(this.context).setChannelId(channelId);
        sendChannelInfo();
        if (this.callbacks.size() > 0) {
            checkChannel();
        }
    }

    public void loadChannelInfo() {
        if (!TextUtils.isEmpty(this.channelId)) {
            return;
        }
        if (this.context == null) {
            return;
        }
        if (this.loading.get()) {
            return;
        }
        // Resetting channelRead lets the network reply pass the repeat guard in onReadResult.
        this.channelRead.set(false);
        this.loading.set(true);
        NetChannelReader.getChannelInfo(this.context, this.context.getPackageName(), this);
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void init(Context context) {
        // Keeping the application context avoids holding on to an Activity.
        this.context = context.getApplicationContext();
        this.channelId = UnionPrefs.getInstance(this.context).getChannelId();
        if (TextUtils.isEmpty(this.channelId)) {
            ChannelReader.readChannel(this.context, (ChannelInfoCallback) this);
            return;
        }
        // A cached id skips reading: it is marked read and the last check state comes back from
        // prefs.
        LOG.d(Base64DecryptUtils.decrypt(new byte[0], 157), Base64DecryptUtils.decrypt(new byte[0], 239));
        this.channelRead.set(true);
        this.state = UnionPrefs.getInstance(this.context).getChannelState();
    }

    /**
     * If an id is known, a confirmed state (1) answers at once and any other state runs the remote
     * check. Before any id is read the callback waits for onReadResult to start the check.
     */
    public void registerCallback(ChannelInfoCallback callback) {
        this.callbacks.add(callback);
        if (this.channelRead.get()) {
            if (this.state == 1) {
                notifyCallbacks(this.pendingChannelId);
            } else {
                checkChannel();
            }
        } else {
            LOG.d(Base64DecryptUtils.decrypt(new byte[0], 109), HexDecryptUtils.decrypt(new byte[0], 165));
        }
    }

    private void sendChannelInfo() {
        // Sends only when an id exists and ConnectionChecker reports the connection is not active.
        if (!TextUtils.isEmpty(this.channelId) && !ConnectionChecker.getInstance().isActive()) {
            SendChannelInfoCommand command = new SendChannelInfoCommand();
            command.setParams(this.channelId);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
            LOG.d(Base64DecryptUtils.decrypt(new byte[0], 106), HexDecryptUtils.decrypt(new byte[0], 64) + this.channelId);
        }
    }

    private void checkChannel() {
        // With no id the callbacks are answered without a request: "" normally, or the stored id
        // if state is 1.
        if (TextUtils.isEmpty(this.channelId)) {
            notifyCallbacks(null);
            return;
        }
        ChannelInfoRequester.request(this.channelId, this.context.getPackageName(), new ChannelCheckListener());
    }
}
