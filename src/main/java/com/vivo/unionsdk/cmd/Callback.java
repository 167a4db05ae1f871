package com.vivo.unionsdk.cmd;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** A command the account service sends back, found by its id. */
public abstract class Callback {
    private final int id;
    private final Map<String, String> params = new HashMap<>();

    public Callback(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setParams(String json) {
        params.clear();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, object.optString(key));
            }
        } catch (Exception ignored) {
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }

    /** silent: the command came from the service rather than from the user. */
    public abstract void doExec(Context context, boolean silent);
}
