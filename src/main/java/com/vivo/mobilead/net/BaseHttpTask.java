package com.vivo.mobilead.net;

/** Runs a request and hands back what its parser made of the response. */
public abstract class BaseHttpTask {

    public abstract Object execute() throws AdRequestException;

    public abstract Object executeWithRetry(int maxRetryNum) throws AdRequestException;
}
