package com.vivo.unionsdk.open;

/** Pay result: 0 paid, anything else not paid. */
public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo info);
}
