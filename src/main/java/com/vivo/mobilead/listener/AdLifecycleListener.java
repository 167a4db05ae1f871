package com.vivo.mobilead.listener;

import org.json.JSONArray;

/** A view with several close buttons, describing them all for the click report. */
public interface AdLifecycleListener {
    JSONArray getCloseCompntInfos();
}
