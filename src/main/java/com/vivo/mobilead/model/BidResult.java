package com.vivo.mobilead.model;

/** One ad source's answer in a bidding load: its source, price, result code and message, and the times of it. */
public class BidResult {
    public int adSource;
    public int price;
    public int code;
    public String message;
    public String sourceUrl;
    public String requestId;
    public long costTime;
    public String extra;
    public boolean success;
}
