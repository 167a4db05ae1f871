// Stand-in for the channel-reader library's result type (third-party code that no registry serves).
package com.vivounion.ic.channelunit.item;

public class ChannalInfo {
    private final String channel;
    public Exception mException;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isRight() {
        return channel != null && mException == null;
    }
}
