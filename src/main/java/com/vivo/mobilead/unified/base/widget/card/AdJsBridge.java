package com.vivo.mobilead.unified.base.widget.card;

import org.json.JSONException;

/** What the interactive ad page may ask of the app through its JS bridge. */
public interface AdJsBridge {
    void downloadApp();

    void reportAdEvent(String actionType, String extraJson) throws JSONException;

    Boolean isViewable();
}
