package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** A command sent to the account service: its key and its arguments as JSON. */
public class BaseCommand {
    protected final Map<String, String> params = new HashMap<>();

    protected void addParam(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    public String getCommandKey() {
        return getClass().getSimpleName();
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    @Override
    public String toString() {
        return getCommandKey() + getJsonArg();
    }
}
