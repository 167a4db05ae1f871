package com.vivo.mobilead.unified.base;

/** An error handed to the media app: a code and its message. */
public class VivoAdError {
    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + this.code + ", msg='" + this.msg + "'}";
    }
}
