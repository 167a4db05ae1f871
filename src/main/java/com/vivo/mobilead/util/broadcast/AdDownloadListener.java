package com.vivo.mobilead.util.broadcast;

/** Told of a download or install state message for the ad it listens to. */
public interface AdDownloadListener {
    void onMessage(BroadcastMessage message);
}
