/*
 * Routes broadcasts of a single action to listeners grouped by topic key, through one process-wide
 * dispatcher. Listeners are added per topic, and registerTopic then registers one shared receiver.
 * When the last topic loses its listeners, the receiver is unregistered, the held messages and
 * listeners are cleared, and the singleton is reset. While ActivityTracker reports paused, the
 * latest message for each topic is held back. On resume it is replayed, preceded by synthesized
 * earlier codes.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.VADLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class BroadcastDispatcher {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built dispatcher to
     * other threads.
     */
    private static volatile BroadcastDispatcher instance;
    /**
     * registerReceiver only increments when the count is not 1, and unregisterReceiver only
     * decrements when it is not 0. Starting from 0, the count therefore moves between 0 and 1 and
     * acts as a registered flag.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);
    /**
     * Maps a topic key to its listeners. addListener creates each list as a CopyOnWriteArrayList,
     * so iterating it during delivery does not fail when listeners are added or removed at the
     * same time.
     */
    private Map<String, List<AdDownloadListener>> listeners;
    /**
     * Created on the first message that arrives while paused. It keeps one message per key,
     * because put replaces the earlier one.
     */
    private Map<String, BroadcastMessage> pending;
    /**
     * Built once and reused on later registrations, until the dispatcher itself is replaced.
     */
    private ActionReceiver receiver;

    private BroadcastDispatcher() {
        listeners = new ConcurrentHashMap<>();
    }

    /**
     * After unregisterReceiver nulls the instance, the next call builds a fresh dispatcher with an
     * empty listener map. Callers still holding the old reference keep using the old object.
     */
    public static BroadcastDispatcher getInstance() {
        if (instance == null) {
            synchronized (BroadcastDispatcher.class) {
                if (instance == null) {
                    instance = new BroadcastDispatcher();
                }
            }
        }
        return instance;
    }

    private void registerReceiver() {
        // The early return stops a second topic from registering the same receiver a second time.
        if (refCount.get() == 1) {
            return;
        }
        refCount.incrementAndGet();
        IntentFilter intentFilter = new IntentFilter();
        // The filter's action comes from Base64DecryptUtils.decrypt. ActionReceiver separately
        // compares each intent against a string from HexDecryptUtils, so a broadcast must match
        // both to be delivered.
        String encryptAction = Base64DecryptUtils.decrypt(new byte[]{}, 90);
        intentFilter.addAction(encryptAction);
        // a message names its app as "package:" data, as BroadcastMessage reads it
        intentFilter.addDataScheme("package");
        if (receiver == null) {
            receiver = new ActionReceiver(new AdDownloadListener() {
                @Override
                public void onMessage(BroadcastMessage message) {
                    // A message is matched to topics by exact equality of its key. A message with
                    // an empty key is dropped.
                    if (listeners != null && message != null && !TextUtils.isEmpty(message.getKey())) {
                        for (Map.Entry<String, List<AdDownloadListener>> entry : listeners.entrySet()) {
                            if (entry != null) {
                                if (!(message.getKey().equals(entry.getKey()))) {
                                    continue;
                                }

                                // non-front => pending; front => deliver directly
                                if (!ActivityTracker.getInstance().isPaused()) {
                                    List<AdDownloadListener> value = entry.getValue();
                                    if (value != null && value.size() > 0) {
                                        for (AdDownloadListener listener : value) {
                                            if (listener != null) {
                                                listener.onMessage(message);
                                            }
                                        }
                                    }
                                } else {
                                    // pending
                                    if (pending == null) {
                                        pending = new ConcurrentHashMap<>();
                                    }
                                    // put overwrites. If a code 2 and then a code 3 arrive for the
                                    // same key while paused, only the code 3 is kept, and
                                    // onResumed expands it back into 1, 2 and 3.
                                    pending.put(message.getKey(), message);
                                }
                            }
                        }
                    }
                }
            });
        }

        // If the context is null, nothing is registered, but refCount has already reached 1. Later
        // registerReceiver calls then return early until unregisterReceiver lowers it.
        Context context = GalbeTecHelper.from().getContext();
        if (context != null) {
            // The three-argument overload is used from API 26. The exported flag lets broadcasts
            // from other apps reach the receiver.
            if (Build.VERSION.SDK_INT >= 26) {
                context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, intentFilter);
            }
        }

        // Each registration installs a listener whose onResumed drains pending, delivering to
        // topics that currently have listeners.
        ActivityTracker.getInstance().setVisibilityListener(new ActivityTracker.VisibilityListener() {
            @Override
            public void onResumed() {
                if (pending != null) {
                    for (Map.Entry<String, BroadcastMessage> entry : pending.entrySet()) {
                        // Only topics that still have listeners are replayed. Messages held for
                        // topics without listeners stay in pending.
                        if (entry != null && !TextUtils.isEmpty(entry.getKey()) && listeners != null && listeners.get(entry.getKey()) != null) {
                            List<AdDownloadListener> topicListeners = listeners.get(entry.getKey());
                            if (topicListeners == null || topicListeners.size() <= 0) {
                                continue;
                            }
                            for (AdDownloadListener listener : topicListeners) {
                                BroadcastMessage message = entry.getValue();
                                String topic = entry.getKey();
                                if (listener != null && message != null && !TextUtils.isEmpty(topic)) {
                                    // replay the states that precede the held one
                                    switch (message.getCode()) {
                                        case 1:
                                            listener.onMessage(message);
                                            break;
                                        // The synthesized earlier messages carry only the code and
                                        // key, with no package name. A held code 3 reaches each
                                        // listener as 1, then 2, then the held message. Other
                                        // codes match no case and are not delivered.
                                        case 2:
                                            BroadcastMessage started = new BroadcastMessage(1, message.getKey());
                                            listener.onMessage(started);
                                            listener.onMessage(message);
                                            break;
                                        case 3:
                                            BroadcastMessage startedSecond = new BroadcastMessage(1, message.getKey());
                                            listener.onMessage(startedSecond);
                                            BroadcastMessage percent = new BroadcastMessage(2, message.getKey());
                                            listener.onMessage(percent);
                                            listener.onMessage(message);
                                            break;
                                    }
                                    // Once handled, the topic is dropped from pending, including
                                    // topics whose code matched no case, so a later resume does
                                    // not replay it.
                                    if (pending != null) {
                                        pending.remove(topic);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onPaused() {
                // no-op
            }
        });
    }

    /**
     * Called when no topics remain. A failure to unregister is logged, not rethrown. Clearing
     * state and nulling the instance mean the next getInstance starts with an empty dispatcher.
     */
    private void unregisterReceiver() {
        if (refCount.get() == 0) {
            return;
        }
        refCount.decrementAndGet();
        if (receiver != null && GalbeTecHelper.from().getContext() != null) {
            try {
                GalbeTecHelper.from().getContext().unregisterReceiver(receiver);
            } catch (Throwable t) {
                String encryptString = HexDecryptUtils.decrypt(new byte[]{}, 226);
                VADLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 244), encryptString + t.getMessage());
            }
        }
        if (pending != null) {
            pending.clear();
        }
        instance = null;
        if (listeners != null) {
            listeners.clear();
        }
    }

    /** Listens to the topic's messages and starts receiving them. */
    public void register(String topic, AdDownloadListener listener) {
        // addListener must run first, because registerTopic only registers the receiver for a
        // topic that already has a key in listeners.
        addListener(topic, listener);
        registerTopic(topic);
    }

    public void unregister(AdDownloadListener listener) {
        removeListener(listener);
    }

    /**
     * Removes the listener from every topic list that contains it. A list emptied by this removal
     * has its topic deleted, and when no topics remain the receiver is unregistered. Lists that
     * were already empty fail the size check and are left in place.
     */
    public void removeListener(AdDownloadListener listener) {
        if (listener == null) {
            return;
        }

        if (listeners != null && listeners.size() > 0) {
            for (Map.Entry<String, List<AdDownloadListener>> entry : listeners.entrySet()) {
                if (entry != null) {
                    List<AdDownloadListener> value = entry.getValue();
                    if (value != null && value.size() > 0) {
                        if (value.contains(listener)) {
                            value.remove(listener);
                        }
                        if (value.size() == 0) {
                            // Removing entries while iterating the entry set is allowed, because
                            // ConcurrentHashMap iterators are weakly consistent.
                            listeners.remove(entry.getKey());
                            if (listeners.size() == 0) {
                                unregisterReceiver();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does not register the receiver by itself. Duplicates are kept: the same listener added twice
     * to a topic gets every message twice, and CopyOnWriteArrayList.remove drops only one
     * occurrence per removeListener call.
     */
    public void addListener(String topic, AdDownloadListener listener) {
        if (TextUtils.isEmpty(topic) || listener == null) {
            return;
        }

        if (listeners != null) {
            if (!listeners.containsKey(topic)) {
                CopyOnWriteArrayList<AdDownloadListener> list = new CopyOnWriteArrayList<>();
                list.add(listener);
                listeners.put(topic, list);
            } else {
                List<AdDownloadListener> list = listeners.get(topic);
                if (list != null) {
                    list.add(listener);
                }
            }
        }
    }

    /**
     * Compares by identity (==), not equals, so an equal but distinct listener object is not
     * found.
     */
    public boolean hasListener(String topic, AdDownloadListener listener) {
        if (TextUtils.isEmpty(topic) || listener == null || listeners == null) {
            return false;
        }

        List<AdDownloadListener> listenersForTopic = listeners.get(topic);
        if (listenersForTopic != null && listenersForTopic.size() > 0) {
            for (AdDownloadListener listenerForTopic : listenersForTopic) {
                if (listenerForTopic == listener) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing for a topic that has no listener list yet.
     */
    public void registerTopic(String topic) {
        if (!TextUtils.isEmpty(topic)) {
            if (listeners != null && listeners.containsKey(topic)) {
                registerReceiver();
            }
        }
    }

    /**
     * Drops all listeners of the topic at once, then unregisters the receiver if no topic is left.
     */
    public void removeTopic(String topic) {
        if (!TextUtils.isEmpty(topic)) {
            if (listeners != null && listeners.containsKey(topic)) {
                listeners.remove(topic);
                if (listeners.size() == 0) {
                    unregisterReceiver();
                }
            }
        }
    }

    /**
     * Wraps each intent whose action equals a string from HexDecryptUtils in a BroadcastMessage
     * and hands it to the callback. Any other action is ignored.
     */
    public static class ActionReceiver extends BroadcastReceiver {

        private AdDownloadListener callback;

        public ActionReceiver(AdDownloadListener callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                String encryptAction = HexDecryptUtils.decrypt(new byte[]{}, 207);
                if (encryptAction.equals(action)) {
                    if (callback != null) {
                        BroadcastMessage info = new BroadcastMessage(intent);
                        callback.onMessage(info);
                    }
                }
            }
        }
    }
}
