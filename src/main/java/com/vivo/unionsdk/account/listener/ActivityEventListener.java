package com.vivo.unionsdk.account.listener;

/** Told each stage the client's session reaches (see ListenerDispatcher.setState). */
public interface ActivityEventListener {
    void onStateChanged(int state);
}
