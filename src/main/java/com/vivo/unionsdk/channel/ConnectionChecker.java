package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.request.ParsedData;

/** The server's answer to the channel check: code 200 is success, flag says the channel is confirmed. */
public class ConnectionChecker extends ParsedData {
    private boolean flag;

    public boolean isSuccess() {
        return getCode() == 200;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
