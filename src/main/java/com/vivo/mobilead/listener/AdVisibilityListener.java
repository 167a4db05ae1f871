package com.vivo.mobilead.listener;

import org.json.JSONArray;
import org.json.JSONObject;

/** A view that describes its ad parts (the ad, its buttons, its close button) for the click report. */
public interface AdVisibilityListener {
    JSONObject getAdCompntInfo();

    JSONArray getBtnCompntInfos();

    JSONObject getCloseCompntInfo();
}
