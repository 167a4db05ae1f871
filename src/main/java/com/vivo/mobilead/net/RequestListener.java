package com.vivo.mobilead.net;

/** Told the result of a request that succeeded. */
public interface RequestListener<T> {
    void onSuccess(T result);
}
