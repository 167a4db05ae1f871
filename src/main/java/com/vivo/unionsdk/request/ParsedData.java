/*
 * Mutable holder that a ResponseParser fills with the server's result code, message and data
 * fields; PluginTask extends it. The code starts at 0, and the message and data start as null
 * until a parser sets them.
 */
package com.vivo.unionsdk.request;

import java.util.Map;

/** A parsed server answer: code, message and the data fields. */
public class ParsedData {
    private int code;
    private String message;
    private Map<String, String> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }
}
