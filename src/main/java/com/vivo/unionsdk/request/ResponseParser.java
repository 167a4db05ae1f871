package com.vivo.unionsdk.request;

import org.json.JSONObject;

/** Turns a server answer into ParsedData. */
public abstract class ResponseParser {
    public abstract ParsedData parseData(JSONObject jsonObject) throws Exception;

    /** Parsers that read answers without a result code say so here. */
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
